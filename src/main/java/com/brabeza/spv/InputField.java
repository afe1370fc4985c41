/*
 * Creates a text field ten columns wide with its first text, in the font of the given component.
 */
package com.brabeza.spv;

import java.awt.Component;

import javax.swing.JTextField;

/**
 * A text field in the font of the panel it sits on.
 */
public class InputField extends JTextField {
    public InputField(Component owner, String text) {
        super(text, 10);
        setFont(owner.getFont());
    }
}
