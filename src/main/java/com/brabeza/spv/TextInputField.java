/*
 * A text input field of the options dialog that adds nothing to the InputField it extends.
 */
package com.brabeza.spv;

import java.awt.Component;

/**
 * A text field of the options dialog.
 */
public class TextInputField extends InputField {
    public TextInputField(Component owner, String text) {
        super(owner, text);
    }
}
