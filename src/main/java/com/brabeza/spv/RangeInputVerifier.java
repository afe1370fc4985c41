/*
 * Swing input verifier that lets focus leave a text field only when its trimmed text is blank or
 * parses as a double within the inclusive range.
 */
package com.brabeza.spv;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Keeps the focus in a field whose text is a number outside a range. An empty field passes.
 */
public class RangeInputVerifier extends InputVerifier {
    private final double min;
    private final double max;

    public RangeInputVerifier(double min, double max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean verify(JComponent input) {
        // Must be installed on a text component, or this cast throws ClassCastException.
        String text = ((JTextComponent) input).getText().trim();
        if (text.length() == 0) {
            return true;
        }
        try {
            double value = Double.parseDouble(text);
            // Text such as NaN parses but fails both comparisons, so it is rejected.
            return value >= min && value <= max;
        } catch (NumberFormatException ex) {
            return false;
        }
    }
}
