/*
 * Lists the known date formats, each with the part it shows first and the separator its numeric
 * parts use; a constant's position in the list is its numeric id.
 */
package com.brabeza;

/**
 * The date formats a document can use: which part comes first, and the separator between numeric parts.
 */
public enum DateFormatId {
    DD_MM_YY_HH_MM(Part.DAY, "/"),
    DD_MM_YY(Part.DAY, "/"),
    DD_MMMMM_YYYY_HH_MM(Part.DAY, " "),
    DD_MMMMM_YYYY(Part.DAY, " "),
    DD_MMM_HH_MM(Part.DAY, " "),
    DD_MMM_YY(Part.DAY, " "),
    DD_MMMMM(Part.DAY, " "),
    DD_MMM(Part.DAY, " "),
    EEE_DD_MM_YY_HH_MM(Part.WEEKDAY, "/"),
    EEE_DD_MM_YY(Part.WEEKDAY, "/"),
    EEE_DD_MMM_YY(Part.WEEKDAY, " "),
    EEE_HH_MM(Part.WEEKDAY, " "),
    DD_MM(Part.DAY, "/"),
    DD(Part.DAY, " "),
    HH_MM(Part.TIME, " "),
    EEE_DD_MMM(Part.WEEKDAY, " "),
    EEE_DD_MM(Part.WEEKDAY, "/"),
    EEE_DD(Part.WEEKDAY, " "),
    DD_MM_YYYY(Part.DAY, "/"),
    YYYY_MM_DD(Part.YEAR, "-");

    /** The part of a date that a format shows first. */
    public enum Part { DAY, WEEKDAY, YEAR, TIME }

    private final Part first;
    private final String separator;

    DateFormatId(Part first, String separator) {
        this.first = first;
        this.separator = separator;
    }

    /**
     * The id is the position in the list, so inserting or reordering constants changes every
     * stored id and the patterns that DateFormatUtil looks up by it.
     */
    public int getValue() {
        return ordinal();
    }

    public Part getFormatFirst() {
        return first;
    }

    public String getDateSeparator() {
        return separator;
    }
}
