/*
 * Holds the main window, which the page actions read from this field.
 */
package com.brabeza.spv;

/**
 * Hands the main window to the actions of its pages.
 */
public class PageController {
    final SPVFrame frame;

    public PageController(SPVFrame frame) {
        this.frame = frame;
    }
}
