/*
 * Carries a message and the underlying cause of a failed document write.
 */
package com.brabeza;

/**
 * Thrown when a document can't be written.
 */
public class SaveException extends Exception {
    public SaveException(String message, Throwable cause) {
        super(message, cause);
    }
}
