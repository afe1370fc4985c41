/*
 * Holds program-wide static switches that any code may read or set.
 */
package com.brabeza.spv;

/**
 * Flags of the program's behaviour: false in the program as shipped.
 */
public class AppFlags {
    public static boolean compatMode = false;
}
