package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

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
        if (FilterToolBar.isPermissionDenied(toolBar)) {
            return;
        }
        JComboBox box = toolBar.getTypeBox();
        toolBar.helper.apply(FilterColumn.TYPE, ResultListener.TYPE,
                anyLabel.equals(box.getSelectedItem()) ? null : String.valueOf(box.getSelectedIndex()));
    }
}
