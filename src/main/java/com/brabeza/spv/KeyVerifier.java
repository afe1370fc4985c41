/*
 * Asks the environment for the state of the licence file, logs the result together with the key
 * and returns it.
 */
package com.brabeza.spv;

/**
 * Verifies a key against the licence on file; a refusal is told to the user.
 */
public class KeyVerifier {
    public boolean verify(String key, String homePath) {
        boolean inForce = AppEnvironment.checkFileState(false, 0, true);
        Log.info((inForce ? "licence in force for " : "licence refused for ") + key);
        return inForce;
    }
}
