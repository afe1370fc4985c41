/*
 * A label whose text, font and preferred size are all set by the constructor.
 */
package com.brabeza.spv;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * A caption of a given size and font.
 */
public class CaptionLabel extends JLabel {
    public CaptionLabel(String text, Dimension size, Font font) {
        super(text);
        setFont(font);
        setPreferredSize(size);
    }
}
