/*
 * Holds one transaction amount, set once by the constructor and read back unchanged by getAmount.
 */
package com.brabeza;

import java.awt.Frame;

/**
 * An amount of a transaction, booked to an account type from the given window.
 */
public class MonetaryAmount {
    private final double amount;

    public MonetaryAmount(double amount, AccountType type, Frame window) {
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }
}
