/*
 * Collects a transaction through setters, then checks it with validate and renders it with
 * getSummary. The setters only store values, so calling them in a different order can change the
 * result: setFirstDate also overwrites the plain date, and setFirstAmount inserts at the front
 * while the other amount setters append. validate checks the entry against the item given to it
 * and returns one message for each broken rule.
 */
package com.brabeza.spv;

import java.util.ArrayList;
import java.util.Date;

import com.brabeza.MonetaryAmount;
import com.brabeza.ResultListener;

/**
 * Gathers a transaction entered against an item, checks its rules and sums it up.
 */
public class TransactionBuilder {
    private ResultListener listener;
    /**
     * Must not be null, because getSummary reads its length; an empty status adds nothing to the
     * summary.
     */
    private String status = "";
    private Date date;
    private Date firstDate;
    private Date secondDate;
    private Date depositDate;
    /**
     * -1 marks the count as not set: validate rejects only 0, and getSummary prints the count only
     * when it is 0 or more.
     */
    private int count = -1;
    private final ArrayList<MonetaryAmount> amounts = new ArrayList<MonetaryAmount>();

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Also sets the plain date, so the deposit check compares against the first date unless
     * setDate is called afterwards.
     */
    public void setFirstDate(Date date) {
        this.firstDate = date;
        this.date = date;
    }

    public void setSecondDate(Date date) {
        this.secondDate = date;
    }

    public void setDepositDate(Date date) {
        this.depositDate = date;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFirstAmount(MonetaryAmount amount) {
        // Inserts at index 0, so the first amount stays first even when it is set after addAmount.
        amounts.add(0, amount);
    }

    public void addAmount(MonetaryAmount amount) {
        amounts.add(amount);
    }

    public void setThirdAmount(MonetaryAmount amount) {
        // Appends like addAmount, so this amount is third only if exactly two amounts were set
        // before it.
        amounts.add(amount);
    }

    /** The rules the entry breaks for the item; empty when it may be booked. */
    public ArrayList<String> validate(ResultListener item) {
        ArrayList<String> errors = new ArrayList<String>();
        // The item is compared by identity with the listener set earlier, so an equal but
        // different object is reported as not selected.
        if (item == null || item != listener) {
            errors.add("Select the item to book the entry against.");
        } else if (!item.isSelectable()) {
            errors.add("Entries can't be booked against a summary item.");
        }
        // Each amount of zero or less adds its own message, so two bad amounts give the same
        // message twice.
        for (MonetaryAmount amount : amounts) {
            if (amount.getAmount() <= 0) {
                errors.add("Amounts must be greater than zero.");
            }
        }
        if (count == 0) {
            errors.add("The count must be greater than zero.");
        }
        if (secondDate != null && firstDate != null && secondDate.before(firstDate)) {
            errors.add("The second date can't be before the first.");
        }
        if (depositDate != null && date != null && depositDate.before(date)) {
            errors.add("The deposit date can't be before the date.");
        }
        return errors;
    }

    /** The entry in one line. */
    public String getSummary() {
        StringBuilder sb = new StringBuilder();
        sb.append(listener == null ? "" : listener.getField(ResultListener.NAME));
        if (date != null) {
            sb.append(", ").append(DateFormatUtil.getFormat().format(date));
        }
        // Example: amounts of 10 and 5.5 add ", 15.50 in 2 amount(s)". The decimal separator
        // follows the default locale of String.format.
        double total = 0;
        for (MonetaryAmount amount : amounts) {
            total += amount.getAmount();
        }
        if (!amounts.isEmpty()) {
            sb.append(String.format(", %.2f in %d amount(s)", total, amounts.size()));
        }
        if (count >= 0) {
            sb.append(", count ").append(count);
        }
        if (status.length() > 0) {
            sb.append(" (").append(status).append(')');
        }
        return sb.toString();
    }
}
