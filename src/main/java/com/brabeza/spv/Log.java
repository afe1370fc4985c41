/*
 * Writes messages to one java.util.logging logger, turning the kind number into a level; the named
 * helpers fix the kind or pass it through.
 */
package com.brabeza.spv;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The program's log. The int kind is that of MessageBox: 10 information, 20 warning, 30 error.
 */
public class Log {
    private static final Logger logger = Logger.getLogger("com.brabeza.spv");

    public static void log(int kind, String message) {
        // A kind of 30 or more logs as SEVERE, 20 to 29 as WARNING, and anything lower, negatives
        // included, as INFO; e.g. 25 logs a warning.
        logger.log(kind >= 30 ? Level.SEVERE : kind >= 20 ? Level.WARNING : Level.INFO, message);
    }

    public static void error(String message) {
        log(30, message);
    }

    /**
     * The kind is used as given, so error(10, ...) logs at INFO.
     */
    public static void error(int kind, String message) {
        log(kind, message);
    }

    public static void info(String message) {
        log(10, message);
    }

    public static void info(int kind, String message) {
        log(kind, message);
    }

    public static void message(String message) {
        log(10, message);
    }
}
