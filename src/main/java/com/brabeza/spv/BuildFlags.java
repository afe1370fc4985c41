/*
 * Holds a static debug switch, shared by all code and off by default.
 */
package com.brabeza.spv;

/**
 * Flags of the build: false in the program as shipped.
 */
public class BuildFlags {
    public static boolean debug = false;
}
