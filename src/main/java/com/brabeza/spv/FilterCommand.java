/*
 * Holds a document name and a filter row, and on execute stores that row as the document's filter
 * in the shared workspace.
 */
package com.brabeza.spv;

/**
 * Records a filter as the one applied to a document.
 */
public class FilterCommand {
    private final String documentName;
    private final Row filter;

    public FilterCommand(String documentName, Row filter) {
        this.documentName = documentName;
        this.filter = filter;
    }

    void execute() {
        Workspace.getInstance().setFilter(documentName, filter);
    }
}
