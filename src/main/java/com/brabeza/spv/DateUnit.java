/*
 * Ties each unit to the Calendar field that Calendar.add steps by one unit.
 */
package com.brabeza.spv;

import java.util.Calendar;

/**
 * A unit of time, by its calendar field.
 */
public enum DateUnit {
    DAY(Calendar.DAY_OF_MONTH);

    final int calendarField;

    DateUnit(int calendarField) {
        this.calendarField = calendarField;
    }
}
