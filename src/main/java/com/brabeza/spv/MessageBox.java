/*
 * Shows a modal message dialog over the main frame, titled SPV, with an icon that follows the kind
 * number. Every other method is a shortcut to show with a fixed kind or with the kind passed on.
 */
package com.brabeza.spv;

import javax.swing.JOptionPane;

/**
 * Messages to the user. The int is the kind: 10 information, 20 warning, 30 error.
 */
public class MessageBox {
    public static void show(int kind, String message) {
        // The thresholds match Log: 30 and above is an error, 20 to 29 a warning, anything below
        // that information.
        int type = kind >= 30 ? JOptionPane.ERROR_MESSAGE
                : kind >= 20 ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
        // showMessageDialog blocks until the user closes the dialog; with a null main frame the
        // dialog is centred on the screen.
        JOptionPane.showMessageDialog(SPVFrame.mainFrame, message, "SPV", type);
    }

    public static void show(String message) {
        show(10, message);
    }

    public static void showMessage(String message) {
        show(10, message);
    }

    public static void showMessage(int kind, String message) {
        show(kind, message);
    }

    public static void showDialog(int kind, String message) {
        show(kind, message);
    }

    public static void showWarning(String message) {
        show(20, message);
    }

    public static void warning(String message) {
        show(20, message);
    }

    public static void showError(String message) {
        show(30, message);
    }

    public static void error(String message) {
        show(30, message);
    }
}
