/*
 * Shows a modal dialog with one text field and keeps its outcome in static fields, so a caller
 * runs show and then reads getResult and getDate.
 */
package com.brabeza.spv;

import java.awt.Frame;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Asks the user for one date in the date format in use. Result 1 with a date, 2 otherwise.
 */
public class DateDialog {
    private static int result = 2;
    private static Date date = null;

    public static void show(Frame owner, DateFieldType type) {
        JTextField field = new JTextField(12);
        // The title is the type followed by the pattern in use, for example DATE (dd/MM/yyyy) when
        // that pattern is set.
        String title = type + " (" + DateFormatUtil.getFormat().toPattern() + ")";
        // Cleared first, so a cancelled dialog leaves no old date behind and gives result 2.
        date = null;
        if (JOptionPane.showConfirmDialog(owner, field, title, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            date = parse(field.getText());
        }
        result = date == null ? 2 : 1;
    }

    /** The date of the text, or null after telling the user it isn't one. */
    static Date parse(String text) {
        try {
            return DateFormatUtil.getFormat().parse(text);
        } catch (ParseException ex) {
            MessageBox.showError(ex.getMessage());
            return null;
        }
    }

    public static int getResult() {
        return result;
    }

    public static Date getDate() {
        return date;
    }
}
