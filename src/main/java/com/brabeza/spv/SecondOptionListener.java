/*
 * Mode label listener whose label is the options dialog's day mode label.
 */
package com.brabeza.spv;

/**
 * The second display mode of the options dialog.
 */
public class SecondOptionListener extends ModeLabelListener {
    public SecondOptionListener(OptionsDialog dialog) {
        super(dialog);
    }

    String label() {
        return OptionsDialog.getDayModeLabel();
    }
}
