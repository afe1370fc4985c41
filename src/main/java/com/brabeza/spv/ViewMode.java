/*
 * Reports whether the print preview window exists and is visible.
 */
package com.brabeza.spv;

/**
 * Tells whether the print preview is showing, when the filters are not applied to the table.
 */
public class ViewMode {
    public static boolean isActive() {
        return SPVFrame.previewWindow != null && SPVFrame.previewWindow.isVisible();
    }
}
