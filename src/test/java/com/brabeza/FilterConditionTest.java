/*
 * Tests how FilterCondition builds, formats, parses and applies filters to a ResultListener item
 * with start and finish dates and a type. Items are built with fixed calendar dates, except in the
 * preset test, where they are placed relative to the current clock because the presets are worked
 * out from today. matchesAll decides every assertion.
 */
package com.brabeza;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import org.junit.Test;

public class FilterConditionTest {
    private static Date day(int month, int day) {
        // GregorianCalendar months count from 0, so the month here is shifted down by one.
        return new GregorianCalendar(2026, month - 1, day).getTime();
    }

    private static ResultListener item(Date start, Date finish) {
        // Every test item has type 1, which the type conditions below are checked against.
        ResultListener item = new ResultListener(0, 2, true);
        item.setField(ResultListener.START, start);
        item.setField(ResultListener.FINISH, finish);
        item.setField(ResultListener.TYPE, "1");
        return item;
    }

    private static boolean passes(LinkedList<FilterCondition> filter, ResultListener item) {
        return FilterCondition.matchesAll(filter, item);
    }

    @Test
    public void aFilterReadsBackFromItsTextAndFromTheNamedFilters() {
        LinkedList<FilterCondition> filter = FilterCondition.between(day(3, 1), day(3, 31));
        filter.add(new FilterCondition(ResultListener.TYPE, Operator.EQUALS, "2", null, true));
        ProgramSettings settings = new ProgramSettings();
        // The named filter Mine holds the formatted text with type 2, which the item of type 1
        // fails.
        settings.putNamedFilter("Mine", FilterCondition.format(filter));
        ResultListener march = item(day(3, 2), day(3, 13));
        // Replacing |2| with |1| in the formatted text changes the type value, so the parsed
        // filter now accepts the item of type 1.
        assertTrue(passes(FilterCondition.parse(FilterCondition.format(filter).replace("|2|", "|1|"), false, settings), march));
        assertFalse(passes(FilterCondition.parse("Mine", true, settings), march));
        // Text that names no stored filter parses to an empty list, whether it is read as text or
        // as a name.
        assertTrue(FilterCondition.parse("Alice", false, settings).isEmpty());
        assertTrue(FilterCondition.parse("Nobody", true, settings).isEmpty());
        assertTrue(passes(FilterCondition.parse("EQUALS|4|2||false", false, settings), march));
    }

    @Test
    public void datePeriodsTestTheStartTheFinishOrTheWholeItem() {
        ResultListener item = item(day(3, 10), day(4, 20));
        // The item starts in month 3 but finishes in month 4, so the period over month 3 passes
        // with the flag true and fails with the flag false.
        assertTrue(passes(FilterCondition.forPeriod(day(3, 1), day(3, 31), true), item));
        assertFalse(passes(FilterCondition.forPeriod(day(3, 1), day(3, 31), false), item));
        assertTrue(passes(FilterCondition.forOperator(3, day(4, 1), day(4, 30)), item));
        assertTrue(passes(FilterCondition.openRange(day(4, 1), day(4, 30)), item));
        // Passes on the finish day, and fails the day after.
        assertTrue(passes(FilterCondition.onDate(day(4, 20)), item));
        assertFalse(passes(FilterCondition.onDate(day(4, 21)), item));
        assertFalse(passes(FilterCondition.between(day(3, 1), day(3, 31)), item));
        // The item runs from the 10th of month 3 to the 20th of month 4. It covers the range from
        // the 15th of month 3 to the 15th of month 4, but not the range starting on the 1st of
        // month 3.
        assertTrue(passes(FilterCondition.spanning(day(3, 15), day(4, 15)), item));
        assertFalse(passes(FilterCondition.spanning(day(3, 1), day(4, 15)), item));
        // An item with no start and no finish fails an open period.
        assertFalse(passes(FilterCondition.openPeriod(day(1, 1), day(2, 1)), item(null, null)));
    }

    @Test
    public void presetsCountFromToday() {
        long dayMillis = 24L * 3600 * 1000;
        Date now = new Date();
        // This item runs from 1 to 40 days ahead, and the next one from 40 to 3 days ago. The
        // assertions pin which presets accept each item.
        ResultListener tomorrow = item(new Date(now.getTime() + dayMillis), new Date(now.getTime() + 40 * dayMillis));
        ResultListener lastWeek = item(new Date(now.getTime() - 40 * dayMillis), new Date(now.getTime() - 3 * dayMillis));
        assertTrue(passes(FilterCondition.datePresetOne(), tomorrow));
        assertFalse(passes(FilterCondition.datePresetOne(), lastWeek));
        assertFalse(passes(FilterCondition.datePresetTwo(), tomorrow));
        assertFalse(passes(FilterCondition.datePresetThree(), lastWeek));
        assertTrue(passes(FilterCondition.datePresetFour(), lastWeek));
        assertTrue(passes(FilterCondition.datePresetFive(), tomorrow));
        assertTrue(passes(FilterCondition.datePresetSix(), lastWeek));
    }
}
