/*
 * Logs, at information level, a key used under a keyed or allowed licence.
 */
package com.brabeza.spv;

/**
 * Registers a key used under a keyed or allowed licence.
 */
public class LicenseRegistrar {
    public void register(String key) {
        Log.info("registered use: " + key);
    }
}
