/*
 * Keeps one shared instance per index from 0 to 4, created on first request; any other index
 * throws ArrayIndexOutOfBoundsException.
 */
package com.brabeza;

/**
 * The account category that an amount is booked to, by its index in the category list.
 */
public class AccountType {
    private static final AccountType[] instances = new AccountType[5];

    public static AccountType getInstance(int index) {
        if (instances[index] == null) {
            instances[index] = new AccountType();
        }
        return instances[index];
    }
}
