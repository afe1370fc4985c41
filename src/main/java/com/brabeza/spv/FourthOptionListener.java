/*
 * Writes the options dialog's month mode label into its icon label when the fourth display mode is
 * chosen.
 */
package com.brabeza.spv;

/**
 * The fourth display mode of the options dialog.
 */
public class FourthOptionListener extends ModeLabelListener {
    public FourthOptionListener(OptionsDialog dialog) {
        super(dialog);
    }

    String label() {
        return OptionsDialog.getMonthModeLabel();
    }
}
