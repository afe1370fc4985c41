package com.brabeza.spv;

import java.util.ArrayList;

import com.brabeza.ResultListener;

/**
 * The items the user has marked or selected, in order.
 */
public class History {
    private static final History instance = new History();

    private final ArrayList<ResultListener> items = new ArrayList<ResultListener>();

    public static History getInstance() {
        return instance;
    }

    public void add(ResultListener item) {
        items.add(item);
    }
}
