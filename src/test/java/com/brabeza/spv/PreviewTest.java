/*
 * Checks the print preview and the page setup dialog by drawing the preview's first page into an
 * image and measuring where the table begins. Each test resets the preference it changes in a
 * finally block, so the shared frame keeps its defaults for the other test classes.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.awt.print.Printable;

import org.junit.Test;

public class PreviewTest {
    /** Draws the preview's first page with the left margin; returns the left edge of the table drawn, in points. */
    private static double tableEdge(double leftMargin) throws Exception {
        PreferenceStore.leftMarginPreference().setValue(leftMargin);
        return Gui.onEdt(() -> {
            Panel.open();
            // The page is the second component of the preview's content pane.
            Component page = SPVFrame.previewWindow.getContentPane().getComponent(1);
            BufferedImage image = new BufferedImage(page.getWidth(), page.getHeight(), BufferedImage.TYPE_INT_RGB);
            assertEquals(Printable.PAGE_EXISTS, SPVFrame.previewWindow.drawPage(image.createGraphics()));
            SPVFrame.previewWindow.setVisible(false);
            // This scale fits a page of 595 by 842 points into the component; dividing a pixel
            // column by it gives points.
            double scale = Math.min(page.getWidth() / 595.0, page.getHeight() / 842.0);
            // The columns are scanned from the left, so the first dark pixel found gives the
            // leftmost edge drawn.
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    // A pixel whose blue channel is below 100 counts as drawn.
                    if ((image.getRGB(x, y) & 0xff) < 100) {
                        return x / scale;
                    }
                }
            }
            return -1.0;
        });
    }

    @Test
    public void thePageSetupOpensWhenItsSavedPaperIsNotAmongTheLoadedSizes() throws Exception {
        Gui.frame();
        // Index 5 sets a paper that is not among the sizes loaded, which makes showDialog open
        // another frame.
        PreferenceStore.paperIndexPreference().setValue(5);
        try {
            Frame setup = Gui.onEdt(() -> {
                new PageSetupDialog().showDialog(SPVFrame.mainFrame);
                for (Frame f : Frame.getFrames()) {
                    // The setup window is taken to be the one showing frame that is neither the
                    // main window nor the preview.
                    if (f.isShowing() && f != SPVFrame.mainFrame && f != SPVFrame.previewWindow) {
                        return f;
                    }
                }
                return null;
            });
            assertNotNull(setup);
            Gui.onEdt(() -> {
                setup.dispose();
                return null;
            });
        } finally {
            PreferenceStore.paperIndexPreference().reset();
        }
    }

    @Test
    public void thePreviewDrawsTheTablesFirstPageWithinTheChosenMargins() throws Exception {
        Gui.frame();
        try {
            double narrow = tableEdge(36);
            double wide = tableEdge(144);
            // Each edge may lie up to 1 point before and 4 points after its margin, for margins of
            // 36 and 144.
            assertTrue(narrow + " " + wide, narrow > 35 && narrow < 40 && wide > 143 && wide < 148);
        } finally {
            PreferenceStore.leftMarginPreference().reset();
        }
    }
}
