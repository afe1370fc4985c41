/*
 * Looks up date patterns by their position in DateFormatId, and builds formats from the pattern
 * stored in PreferenceStore.
 */
package com.brabeza.spv;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import com.brabeza.DateFormatId;

/**
 * The date formats the program knows (DateFormats, in the order of DateFormatId) and the one in use.
 * The format families share the patterns of DateFormats.
 */
public class DateFormatUtil {
    /** The pattern of the format at index, for the format family formatType. */
    public static String getPattern(int index, String formatType) {
        // The index picks a DateFormatId whose id, its position, selects the format set in
        // DateFormats.
        return DateFormats.getFormatSet(DateFormatId.values()[index].getValue()).getPattern();
    }

    /** The date written in each known format. */
    public static Vector<String> getSamples(Date date, String formatType) {
        // There is one sample per DateFormatId constant, in the same order, so the sample at i
        // belongs to index i.
        Vector<String> samples = new Vector<String>();
        for (int i = 0; i < DateFormatId.values().length; i++) {
            samples.add(new SimpleDateFormat(getPattern(i, formatType)).format(date));
        }
        return samples;
    }

    /** Today's date in the format in use. */
    public static String getSample(String formatType) {
        return getFormat().format(new Date());
    }

    /** The index of the format in use among the known formats, or -1. */
    public static int getDefaultIndex() {
        String pattern = PreferenceStore.getInstance().getFormat();
        for (int i = 0; i < DateFormatId.values().length; i++) {
            // A stored pattern that matches no known format, such as a custom one, gives -1.
            if (getPattern(i, "").equals(pattern)) {
                return i;
            }
        }
        return -1;
    }

    /** The format in use. */
    public static SimpleDateFormat getFormat() {
        // A fresh format is built on each call from the current preference, so a changed
        // preference takes effect at once.
        return parse(PreferenceStore.getInstance().getFormat());
    }

    public static SimpleDateFormat parse(String pattern) {
        return new SimpleDateFormat(pattern);
    }
}
