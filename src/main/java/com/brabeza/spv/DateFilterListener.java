/*
 * Reacts to the toolbar's date box. Unless FilterToolBar denies permission, it records the chosen
 * preset on the toolbar, or none for the any-date label, then has the toolbar apply it.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Filters the items on the date period chosen in the toolbar.
 */
public class DateFilterListener implements ActionListener {
    private final FilterToolBar toolBar;
    private final String anyLabel;

    public DateFilterListener(FilterToolBar toolBar, String anyLabel) {
        this.toolBar = toolBar;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent event) {
        if (FilterToolBar.isPermissionDenied(toolBar)) {
            return;
        }
        String label = (String) toolBar.getDateBox().getSelectedItem();
        // The preset keeps the box index together with its label.
        toolBar.selectedPreset = anyLabel.equals(label) ? null
                : new FilterSelection(toolBar.getDateBox().getSelectedIndex(), label);
        toolBar.applyDatePreset("", null);
    }
}
