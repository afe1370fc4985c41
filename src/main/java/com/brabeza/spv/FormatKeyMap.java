/*
 * Maps each date format part, by its ordinal, to a case number: DAY to 1, WEEKDAY to 2. Every
 * other part stays at 0, the value a new int array starts with.
 */
package com.brabeza.spv;

import com.brabeza.DateFormatId;

/**
 * Switch map over the part a date format shows first: 1 day, 2 weekday, 0 the rest.
 */
class FormatKeyMap {
    static final int[] caseIndex = new int[DateFormatId.Part.values().length];

    static {
        caseIndex[DateFormatId.Part.DAY.ordinal()] = 1;
        caseIndex[DateFormatId.Part.WEEKDAY.ordinal()] = 2;
    }
}
