/*
 * Holds one document's settings in mutable fields, with DD_MM_YYYY and Monday as defaults. The
 * named filters keep their insertion order; they store filter text that FilterCondition.parse
 * reads by name and that formatFilters writes.
 */
package com.brabeza;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Set;

/**
 * The settings of a project document: excluded ids, the flag, date format,
 * first day of the week, resources and named filters.
 */
public class ProgramSettings {
    /**
     * Static, so one value is shared by every settings object.
     */
    private static String defaultFont = null;

    private ArrayList<Integer> excludedIds = new ArrayList<Integer>();
    private boolean flagged = false;
    private DateFormatId dateFormatId = DateFormatId.DD_MM_YYYY;
    private int firstDayOfWeek = Calendar.MONDAY;
    private final LinkedList<Resource> resources = new LinkedList<Resource>();
    private final LinkedHashMap<String, String> namedFilters = new LinkedHashMap<String, String>();

    public static void setDefaultFont(String fontName) {
        defaultFont = fontName;
    }

    /**
     * Returns the live list, so changes made by callers change the settings.
     */
    public ArrayList<Integer> getExcludedIds() {
        return excludedIds;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public DateFormatId getDateFormatId() {
        return dateFormatId;
    }

    public void setDateFormatId(DateFormatId dateFormatId) {
        this.dateFormatId = dateFormatId;
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    /**
     * The live list, as for the excluded ids.
     */
    public LinkedList<Resource> getResources() {
        return resources;
    }

    /**
     * A live view of the names in insertion order; putting an existing name replaces its text
     * without moving it.
     */
    public Set<String> getNamedFilters() {
        return namedFilters.keySet();
    }

    public String getNamedFilter(String name) {
        return namedFilters.get(name);
    }

    public void putNamedFilter(String name, String filterText) {
        namedFilters.put(name, filterText);
    }

    public String formatFilters(LinkedList<FilterCondition> filters) {
        return FilterCondition.format(filters);
    }
}
