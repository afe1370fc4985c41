/*
 * Joins the root directory and the profile name with the platform separator; for example, data and
 * p1 give data/p1 on Unix-like systems.
 */
package com.brabeza.spv;

import java.io.File;

/**
 * The directories of a user profile under the program's root directory.
 */
public class AppDirectories {
    private final String rootDirectory;
    private final String profileName;

    public AppDirectories(String rootDirectory, String profileName) {
        this.rootDirectory = rootDirectory;
        this.profileName = profileName;
    }

    public String getBaseDirectory() {
        return rootDirectory + File.separator + profileName;
    }
}
