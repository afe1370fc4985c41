/*
 * Builds, tests, writes and reads item filters. Each condition pairs an Operator with an item
 * field and two bounds, and a list of conditions passes an item only when every enabled one does.
 * The static factories all go through forOperator, which makes a one-condition list. format and
 * parse turn lists into pipe-and-semicolon text and back, with dates written in DATE_PATTERN.
 */
package com.brabeza;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * One condition of a filter: an operator on an item field or on the item's dates.
 * Written as text "OPERATOR|field|from|to|enabled", conditions joined by ';'.
 */
public class FilterCondition {
    /**
     * Dates are written to the second only, so a bound with milliseconds comes back from parse
     * with them dropped.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    private final int field;
    private final Operator operator;
    private final Object from;
    private final Object to;
    private final boolean enabled;

    public FilterCondition(int field, Operator operator, Object from, Object to, boolean enabled) {
        this.field = field;
        this.operator = operator;
        this.from = from;
        this.to = to;
        this.enabled = enabled;
    }

    /** True when the item passes this condition. */
    public boolean matches(ResultListener item) {
        // A disabled condition passes every item. START and FINISH must hold Date values or
        // nothing, since they are cast before the operator looks at them.
        return !enabled || operator.test(item.getField(field), (Date) item.getField(ResultListener.START),
                (Date) item.getField(ResultListener.FINISH), from, to);
    }

