/*
 * Writes an empty text into the options dialog's icon label when the first display mode is chosen.
 */
package com.brabeza.spv;

/**
 * The first display mode of the options dialog.
 */
public class FirstOptionListener extends ModeLabelListener {
    public FirstOptionListener(OptionsDialog dialog) {
        super(dialog);
    }

    String label() {
        return "";
    }
}
