/*
 * Builds a fixed table of date patterns keyed by DateFormatId values. Each entry is a FormatSet
 * holding a primary pattern, an alternative pattern and the id. Numeric patterns are assembled
 * from two or three decoded parts joined by a separator read from SettingsStore; the others are
 * single decoded strings. Every string passes through xorChars and then decryptString. Static
 * fields and the static block run in textual order, so the separator and the patterns exist before
 * the table is filled. getFormatSet looks entries up by id, and format uses the DD_MM_YY entry.
 */
package com.brabeza.spv;

import java.util.HashMap;

import com.brabeza.DateFormatId;

public class DateFormats
{
    /**
     * Filled only by the static block; nothing in this class writes to it afterwards.
     */
    private static HashMap<Integer, FormatSet> formatCache = new HashMap<Integer, FormatSet>();
    /**
     * Read once at class load and placed before the pattern fields, because static initializers
     * run in textual order. If it came later, each join would see null, and Java string
     * concatenation would insert the text "null".
     */
    private static String separator = SettingsStore.getValue(decryptString(xorChars("")));

    /**
     * The id values serve as the map keys. The pattern fields are public and non-final, but
     * reassigning one after class load does not change the FormatSet already built from it.
     */
    public static final int DD_MM_YY_HH_MM = DateFormatId.DD_MM_YY_HH_MM.getValue();
    /**
     * Three decoded parts joined by the separator; for example, parts "a", "b", "c" with separator
     * "-" give "a-b-c".
     */
    public static String DD_MM_YY_HH_MM_PATTERN =
            decryptString(xorChars("")) +
                    separator + decryptString(xorChars("")) + separator + decryptString(xorChars(""));
    public static String DD_MM_YY_HH_MM_ALT_PATTERN =
            decryptString(xorChars("")) +
                    separator + decryptString(xorChars("")) + separator + decryptString(xorChars(""));

    public static final int DD_MM_YY = DateFormatId.DD_MM_YY.getValue();
    public static String DD_MM_YY_PATTERN =
            decryptString(xorChars("")) +
                    separator + decryptString(xorChars("")) + separator + decryptString(xorChars(""));
    public static String DD_MM_YY_ALT_PATTERN =
            decryptString(xorChars("")) +
                    separator + decryptString(xorChars("")) + separator + decryptString(xorChars(""));


    public static final int DD_MMMMM_YYYY_HH_MM = DateFormatId.DD_MMMMM_YYYY_HH_MM.getValue();
    /**
     * Single-string patterns are not joined with the separator, so they do not follow the setting.
     */
    public static String DD_MMMMM_YYYY_HH_MM_PATTERN = decryptString(xorChars(""));
    public static String DD_MMMMM_YYYY_HH_MM_ALT_PATTERN = decryptString(xorChars(""));

    public static final int DD_MMMMM_YYYY = DateFormatId.DD_MMMMM_YYYY.getValue();
    public static String DD_MMMMM_YYYY_PATTERN = decryptString(xorChars(""));
    public static String DD_MMMMM_YYYY_ALT_PATTERN = decryptString(xorChars(""));

    public static final int DD_MMM_HH_MM = DateFormatId.DD_MMM_HH_MM.getValue();
    public static String DD_MMM_HH_MM_PATTERN = decryptString(xorChars(""));
    public static String DD_MMM_HH_MM_ALT_PATTERN = decryptString(xorChars(""));

    public static final int DD_MMM_YY = DateFormatId.DD_MMM_YY.getValue();
    public static String DD_MMM_YY_PATTERN = decryptString(xorChars(""));
    public static String DD_MMM_YY_ALT_PATTERN = decryptString(xorChars(""));

    public static final int DD_MMMMM = DateFormatId.DD_MMMMM.getValue();
    public static String DD_MMMMM_PATTERN = decryptString(xorChars(""));
    public static String DD_MMMMM_ALT_PATTERN = decryptString(xorChars(""));

    public static final int DD_MMM = DateFormatId.DD_MMM.getValue();
    public static String DD_MMM_PATTERN = decryptString(xorChars(""));
    public static String DD_MMM_ALT_PATTERN = decryptString(xorChars(""));

    public static final int EEE_DD_MM_YY_HH_MM = DateFormatId.EEE_DD_MM_YY_HH_MM.getValue();
    /**
     * The weekday patterns are joined the same way as the numeric ones above, so they also follow
     * the separator.
     */
    public static String EEE_DD_MM_YY_HH_MM_PATTERN =
            decryptString(xorChars("")) + separator +
                    decryptString(xorChars("")) + separator + decryptString(xorChars(""));
    public static String EEE_DD_MM_YY_HH_MM_ALT_PATTERN =
            decryptString(xorChars("")) + separator +
                    decryptString(xorChars("")) + separator + decryptString(xorChars(""));

