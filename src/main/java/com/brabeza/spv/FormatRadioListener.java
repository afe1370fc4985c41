/*
 * Reloads the date formats of the options dialog, through its static reload call, each time a
 * radio button for a format family fires.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refills the date formats of the options dialog when another format family is chosen.
 */
public class FormatRadioListener implements ActionListener {
    private final OptionsDialog dialog;

    public FormatRadioListener(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        OptionsDialog.reloadDateFormats();
    }
}
