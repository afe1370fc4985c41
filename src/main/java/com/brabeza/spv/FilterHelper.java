/*
 * Turns a choice in the filter toolbar into filter conditions for one column and hands them to the
 * toolbar. choose reads a drop-down and does nothing while the toolbar reports permission denied.
 * apply builds at most one equality condition on the given field.
 */
package com.brabeza.spv;

import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.FilterCondition;
import com.brabeza.Operator;

/**
 * Turns a choice of the filter toolbar's drop-downs into the filter of its column.
 */
public class FilterHelper {
    private final FilterToolBar toolBar;

    public FilterHelper(FilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    /** Filters the column on the index chosen in the box; its any entry lets every item pass. */
    void choose(JComboBox box, String anyLabel, FilterColumn column, int field) {
        if (!FilterToolBar.isPermissionDenied(toolBar)) {
            // The any entry maps to null, which lets every item pass; any other entry filters on
            // its position in the box as text, e.g. the third entry gives "2".
            apply(column, field, anyLabel.equals(box.getSelectedItem()) ? null : String.valueOf(box.getSelectedIndex()));
        }
    }

    /** Filters the column on items whose field equals value; a null value lets every item pass. */
    void apply(FilterColumn column, int field, Object value) {
        // When every item should pass, the toolbar gets a null list rather than an empty one.
        LinkedList<FilterCondition> filters = null;
        if (value != null) {
            filters = new LinkedList<FilterCondition>();
            filters.add(new FilterCondition(field, Operator.EQUALS, value, null, true));
        }
        FilterToolBar.applyFilterValue(toolBar, column, filters);
    }
}
