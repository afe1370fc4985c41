/*
 * Defines the item table's columns in order. A constant's position is its column, its header is
 * the column name, its field is the item field shown, and its kind is what a click does.
 */
package com.brabeza.spv;

import com.brabeza.ResultListener;

/**
 * The columns of the item table: header, the item field shown, and the kind of action a click runs.
 */
public enum ActionType {
    /**
     * ANNOTATION and MARK use field -1 because DataTable builds their values itself rather than
     * reading an item field.
     */
    ANNOTATION("", -1, Kind.EDIT),
    MARK("Mark", -1, Kind.NONE),
    NAME("Name", ResultListener.NAME, Kind.DETAIL),
    START("Start", ResultListener.START, Kind.DATE),
    FINISH("Finish", ResultListener.FINISH, Kind.DATE),
    RESOURCE("Resource", ResultListener.RESOURCE, Kind.NONE),
    STATUS("Status", ResultListener.STATUS, Kind.NONE),
    TYPE("Type", ResultListener.TYPE, Kind.NONE),
    LINK("Link", ResultListener.LINK, Kind.LINK);

    /** What a click on a cell does. */
    public enum Kind { NONE, EDIT, DETAIL, DATE, LINK }

    private final String header;
    private final int field;
    private final Kind kind;

    ActionType(String header, int field, Kind kind) {
        this.header = header;
        this.field = field;
        this.kind = kind;
    }

    public static ActionType forColumn(int column) {
        // A column outside 0 to 8 throws ArrayIndexOutOfBoundsException.
        return values()[column];
    }

    public String getHeader() {
        return header;
    }

    public int getField() {
        return field;
    }

    public Kind getKind() {
        return kind;
    }
}
