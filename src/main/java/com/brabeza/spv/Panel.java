/*
 * Shows the main item table one page at a time as it would print, on the paper and margins read
 * from the preferences, and sends the same printable to a printer job. open reuses one window kept
 * on SPVFrame: it goes back to the first page, reloads the page setup and repaints. The page
 * component paints by calling drawPage, and the buttons move the page index or start printing.
 * reload must have run before any paint or print, because both read pageFormat.
 */
package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * The print preview: draws the pages of the item table with the stored page setup, and prints them.
 */
public class Panel extends JFrame {
    /**
     * Counted from 0; the label shows this value plus one.
     */
    private int pageIndex = 0;
    /**
     * Null until reload builds it; drawPage and print need it, which is why open calls reload
     * before showing the window.
     */
    private PageFormat pageFormat = null;
    private final JLabel pageLabel = new JLabel();
    private final JComponent page = new JComponent() {
        @Override
        protected void paintComponent(Graphics g) {
            // Draws on a copy of the graphics, so the scaling done in drawPage does not carry over
            // into the rest of the painting.
            drawPage((Graphics2D) g.create());
        }
    };

    public Panel() {
        super("Print Preview");
        JPanel buttons = new JPanel();
        JButton previous = new JButton("Previous");
        // Going back from page 0 stays at 0 because of the clamp in setPageIndex. Next has no
        // upper bound, and a page past the last one shows only the empty sheet.
        previous.addActionListener(e -> showPage(pageIndex - 1));
        JButton next = new JButton("Next");
        next.addActionListener(e -> showPage(pageIndex + 1));
        JButton print = new JButton("Print");
        print.addActionListener(e -> print());
        buttons.add(previous);
        buttons.add(pageLabel);
        buttons.add(next);
        buttons.add(print);
        getContentPane().add(buttons, BorderLayout.NORTH);
        getContentPane().add(page, BorderLayout.CENTER);
        // The window is hidden rather than disposed, so open can show the same window again.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setSize(520, 720);
    }

    /** Shows the preview of the first page. */
    public static void open() {
        // The single preview window is created on first use and kept on SPVFrame.
        if (SPVFrame.previewWindow == null) {
            SPVFrame.previewWindow = new Panel();
        }
        SPVFrame.previewWindow.setPageIndex(0);
        SPVFrame.previewWindow.reload();
        SPVFrame.previewWindow.refresh();
        SPVFrame.previewWindow.setVisible(true);
    }

    public void setPageIndex(int index) {
        // Negative indices are clamped to 0, e.g. -1 becomes 0.
        pageIndex = Math.max(index, 0);
    }

    /** Takes the page setup anew from the preferences. */
    public void reload() {
        // The stored width and height are the paper size in points; the defaults, 595 by 842, are
        // A4.
        Paper paper = new Paper();
        paper.setSize(PreferenceStore.paperWidthPreference().getValue(),
                PreferenceStore.paperHeightPreference().getValue());
        // setImageableArea takes x, y, width and height, so the right and bottom settings are the
        // printable width and height. The defaults 72, 72, 451 and 698 leave one inch on each side
        // of A4: 72 + 451 + 72 = 595 and 72 + 698 + 72 = 842.
        paper.setImageableArea(PreferenceStore.leftMarginPreference().getValue(),
                PreferenceStore.topMarginPreference().getValue(),
                PreferenceStore.rightMarginPreference().getValue(),
                PreferenceStore.bottomMarginPreference().getValue());
        // A new format is built on every call, so changed preferences take effect on the next
        // reload.
        pageFormat = new PageFormat();
        pageFormat.setPaper(paper);
    }

    public void refresh() {
        pageLabel.setText("Page " + (pageIndex + 1));
        page.repaint();
    }

    private void showPage(int index) {
        setPageIndex(index);
        refresh();
    }

    private static Printable printable() {
        // Asks the main frame's table for a printable that fits the table to the page width, with
        // no header or footer text.
        return SPVFrame.getInstance().table.getPrintable(JTable.PrintMode.FIT_WIDTH, null, null);
    }

    /** Draws the page, scaled to the preview; returns Printable.PAGE_EXISTS or NO_SUCH_PAGE. */
    int drawPage(Graphics2D g) {
        // The smaller of the two ratios keeps the whole sheet in view without distortion; e.g. a
        // 500 by 600 area and a 595 by 842 page give min(0.84, 0.71) = 0.71.
        double scale = Math.min(page.getWidth() / pageFormat.getWidth(), page.getHeight() / pageFormat.getHeight());
        g.scale(scale, scale);
        g.setColor(Color.white);
        // The white sheet and the light grey box around the printable area are drawn first, so the
        // table then prints over them.
        g.fillRect(0, 0, (int) pageFormat.getWidth(), (int) pageFormat.getHeight());
        g.setColor(Color.lightGray);
        g.drawRect((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY(),
                (int) pageFormat.getImageableWidth(), (int) pageFormat.getImageableHeight());
        try {
            // The table prints into the scaled graphics at the current index; a PrinterException
            // is logged, and the page then counts as missing.
            return printable().print(g, pageFormat, pageIndex);
        } catch (PrinterException ex) {
            SPVFrame.log(ex.getMessage());
            return Printable.NO_SUCH_PAGE;
        }
    }

    private void print() {
        PrinterJob job = PrinterJob.getPrinterJob();
        // validatePage gives a copy of the stored format adjusted to what the printer supports,
        // and the job prints with that copy.
        job.setPrintable(printable(), job.validatePage(pageFormat));
        try {
            // Prints only if the user confirms the print dialog; a printer failure is shown in an
            // error box.
            if (job.printDialog()) {
                job.print();
            }
        } catch (PrinterException ex) {
            MessageBox.showError(ex.getMessage());
        }
    }
}
