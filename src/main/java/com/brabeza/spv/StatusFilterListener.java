package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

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
        if (FilterToolBar.isPermissionDenied(toolBar)) {
            return;
        }
        JComboBox box = toolBar.getStatusBox();
        toolBar.helper.apply(FilterColumn.STATUS, ResultListener.STATUS,
                anyLabel.equals(box.getSelectedItem()) ? null : String.valueOf(box.getSelectedIndex()));
    }
}
