/*
 * Shows a modal dialog with two text fields and keeps the outcome in static fields, read after
 * show through getResult, getStartDate and getEndDate.
 */
package com.brabeza.spv;

import java.awt.Frame;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks the user for a start and an end date. Result 1 with both dates, 2 otherwise.
 */
public class DateRangeDialog {
    private static int result = 2;
    private static Date startDate = null;
    private static Date endDate = null;

    public static void show(Frame owner) {
        JTextField startField = new JTextField(12);
        JTextField endField = new JTextField(12);
        JPanel panel = new JPanel();
        panel.add(startField);
        panel.add(endField);
        // Only the result is reset, so after a cancel the date getters still return the previous
        // dates and callers must check getResult first.
        result = 2;
        if (JOptionPane.showConfirmDialog(owner, panel, DateFormatUtil.getFormat().toPattern(),
                JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            startDate = DateDialog.parse(startField.getText());
            // The end is read only when the start parsed, so at most one error message appears.
            endDate = startDate == null ? null : DateDialog.parse(endField.getText());
            result = endDate == null ? 2 : 1;
        }
    }

    public static int getResult() {
        return result;
    }

    public static Date getStartDate() {
        return startDate;
    }

    public static Date getEndDate() {
        return endDate;
    }
}
