/*
 * Collects small shared helpers: the platform's file separator, a debug flag, a translation step
 * that returns its input unchanged, and a linear search of a string array.
 */
package com.brabeza.spv;

import java.io.File;

/**
 * Shared text helpers: the path separator, the debug flag, translation and look-up.
 */
public class Messages {
    public static final String separator = File.separator;

    /** 0 in the normal run of the program. */
    public static int debugFlag = 0;

    /** Translates a text; it hands back what it is given. */
    public static String translate(String text) {
        return text;
    }

    /** The index of value in values, or -1. */
    public static int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            // The comparison calls equals on the array element, so a null element throws, while a
            // null value just never matches and gives -1.
            if (values[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }
}
