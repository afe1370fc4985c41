/*
 * Watches the date separator box of the options dialog, and asks OptionsDialog to reload its date
 * formats when a different separator is selected.
 */
package com.brabeza.spv;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Refills the date formats of the options dialog when another date separator is chosen.
 */
public class DateSeparatorItemListener implements ItemListener {
    private final OptionsDialog dialog;
    private Object separator;

    public DateSeparatorItemListener(OptionsDialog dialog, String separator) {
        this.dialog = dialog;
        this.separator = separator;
    }

    public void itemStateChanged(ItemEvent event) {
        // Deselection events and reselecting the current separator are ignored, so each real
        // change reloads only once.
        if (event.getStateChange() == ItemEvent.SELECTED && !event.getItem().equals(separator)) {
            separator = event.getItem();
            OptionsDialog.reloadDateFormats();
        }
    }
}
