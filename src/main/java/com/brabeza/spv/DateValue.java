/*
 * Turns a date and a unit into an inclusive period, from midnight to just before the next unit
 * starts, and tests items against that period.
 */
package com.brabeza.spv;

import java.util.Calendar;
import java.util.Date;

import com.brabeza.ResultListener;

/**
 * The period of one date unit that holds a date.
 */
public class DateValue {
    private final Date start;
    private final Date end;

    public DateValue(Date date, DateUnit unit) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        CalendarUtils.truncate(cal, false);
        start = cal.getTime();
        cal.add(unit.calendarField, 1);
        // The period ends one millisecond before the next start; for DAY that gives 00:00:00.000
        // to 23:59:59.999.
        end = new Date(cal.getTimeInMillis() - 1);
    }

    /** True when the item is in progress at some time of the period. */
    public boolean overlaps(ResultListener item) {
        Date from = (Date) item.getField(ResultListener.START);
        Date to = (Date) item.getField(ResultListener.FINISH);
        // Both item dates are needed, and touching either bound counts as overlapping.
        return from != null && to != null && !from.after(end) && !to.before(start);
    }

    @Override
    public String toString() {
        return String.format("%tF", start);
    }
}
