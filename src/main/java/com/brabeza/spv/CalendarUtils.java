/*
 * Sets calendars to the start of a day or month, and maps months to quarters, for the date
 * filters.
 */
package com.brabeza.spv;

import java.util.Calendar;

/**
 * Calendar helpers for the date filters.
 */
public class CalendarUtils {
    /** Sets the time of day to midnight and, with toMonth, the day to the first of the month. */
    public static void truncate(Calendar cal, boolean toMonth) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (toMonth) {
            cal.set(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /** The quarter, 1 to 4, of a month 0 to 11. */
    public static int getQuarter(int month) {
        // Months are 0-based, so May, month 4, gives 4 / 3 + 1 = 2.
        return month / 3 + 1;
    }
}
