/*
 * Case-insensitive word search: each item's fields in the chosen group are joined into one
 * lowercase text, and the item matches when every query word occurs in that text. Results keep
 * document order.
 */
package com.brabeza.spv;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import com.brabeza.ResultListener;

/**
 * Searches the items of a document for the words of a query.
 */
public class StandardSPVExecutor {
    /** The field groups a search can be restricted to, in the order of the restrictor combo. */
    public static final String[] GROUPS = {"All fields", "Name", "Resource", "Dates"};

    /**
     * Row i holds the fields of GROUPS[i], so both arrays must stay aligned.
     */
    private static final int[][] GROUP_FIELDS = {
        {ResultListener.NAME, ResultListener.RESOURCE, ResultListener.REF, ResultListener.LINK,
            ResultListener.START, ResultListener.FINISH},
        {ResultListener.NAME},
        {ResultListener.RESOURCE},
        {ResultListener.START, ResultListener.FINISH}
    };

    /** The items whose fields of the group hold every word of the query, ignoring case. */
    public Vector<ResultListener> search(String query, int restrictor, DateFormat dateFormat, ProjectDocument dataSource) {
        Vector<ResultListener> results = new Vector<ResultListener>();
        // An empty query, or one with leading spaces, yields an empty word, which every text
        // contains, so that word excludes nothing.
        String[] words = query.toLowerCase(Locale.ROOT).split("\\s+");
        for (ResultListener item : dataSource.getItems()) {
            StringBuilder text = new StringBuilder();
            // A negative restrictor falls back to group 0, which is all fields.
            for (int field : GROUP_FIELDS[Math.max(restrictor, 0)]) {
                Object value = item.getField(field);
                // Dates match in the caller's format, and the newline keeps a word from matching
                // across two fields.
                text.append(value instanceof Date ? dateFormat.format((Date) value) : value == null ? "" : value).append('\n');
            }
            String haystack = text.toString().toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                all &= haystack.contains(word);
            }
            if (all) {
                results.add(item);
            }
        }
        return results;
    }
}
