/*
 * Maps a failed licence check's code to a message, logs it as an error and shows it in an error
 * box, returning false so a caller can return the result directly.
 */
package com.brabeza.spv;

/**
 * Tells the user which licence check failed.
 */
public class FailureHandler {
    /** Shows the failed check of the code and returns false. */
    public static boolean handle(int code) {
        String check;
        switch (code) {
            case 1:
                check = "No licence file was found.";
                break;
            case 2:
                check = "The licence file is not valid.";
                break;
            case 3:
                check = "The licence is locked.";
                break;
            case 7:
                check = "The licence has been revoked.";
                break;
            // Any other code, 0 included, gets the general message; the code is still appended for
            // the user, e.g. "The licence could not be checked. (5)".
            default:
                check = "The licence could not be checked.";
        }
        Log.error(check);
        MessageBox.showError(check + " (" + code + ")");
        return false;
    }
}
