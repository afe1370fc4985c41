/*
 * Pairs the position and the text of the date filter entry the user chose; other code in the
 * package reads both fields directly.
 */
package com.brabeza.spv;

/**
 * The date filter entry the user chose: its index and label.
 */
public class FilterSelection {
    final int index;
    final String label;

    public FilterSelection(int index, String label) {
        this.index = index;
        this.label = label;
    }
}
