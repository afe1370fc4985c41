/*
 * A BoxLayout panel whose helpers each build a component, add it at the end along the axis and
 * return it for the caller to wire up. Sizes are capped so that BoxLayout doesn't stretch
 * components.
 */
package com.brabeza.spv;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A panel that lays its components out along one axis and makes the usual ones.
 */
public class BasePanel extends JPanel {
    /** A panel of rows. */
    public BasePanel(Dimension size, int maxColumns, int baseHeight) {
        // Always lays out top to bottom, along Y_AXIS.
        this(size, BoxLayout.Y_AXIS);
    }

    /** A panel along the axis, BoxLayout.X_AXIS or Y_AXIS. */
    public BasePanel(Dimension size, int axis) {
        setLayout(new BoxLayout(this, axis));
        setPreferredSize(size);
        // A maximum size equal to the preferred size keeps an enclosing BoxLayout from stretching
        // the panel, and left alignment lines it up with its siblings.
        setMaximumSize(size);
        setAlignmentX(LEFT_ALIGNMENT);
    }

    public void addComponent(Component component) {
        add(component);
    }

    public void addComponents(Component[] components) {
        for (Component component : components) {
            add(component);
        }
    }

    public JLabel addLabel(String text) {
        JLabel label = new JLabel(text);
        add(label);
        return label;
    }

    public JLabel addIconLabel(String text, ImageIcon icon) {
        JLabel label = new JLabel(text, icon, JLabel.LEADING);
        add(label);
        return label;
    }

    public void addCaption(CaptionLabel caption) {
        add(caption);
    }

    /** A radio button whose action command is its text. */
    public JRadioButton addRadio(String text, boolean selected) {
        JRadioButton button = new JRadioButton(text, selected);
        // With the text as its action command, a ButtonGroup's selected model reports the chosen
        // label.
        button.setActionCommand(text);
        add(button);
        return button;
    }

    public JRadioButton addRadioButton(String text, boolean selected) {
        return addRadio(text, selected);
    }

    public JCheckBox addCheckBox(String text, boolean selected) {
        JCheckBox box = new JCheckBox(text, selected);
        add(box);
        return box;
    }

    public JComboBox addComboBox(Vector<String> items, String selected) {
        JComboBox<String> box = new JComboBox<String>(items);
        box.setSelectedItem(selected);
        // Capping the maximum at the preferred size stops BoxLayout from widening the box to fill
        // the row.
        box.setMaximumSize(box.getPreferredSize());
        add(box);
        return box;
    }

    /** A field for a number from min to max. */
    public AmountField addAmountField(String text, int min, int max, int columns) {
        AmountField field = new AmountField(text, columns);
        // Checking the entry is left to RangeInputVerifier with the given bounds.
        field.setInputVerifier(new RangeInputVerifier(min, max));
        field.setMaximumSize(field.getPreferredSize());
        add(field);
        return field;
    }

    public void clear() {
        removeAll();
        // revalidate lays the now empty panel out again.
        revalidate();
    }
}
