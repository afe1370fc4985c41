/*
 * Reads the licence data file and, if its content passes the validity check, returns the type
 * named by its type property; otherwise it returns DEMO.
 */
package com.brabeza.spv;

/**
 * Tells the type of the licence on file.
 */
public class LicenseDetector {
    /** The type of a valid licence on file, DEMO where there is none. */
    public LicenseType type() {
        String content = LicenseFiles.loadLicense(AppEnvironment.locateDataFile());
        if (!LicenseFiles.isValid(content, 0)) {
            return LicenseType.DEMO;
        }
        // valueOf throws if the type property is missing or names no LicenseType constant.
        return LicenseType.valueOf(LicenseFiles.parse(content).getProperty("type"));
    }
}
