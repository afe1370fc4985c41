/*
 * Status line whose text lives in a static field, so setStatus works before any bar exists, and
 * the most recently created bar displays later messages.
 */
package com.brabeza.spv;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * The status line at the foot of the main window.
 */
public class StatusBar extends JLabel {
    private static String status = "";
    private static StatusBar instance = null;

    public StatusBar() {
        super(" ");
        setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        instance = this;
    }

    public static String getStatus() {
        return status;
    }

    public static void setStatus(String text) {
        status = text;
        if (instance != null) {
            // An empty text is shown as a space so the label keeps its height.
            instance.setText(text.length() == 0 ? " " : text);
        }
    }
}
