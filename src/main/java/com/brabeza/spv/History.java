/*
 * One shared instance keeps every item added, in the order added, and hands back the most recent.
 * Nothing here removes an item, so duplicates stay and the list only grows.
 */
package com.brabeza.spv;

import java.util.ArrayList;

import com.brabeza.ResultListener;

/**
 * The items the user has clicked in the mark column, in order; the last is the current one.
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

    /** The item added last, or null. */
    public ResultListener getLast() {
        // An empty history gives null instead of throwing.
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }
}
