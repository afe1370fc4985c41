package com.brabeza.spv;

import java.awt.Color;

import javax.swing.text.DefaultHighlighter;

/**
 * Paints highlights in one color; with no color, in the text component's selection color.
 */
public class ColorPainter extends DefaultHighlighter.DefaultHighlightPainter {
    public ColorPainter(Color color) {
        super(color);
    }
}