    /** True when the item passes every condition of the list. */
    public static boolean matchesAll(LinkedList<FilterCondition> conditions, ResultListener item) {
        for (FilterCondition condition : conditions) {
            if (!condition.matches(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The operator is an index into Operator.values(). The field is START, which only EQUALS
     * reads; the date operators take the item's dates directly.
     */
    public static LinkedList<FilterCondition> forOperator(int operator, Date from, Date to) {
        LinkedList<FilterCondition> list = new LinkedList<FilterCondition>();
        list.add(new FilterCondition(ResultListener.START, Operator.values()[operator], from, to, true));
        return list;
    }

    /** Items that start (or, unless starting, finish) in the period. */
    public static LinkedList<FilterCondition> forPeriod(Date from, Date to, boolean starting) {
        return forOperator((starting ? Operator.STARTS_BETWEEN : Operator.FINISHES_BETWEEN).ordinal(), from, to);
    }

    /** Items in progress at some time of the period. */
    public static LinkedList<FilterCondition> openPeriod(Date from, Date to) {
        return forOperator(Operator.OVERLAPS.ordinal(), from, to);
    }

    public static LinkedList<FilterCondition> openRange(Date from, Date to) {
        return openPeriod(from, to);
    }

    public static LinkedList<FilterCondition> onDate(Date date) {
        // Runs from midnight of the date to one second before the next midnight, that is 00:00:00
        // to 23:59:59 of that day.
        return openPeriod(dayStart(date, 0), new Date(dayStart(date, 1).getTime() - 1000));
    }

    /** Items that start and finish within the range. */
    public static LinkedList<FilterCondition> between(Date from, Date to) {
        return forOperator(Operator.WITHIN.ordinal(), from, to);
    }

    /** Items in progress over the whole range. */
    public static LinkedList<FilterCondition> spanning(Date from, Date to) {
        return forOperator(Operator.SPANS.ordinal(), from, to);
    }

    /** Starting in the next seven days. */
    public static LinkedList<FilterCondition> datePresetOne() {
        return relative(Operator.STARTS_BETWEEN, 0, 7);
    }

    /** Finishing in the next seven days. */
    public static LinkedList<FilterCondition> datePresetTwo() {
        return relative(Operator.FINISHES_BETWEEN, 0, 7);
    }

    /** Started in the last seven days. */
    public static LinkedList<FilterCondition> datePresetThree() {
        return relative(Operator.STARTS_BETWEEN, -7, 0);
    }

    /** Finished in the last seven days. */
    public static LinkedList<FilterCondition> datePresetFour() {
        return relative(Operator.FINISHES_BETWEEN, -7, 0);
    }

    /** In progress in the next thirty days. */
    public static LinkedList<FilterCondition> datePresetFive() {
        return relative(Operator.OVERLAPS, 0, 30);
    }

    /** In progress in the last thirty days. */
    public static LinkedList<FilterCondition> datePresetSix() {
        return relative(Operator.OVERLAPS, -30, 0);
    }

    /**
     * Bounds are midnights relative to today in the default time zone, with the end moved back one
     * second. For 0 and 7 they run from today 00:00:00 to 23:59:59 six days on, seven whole days
     * including today; for -7 and 0 they end at 23:59:59 yesterday.
     */
    private static LinkedList<FilterCondition> relative(Operator operator, int fromDays, int toDays) {
        Date today = new Date();
        return forOperator(operator.ordinal(), dayStart(today, fromDays),
                new Date(dayStart(today, toDays).getTime() - 1000));
    }

    private static Date dayStart(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTime();
    }

    /** The text of a list of conditions; an empty text for no list. */
    public static String format(LinkedList<FilterCondition> conditions) {
        // Conditions are joined with ';' and their fields with '|'. For example, EQUALS on field 3
        // with from "Done", no to, and enabled gives EQUALS|3|Done||true.
        StringBuilder sb = new StringBuilder();
        if (conditions != null) {
            for (FilterCondition c : conditions) {
                if (sb.length() > 0) {
                    sb.append(';');
                }
                sb.append(c.operator.name()).append('|').append(c.field).append('|').append(valueText(c.from))
                        .append('|').append(valueText(c.to)).append('|').append(c.enabled);
            }
        }
        return sb.toString();
    }

    /**
     * Dates are written in DATE_PATTERN, other values as their toString, and null as the empty
     * text that parse reads back as an empty value.
     */
    private static String valueText(Object value) {
        if (value instanceof Date) {
            return new SimpleDateFormat(DATE_PATTERN).format((Date) value);
        }
        return value == null ? "" : value.toString();
    }

    /**
     * Reads the conditions of a filter text, or, when named, of the settings' filter of that name.
     * A text that isn't a filter gives no condition.
     */
    public static LinkedList<FilterCondition> parse(String text, boolean named, ProgramSettings settings) {
        LinkedList<FilterCondition> list = new LinkedList<FilterCondition>();
        // A name with no stored filter, like a null text, gives the empty list.
        String filterText = named ? settings.getNamedFilter(text) : text;
        if (filterText == null) {
            return list;
        }
        for (String part : filterText.split(";")) {
            // The limit -1 keeps trailing empty fields, so EQUALS|3|Done||true still splits into
            // five parts with an empty to.
            String[] p = part.split("\\|", -1);
            // Parts with fewer than five fields, such as the single empty part of an empty text,
            // are skipped; fields past the fifth are ignored.
            if (p.length < 5) {
                continue;
            }
            // An unknown operator name, a non-numeric field (NumberFormatException is an
            // IllegalArgumentException) or an unreadable date drops only that part.
            try {
                Operator op = Operator.valueOf(p[0].trim());
                // Operators after EQUALS in Operator's order are the date operators, whose bounds
                // are parsed as dates; IS_ANY_VALUE and EQUALS keep their bounds as text.
                boolean dates = op.ordinal() > Operator.EQUALS.ordinal();
                // Any enabled text other than true, in any case, gives a disabled condition.
                list.add(new FilterCondition(Integer.parseInt(p[1].trim()), op, value(p[2], dates), value(p[3], dates),
                        Boolean.parseBoolean(p[4].trim())));
            } catch (IllegalArgumentException | ParseException ex) {
                // not a condition: skipped
            }
        }
        return list;
    }

    private static Object value(String text, boolean date) throws ParseException {
        if (!date || text.length() == 0) {
            return text;
        }
        return new SimpleDateFormat(DATE_PATTERN).parse(text);
    }
}
