package com.brabeza;

import java.awt.Frame;

/**
 * An amount booked to an account type, entered against the document shown in the given window.
 */
public class MonetaryAmount {
    private final double amount;
    private final AccountType type;
    private final String document;

    public MonetaryAmount(double amount, AccountType type, Frame state) {
        this.amount = amount;
        this.type = type;
        this.document = state.getTitle();
    }

    public double getAmount() {
        return amount;
    }

    public AccountType getType() {
        return type;
    }

    public String getDocument() {
        return document;
    }
}
