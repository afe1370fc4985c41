/*
 * Holds one global flag that is set while a document is being loaded, so that filter changes can
 * check it and stand aside.
 */
package com.brabeza.spv;

/**
 * Blocks filter changes while a document is being loaded into the view.
 */
public class UpdateGuard {
    private static boolean blocked = false;

    public static boolean isBlocked() {
        return blocked;
    }

    static void setBlocked(boolean value) {
        blocked = value;
    }
}
