/*
 * Logs, at information level, a key used under a full licence.
 */
package com.brabeza.spv;

/**
 * Records a key used under a full licence.
 */
public class LicenseRecorder {
    public void record(String key) {
        Log.info("licensed use: " + key);
    }
}
