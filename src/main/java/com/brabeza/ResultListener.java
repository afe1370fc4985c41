/*
 * Holds one document item: its id, outline level and selectability, fixed at construction, and a
 * map of field values keyed by the index constants.
 */
package com.brabeza;

import java.util.HashMap;

/**
 * An item of a project document: its id (its row in the document), outline
 * level, whether it can be selected, and its fields by index.
 */
public class ResultListener {
    public static final int NAME = 0;
    public static final int START = 1;
    public static final int FINISH = 2;
    public static final int STATUS = 3;
    public static final int TYPE = 4;
    public static final int RESOURCE = 5;
    public static final int REF = 6;
    public static final int LOOKUP = 7;
    public static final int LEVEL = 8;
    /**
     * Field indices need not be consecutive: LINK and LINK_SUFFIX sit apart from the rest.
     */
    public static final int LINK = 186;
    public static final int LINK_SUFFIX = 187;

    private final int id;
    private final int level;
    private final boolean selectable;
    private final HashMap<Integer, Object> fields = new HashMap<Integer, Object>();

    public ResultListener(int id, int level, boolean selectable) {
        this.id = id;
        this.level = level;
        this.selectable = selectable;
        // The level is also stored as text under LEVEL so a filter can test it as a field; a later
        // setField on LEVEL doesn't change getLevel.
        fields.put(LEVEL, String.valueOf(level));
    }

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public Object getField(int index) {
        return fields.get(index);
    }

    public void setField(int index, Object value) {
        fields.put(index, value);
    }
}
