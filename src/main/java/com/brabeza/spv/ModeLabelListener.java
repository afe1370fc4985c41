/*
 * Base class for the display mode listeners. On action it writes the text from the subclass's
 * label() into the icon label of the options dialog, so a subclass supplies only that text.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the label of the display mode chosen in the options dialog.
 */
abstract class ModeLabelListener implements ActionListener {
    final OptionsDialog dialog;

    ModeLabelListener(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    abstract String label();

    public void actionPerformed(ActionEvent event) {
        OptionsDialog.getIconLabel().setText(label());
    }
}
