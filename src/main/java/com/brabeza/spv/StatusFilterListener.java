/*
 * Forwards status combo events to the toolbar's helper, passing the combo, the label meaning any
 * status, and the status filter column and item field.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.ResultListener;

/**
 * Filters the items on the status chosen in the toolbar.
 */
public class StatusFilterListener implements ActionListener {
    private final FilterToolBar toolBar;
    private final String anyLabel;

    public StatusFilterListener(FilterToolBar toolBar, String anyLabel) {
        this.toolBar = toolBar;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent event) {
        toolBar.helper.choose(toolBar.getStatusBox(), anyLabel, FilterColumn.STATUS, ResultListener.STATUS);
    }
}
