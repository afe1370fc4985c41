/*
 * A Swing highlighter that paints ranges added through highlightRange with one painter, fixed at
 * construction. It also refuses to have layered highlights turned off.
 */
package com.brabeza.spv;

import java.awt.Color;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

public class ColorHighlighter extends DefaultHighlighter {

    /**
     * A default painter used in the case when the
     * client does not define a custom painter.
     */
    protected static final Highlighter.HighlightPainter defaultPainter =
            new DefaultHighlighter.DefaultHighlightPainter(null);

    /**
     * The painter that highlights
     */
    protected Highlighter.HighlightPainter painter;
    /**
     * Message for the exception thrown when layered highlights are switched off.
     */
    private static final String errorMessage = decode("".toCharArray());

    public ColorHighlighter(Color c) {
        super();

        // A null color falls back to the shared defaultPainter, which Swing paints in the text
        // component's selection color.
        painter = (c == null ? defaultPainter : new DefaultHighlighter.DefaultHighlightPainter(c) );
    }

    public Object highlightRange(int offset0, int offset1)
            throws BadLocationException
    {
        // Returns the tag from addHighlight, which callers can later pass to removeHighlight.
        // Offsets outside the document raise BadLocationException.
        return addHighlight(offset0, offset1, painter);
    }

    @Override
    public void setDrawsLayeredHighlights(boolean newValue) {
        // Only true is accepted, and it is forwarded to the superclass.
        if (newValue == false) {
            throw new IllegalArgumentException(errorMessage);
        }
        // Illegal if false - we do not support this feature
        super.setDrawsLayeredHighlights(true);
    }

    // XOR-decodes an embedded string
    private static String decode(char[] chars) {
        // XORs each char with a key that cycles over five values by index modulo 5, in place, and
        // interns the result.
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
            case 0:
                key = 92;
                break;
            case 1:
                key = 100;
                break;
            case 2:
                key = 75;
                break;
            case 3:
                key = 88;
                break;
            default:
                key = 68;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
}
