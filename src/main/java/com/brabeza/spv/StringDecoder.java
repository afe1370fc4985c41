/*
 * Text lookup whose decode and getString return their argument unchanged; it also holds the shared
 * list of date separators.
 */
package com.brabeza.spv;

import java.util.Vector;

/**
 * Looks up the program's texts. It hands back what it is given.
 */
public class StringDecoder {
    /** 0 in the normal run of the program. */
    public static int mode = 0;

    /** The separators that dates may use between their numeric parts. */
    public static final Vector<String> dateSeparators = new Vector<String>();

    static {
        // Slash, dot, dash and space; the vector is public, so other code can change it.
        dateSeparators.add("/");
        dateSeparators.add(".");
        dateSeparators.add("-");
        dateSeparators.add(" ");
    }

    public static String decode(String text) {
        return text;
    }

    public static String getString(String text) {
        return text;
    }
}
