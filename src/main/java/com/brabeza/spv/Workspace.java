/*
 * Holds one shared instance that keeps the current document file and the filter last applied to
 * each document. The map is keyed by the name passed in, and FilterTest uses only the file name,
 * such as example.spv.
 */
package com.brabeza.spv;

import java.io.File;
import java.util.HashMap;

/**
 * The document file in use, and the filter last applied to each document.
 */
public class Workspace {
    private static final Workspace instance = new Workspace();

    private File current = new File("");
    /**
     * A later put for the same name replaces the earlier filter, and two documents with the same
     * name share one entry.
     */
    private final HashMap<String, Row> filters = new HashMap<String, Row>();

    public static Workspace getInstance() {
        return instance;
    }

    public File getCurrent() {
        return current;
    }

    void setCurrent(File file) {
        current = file;
    }

    /**
     * Stores the Row object itself, so getFilter returns that same instance.
     */
    void setFilter(String documentName, Row filter) {
        filters.put(documentName, filter);
    }

    /** The filter last applied to the document, or null. */
    Row getFilter(String documentName) {
        return filters.get(documentName);
    }
}
