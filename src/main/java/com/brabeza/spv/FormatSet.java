package com.brabeza.spv;

import java.util.regex.Matcher;

/**
 * A date format: its pattern, its alternative pattern and its id.
 */
public class FormatSet {
    private final String pattern;
    private final String altPattern;
    private final int id;

    public FormatSet(String pattern, String altPattern, int id) {
        this.pattern = pattern;
        this.altPattern = altPattern;
        this.id = id;
    }

    public String getPattern() {
        return pattern;
    }

    public String getAltPattern() {
        return altPattern;
    }

    public int getId() {
        return id;
    }

    /** The pattern with the given separator between its numeric parts. */
    public String format(String separator) {
        return pattern.replaceAll("[/.\\-]", Matcher.quoteReplacement(separator));
    }
}
