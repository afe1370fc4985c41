/*
 * Keeps a date pattern and can rewrite the separators between its numeric parts.
 */
package com.brabeza.spv;

import java.util.regex.Matcher;

/**
 * A date format, by its pattern (the alternative pattern and the id are not used).
 */
public class FormatSet {
    private final String pattern;

    public FormatSet(String pattern, String altPattern, int id) {
        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }

    /** The pattern with the given separator between its numeric parts. */
    public String format(String separator) {
        // Every slash, dot or hyphen becomes the separator, so "dd/MM/yyyy" with "-" gives
        // "dd-MM-yyyy". quoteReplacement keeps a "$" or "\" in the separator literal.
        return pattern.replaceAll("[/.\\-]", Matcher.quoteReplacement(separator));
    }
}