    public static final int EEE_DD_MM_YY = DateFormatId.EEE_DD_MM_YY.getValue();
    public static String EEE_DD_MM_YY_PATTERN =
            decryptString(xorChars("")) + separator + decryptString(xorChars("")) + separator + decryptString(xorChars(""));
    public static String EEE_DD_MM_YY_ALT_PATTERN =
            decryptString(xorChars("")) + separator + decryptString(xorChars("")) + separator + decryptString(xorChars(""));

    public static final int EEE_DD_MMM_YY = DateFormatId.EEE_DD_MMM_YY.getValue();
    public static String EEE_DD_MMM_YY_PATTERN = decryptString(xorChars(""));
    public static String EEE_DD_MMM_YY_ALT_PATTERN = decryptString(xorChars(""));

    /**
     * There is no alternative for this id; the static block passes the primary pattern twice, as
     * it does for DD, HH_MM, EEE_DD and YYYY_MM_DD.
     */
    public static final int EEE_HH_MM = DateFormatId.EEE_HH_MM.getValue();
    public static String EEE_HH_MM_PATTERN = decryptString(xorChars(""));

    public static final int DD_MM = DateFormatId.DD_MM.getValue();
    /**
     * Two parts and one separator: "a" + "-" + "b" gives "a-b".
     */
    public static String DD_MM_PATTERN =
            decryptString(xorChars("")) + separator + decryptString(xorChars(""));
    public static String DD_MM_ALT_PATTERN =
            decryptString(xorChars("")) + separator + decryptString(xorChars(""));

    public static final int DD = DateFormatId.DD.getValue();
    public static String DD_PATTERN = decryptString(xorChars(""));

    public static final int HH_MM = DateFormatId.HH_MM.getValue();
    public static String HH_MM_PATTERN = decryptString(xorChars(""));

    public static final int EEE_DD_MMM = DateFormatId.EEE_DD_MMM.getValue();
    public static String EEE_DD_MMM_PATTERN = decryptString(xorChars(""));
    public static String EEE_DD_MMM_ALT_PATTERN = decryptString(xorChars(""));

    public static final int EEE_DD_MM = DateFormatId.EEE_DD_MM.getValue();
    public static String EEE_DD_MM_PATTERN =
            decryptString(xorChars("")) + separator + decryptString(xorChars(""));
    public static String EEE_DD_MM_ALT_PATTERN =
            decryptString(xorChars("")) + separator + decryptString(xorChars(""));

    public static final int EEE_DD = DateFormatId.EEE_DD.getValue();
    public static String EEE_DD_PATTERN = decryptString(xorChars(""));

    public static final int DD_MM_YYYY = DateFormatId.DD_MM_YYYY.getValue();
    public static String DD_MM_YYYY_PATTERN =
            decryptString(xorChars("")) + separator +
                    decryptString(xorChars("")) + separator + decryptString(xorChars(""));
    public static String DD_MM_YYYY_ALT_PATTERN =
            decryptString(xorChars("")) + separator +
            decryptString(xorChars("")) + separator + decryptString(xorChars(""));

    public static final int YYYY_MM_DD = DateFormatId.YYYY_MM_DD.getValue();
    public static String YYYY_MM_DD_PATTERN =
            decryptString(xorChars("")) + separator +
                    decryptString(xorChars("")) + separator +
                    decryptString(xorChars(""));

