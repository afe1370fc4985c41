/*
 * Limits the file chooser to project documents, matching the ".spv" extension and naming it in the
 * filter list.
 */
package com.brabeza.spv;

/**
 * The file chooser filter for project documents.
 */
public class ProjectFileFilter extends ExtensionFilter {
    @Override
    public String getExtension() {
        return ".spv";
    }

    @Override
    public String getDescription() {
        return "Project documents (*.spv)";
    }
}
