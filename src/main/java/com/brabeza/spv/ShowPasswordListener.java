/*
 * Action listener that, on each event, has OptionsDialog recompute whether the password field is
 * visible, through a static call.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows or hides the password field of the options dialog.
 */
public class ShowPasswordListener implements ActionListener {
    private final OptionsDialog dialog;

    public ShowPasswordListener(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        OptionsDialog.updatePasswordVisibility();
    }
}