    static {
        // Runs after every field initializer above. If two DateFormatId values shared a number,
        // the later put would replace the earlier set.
        formatCache.put(DD_MM_YY_HH_MM, new FormatSet(DD_MM_YY_HH_MM_PATTERN, DD_MM_YY_HH_MM_ALT_PATTERN, DD_MM_YY_HH_MM));
        formatCache.put(DD_MM_YY, new FormatSet(DD_MM_YY_PATTERN, DD_MM_YY_ALT_PATTERN, DD_MM_YY));
        formatCache.put(DD_MMMMM_YYYY_HH_MM, new FormatSet(DD_MMMMM_YYYY_HH_MM_PATTERN, DD_MMMMM_YYYY_HH_MM_ALT_PATTERN, DD_MMMMM_YYYY_HH_MM));
        formatCache.put(DD_MMMMM_YYYY, new FormatSet(DD_MMMMM_YYYY_PATTERN, DD_MMMMM_YYYY_ALT_PATTERN, DD_MMMMM_YYYY));
        formatCache.put(DD_MMM_HH_MM, new FormatSet(DD_MMM_HH_MM_PATTERN, DD_MMM_HH_MM_ALT_PATTERN, DD_MMM_HH_MM));
        formatCache.put(DD_MMM_YY, new FormatSet(DD_MMM_YY_PATTERN, DD_MMM_YY_ALT_PATTERN, DD_MMM_YY));
        formatCache.put(DD_MMMMM, new FormatSet(DD_MMMMM_PATTERN, DD_MMMMM_ALT_PATTERN, DD_MMMMM));
        formatCache.put(DD_MMM, new FormatSet(DD_MMM_PATTERN, DD_MMM_ALT_PATTERN, DD_MMM));
        formatCache.put(EEE_DD_MM_YY_HH_MM, new FormatSet(EEE_DD_MM_YY_HH_MM_PATTERN, EEE_DD_MM_YY_HH_MM_ALT_PATTERN, EEE_DD_MM_YY_HH_MM));
        formatCache.put(EEE_DD_MM_YY, new FormatSet(EEE_DD_MM_YY_PATTERN, EEE_DD_MM_YY_ALT_PATTERN, EEE_DD_MM_YY));
        formatCache.put(EEE_DD_MMM_YY, new FormatSet(EEE_DD_MMM_YY_PATTERN, EEE_DD_MMM_YY_ALT_PATTERN, EEE_DD_MMM_YY));
        formatCache.put(EEE_HH_MM, new FormatSet(EEE_HH_MM_PATTERN, EEE_HH_MM_PATTERN, EEE_HH_MM));
        formatCache.put(DD_MM, new FormatSet(DD_MM_PATTERN, DD_MM_ALT_PATTERN, DD_MM));
        formatCache.put(DD, new FormatSet(DD_PATTERN, DD_PATTERN, DD));
        formatCache.put(HH_MM, new FormatSet(HH_MM_PATTERN, HH_MM_PATTERN, HH_MM));
        formatCache.put(EEE_DD_MMM, new FormatSet(EEE_DD_MMM_PATTERN, EEE_DD_MMM_ALT_PATTERN, EEE_DD_MMM));
        formatCache.put(EEE_DD_MM, new FormatSet(EEE_DD_MM_PATTERN, EEE_DD_MM_ALT_PATTERN, EEE_DD_MM));
        formatCache.put(EEE_DD, new FormatSet(EEE_DD_PATTERN, EEE_DD_PATTERN, EEE_DD));
        formatCache.put(DD_MM_YYYY, new FormatSet(DD_MM_YYYY_PATTERN, DD_MM_YYYY_ALT_PATTERN, DD_MM_YYYY));
        formatCache.put(YYYY_MM_DD, new FormatSet(YYYY_MM_DD_PATTERN, YYYY_MM_DD_PATTERN, YYYY_MM_DD));
    }

    /** The format set stored under the given format id, or null. */
    static FormatSet getFormatSet(int id) {
        // Returns null for any id not put in the static block.
        return formatCache.get(id);
    }

    /**
     * Assigned after the static block in textual order, so it only holds DD_MM_YY once class
     * initialization has finished.
     */
    private static final int defaultFormat = DD_MM_YY;
    static String format(String pattern) {
        // Uses the DD_MM_YY set whatever pattern is passed in.
        FormatSet set = formatCache.get(defaultFormat);
        return set.format(pattern);
    }

    /**
     * Works on a new array from toCharArray. Length 0 is returned as is, length 1 has its one char
     * XORed with 6, and length 2 or more comes back unchanged.
     */
    private static char[] xorChars(String s)
    {
        char[] chars = s.toCharArray();
        int len = chars.length;
        if (len < 2) {
            if (len == 0) {
                return chars;
            }
            chars[0] = (char) (chars[0] ^ 6);
        }
        return chars;
    }

    private static String decryptString(char[] chars)
    {
        // Same scheme as the other decoders: key by index modulo 5, so index 6 uses 6 % 5 = 1,
        // which is 68. The array is changed in place and the result is interned.
        int j = 0;
        while (j < chars.length) {
            int n;
            switch (j % 5)
            {
                case 0:
                    n = 18;
                    break;
                case 1:
                    n = 68;
                    break;
                case 2:
                    n = 15;
                    break;
                case 3:
                    n = 64;
                    break;
                default:
                    n = 6;
            }
            chars[j] = (char) (chars[j] ^ n);
            j++;
        }
        return new String(chars).intern();
    }
}
