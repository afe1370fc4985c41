/*
 * A text field of the given width that right-aligns its text, as suits numbers.
 */
package com.brabeza.spv;

import javax.swing.JTextField;

/**
 * A field for a number.
 */
public class AmountField extends JTextField {
    public AmountField(String text, int columns) {
        super(text, columns);
        setHorizontalAlignment(RIGHT);
    }
}
