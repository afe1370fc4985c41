/*
 * Supplies the week-mode label to ModeLabelListener for the options dialog's third display mode.
 */
package com.brabeza.spv;

/**
 * The third display mode of the options dialog.
 */
public class ThirdOptionListener extends ModeLabelListener {
    public ThirdOptionListener(OptionsDialog dialog) {
        super(dialog);
    }

    /**
     * Reads the label from OptionsDialog on every call, so the text shown follows the dialog's
     * current value.
     */
    String label() {
        return OptionsDialog.getWeekModeLabel();
    }
}
