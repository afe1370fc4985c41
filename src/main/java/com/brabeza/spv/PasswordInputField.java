/*
 * Creates a password field ten columns wide with its first text, in the font of the given
 * component.
 */
package com.brabeza.spv;

import java.awt.Component;

import javax.swing.JPasswordField;

/**
 * A password field in the font of the dialog it sits on.
 */
public class PasswordInputField extends JPasswordField {
    public PasswordInputField(Component owner, String text) {
        super(text, 10);
        setFont(owner.getFont());
    }
}
