/*
 * Resets every page setup preference to its default, from paper size and margins through unit,
 * scale, page counts, background printing, printer, borderless and mode, then shows the dialog
 * over the main frame.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Puts the page setup back to its defaults and shows them in the dialog.
 */
public class ResetAction implements ActionListener {
    private final PageSetupDialog dialog;

    public ResetAction(PageSetupDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event) {
        PreferenceStore.paperIndexPreference().reset();
        PreferenceStore.paperWidthPreference().reset();
        PreferenceStore.paperHeightPreference().reset();
        PreferenceStore.leftMarginPreference().reset();
        PreferenceStore.topMarginPreference().reset();
        PreferenceStore.rightMarginPreference().reset();
        PreferenceStore.bottomMarginPreference().reset();
        PreferenceStore.unitPreference().reset();
        PreferenceStore.scalePreference().reset();
        PreferenceStore.pagesWidePreference().reset();
        PreferenceStore.pagesTallPreference().reset();
        PreferenceStore.printBackgroundPreference().reset();
        PreferenceStore.printerNamePreference().reset();
        PreferenceStore.borderlessPreference().reset();
        PreferenceStore.modePreference().reset();
        // Must come after the resets, or the dialog would show values not yet reset.
        dialog.showDialog(SPVFrame.mainFrame);
    }
}
