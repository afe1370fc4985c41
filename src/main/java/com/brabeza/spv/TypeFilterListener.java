/*
 * Applies the toolbar's type choice as a filter when its combo box fires an action. The listener
 * only forwards the type box, the label that stands for any type, and the type column and field to
 * the toolbar's helper, which does the filtering.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.ResultListener;

/**
 * Filters the items on the type chosen in the toolbar.
 */
public class TypeFilterListener implements ActionListener {
    private final FilterToolBar toolBar;
    private final String anyLabel;

    public TypeFilterListener(FilterToolBar toolBar, String anyLabel) {
        this.toolBar = toolBar;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent event) {
        toolBar.helper.choose(toolBar.getTypeBox(), anyLabel, FilterColumn.TYPE, ResultListener.TYPE);
    }
}
