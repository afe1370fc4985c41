/*
 * Fills the options dialog's count field with the stored day count or week count when the unit
 * combo box changes.
 */
package com.brabeza.spv;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Shows the day count or the week count of the options dialog as its unit is chosen.
 */
public class UnitItemListener implements ItemListener {
    private final OptionsDialog dialog;

    public UnitItemListener(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    public void itemStateChanged(ItemEvent event) {
        // A combo box sends a DESELECTED event for the old item as well as a SELECTED event for
        // the new one, so checking the state writes the field once per change.
        if (event.getStateChange() == ItemEvent.SELECTED) {
            // Index 0 stands for days; any other index shows the week count.
            boolean days = ((JComboBox) event.getSource()).getSelectedIndex() == 0;
            OptionsDialog.getCountField().setText(
                    Integer.toString(days ? OptionsDialog.getDayCount() : OptionsDialog.getWeekCount()));
        }
    }
}
