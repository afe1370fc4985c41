/*
 * Connects a button to the page setup dialog given at construction, handing that dialog to
 * PageSetupDialog.doRevert on every action event.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Drops the page setup's changes and hides it.
 */
public class CancelAction implements ActionListener {
    private final PageSetupDialog dialog;

    public CancelAction(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        PageSetupDialog.doRevert(dialog);
    }
}
