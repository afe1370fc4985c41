package com.brabeza;

/**
 * The account category that an amount is booked to, by its index in the category list.
 */
public class AccountType {
    private static final AccountType[] instances = new AccountType[5];

    private final int index;

    private AccountType(int index) {
        this.index = index;
    }

    public static AccountType getInstance(int index) {
        if (instances[index] == null) {
            instances[index] = new AccountType(index);
        }
        return instances[index];
    }

    public int getIndex() {
        return index;
    }
}
