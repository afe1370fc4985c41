/*
 * When the button fires, applies the page setup through the dialog's static doApply. Closing the
 * window goes through doApplyAndClose instead.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies the page setup and hides it.
 */
public class OkAction implements ActionListener {
    private final PageSetupDialog dialog;

    public OkAction(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        PageSetupDialog.doApply(dialog);
    }
}
