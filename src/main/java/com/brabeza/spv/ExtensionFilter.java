/*
 * Accepts directories, so the chooser can still browse into them, and accepts files whose
 * lower-cased name ends with the extension a subclass supplies.
 */
package com.brabeza.spv;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter for the files of one extension.
 */
public abstract class ExtensionFilter extends FileFilter {
    public abstract String getExtension();

    public boolean accepts(String fileName) {
        // Only the file name is lower-cased, so getExtension must return lower case: "Plan.XML"
        // passes against ".xml" but never against ".XML".
        return fileName.toLowerCase().endsWith(getExtension());
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || accepts(file.getName());
    }
}
