/*
 * Named filter holding one value for each filter column; the constructor and setValues copy the
 * list they are given, but getValues hands out the stored list itself.
 */
package com.brabeza.spv;

import java.util.ArrayList;

/**
 * A named set of filter values, one a filter column.
 */
public class Row {
    private String name;
    private ArrayList<String> values;

    public Row(String name, ArrayList<String> values) {
        this.name = name;
        this.values = new ArrayList<String>(values);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getValues() {
        return values;
    }

    public void setValues(ArrayList<String> values) {
        this.values = new ArrayList<String>(values);
    }

    /** The values as one text. */
    public String getText() {
        return String.join(", ", values);
    }

    /** True for the unnamed filter that lets every item pass. */
    public boolean isDefault() {
        // A null name throws NullPointerException here rather than counting as the default.
        return name.length() == 0;
    }
}
