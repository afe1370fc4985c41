/*
 * Connects a button to the page setup dialog given at construction, handing that dialog to
 * PageSetupDialog.doApplyAndRefresh on every action event.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies the page setup and redraws the preview or the main window.
 */
public class ApplyAction implements ActionListener {
    private final PageSetupDialog dialog;

    public ApplyAction(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        PageSetupDialog.doApplyAndRefresh(dialog);
    }
}
