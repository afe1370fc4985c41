/*
 * Draws each combo entry as the annotation icon named by the entry's text, on the list's selection
 * background or its normal background. One label is reused for every cell, so each call must set
 * both the icon and the background.
 */
package com.brabeza.spv;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Draws an entry of the annotation icon combo as its icon.
 */
public class IconRenderer extends JLabel implements ListCellRenderer {
    public IconRenderer() {
        // The label is opaque so that the background set for each cell is painted.
        setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        // A null value clears the icon instead of looking one up.
        setIcon(value == null ? null : AnnotationDialog.getIcon(value.toString()));
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        return this;
    }
}
