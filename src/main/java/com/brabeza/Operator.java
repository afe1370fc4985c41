/*
 * Decides whether an item passes one filter condition. EQUALS compares a field's text; the date
 * operators compare the item's start and finish against inclusive bounds.
 */
package com.brabeza;

import java.util.Date;

/**
 * How a filter condition tests an item: a field's value, or the item's start and finish dates against a range.
 */
public enum Operator {
    /**
     * Order matters: FilterCondition picks operators by position and treats every constant after
     * EQUALS as a date operator.
     */
    IS_ANY_VALUE,
    EQUALS,
    STARTS_BETWEEN,
    FINISHES_BETWEEN,
    OVERLAPS,
    SPANS,
    WITHIN;

    /** Tests an item whose field holds value, or whose dates are start and finish, against from and to. */
    boolean test(Object value, Date start, Date finish, Object from, Object to) {
        switch (this) {
            case EQUALS:
                return String.valueOf(from).equals(String.valueOf(value));
            // An item lacking a date that the operator needs fails, and a date equal to a bound
            // counts as inside.
            case STARTS_BETWEEN:
                return start != null && !start.before((Date) from) && !start.after((Date) to);
            case FINISHES_BETWEEN:
                return finish != null && !finish.before((Date) from) && !finish.after((Date) to);
            case OVERLAPS:
                return start != null && finish != null && !start.after((Date) to) && !finish.before((Date) from);
            case SPANS:
                return start != null && finish != null && !start.after((Date) from) && !finish.before((Date) to);
            case WITHIN:
                return start != null && finish != null && !start.before((Date) from) && !finish.after((Date) to);
            default:
                return true;
        }
    }
}
