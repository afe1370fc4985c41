/*
 * Routes the close request of the page setup window to the dialog's apply-and-close step, so
 * closing the window applies the setup just as a button would.
 */
package com.brabeza.spv;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the page setup window applies it and opens the print preview.
 */
public class DialogWindowListener extends WindowAdapter {
    private final PageSetupDialog dialog;

    public DialogWindowListener(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        PageSetupDialog.doApplyAndClose(dialog);
    }
}
