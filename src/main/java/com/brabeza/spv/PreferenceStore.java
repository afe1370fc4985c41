/*
 * Gives typed access to the user's preferences, all kept under one java.util.prefs node for the
 * current user. Each accessor builds a new Setting from a key and a default. The runtime type of
 * the default decides how the stored text is parsed back. Settings cache nothing, so two Setting
 * objects for the same key always read the same stored text. Every write or reset flushes the node
 * at once. The single instance adds a few views over particular settings.
 */
package com.brabeza.spv;

import java.awt.print.PageFormat;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The user's preferences, typed and with defaults, kept with java.util.prefs.
 */
public class PreferenceStore {
    private static final PreferenceStore instance = new PreferenceStore();

    /**
     * Every Setting shares this node, so all keys sit side by side in one user node and must
     * differ from one another.
     */
    private static final Preferences node = Preferences.userRoot().node("com/brabeza/spv");

    /** One preference: its key and default value, whose type is the preference's type. */
    public static class Setting<T> {
        private final String key;
        private final T defaultValue;

        Setting(String key, T defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        @SuppressWarnings("unchecked")
        public T getValue() {
            // A missing key gives the default, so no setting needs to be written before it is
            // first read.
            String text = node.get(key, null);
            if (text == null) {
                return defaultValue;
            }
            // The default's type picks the parser. Integer and Double parse the text and throw
            // NumberFormatException if it is not a number. Boolean is true only for "true", in any
            // case. Any other type gets the text itself. E.g. a stored "12" read through
            // sizeSetting gives the Integer 12.
            Object value = defaultValue instanceof Integer ? Integer.valueOf(text)
                    : defaultValue instanceof Double ? Double.valueOf(text)
                    : defaultValue instanceof Boolean ? (Object) Boolean.valueOf(text) : text;
            return (T) value;
        }

        public void setValue(T value) {
            // Values are stored as their string form, which getValue parses back according to the
            // type of the default.
            setString(String.valueOf(value));
        }

        public String getString() {
            return String.valueOf(getValue());
        }

        public void setString(String value) {
            node.put(key, value);
            // Flushes after every write so the value reaches the backing store at once; a flush
            // failure is only logged.
            flush();
        }

        public T getDefaultValue() {
            return defaultValue;
        }

        public boolean isDefault() {
            // The stored text is parsed before the comparison, so any text that parses to the
            // default counts as default; e.g. "07" for a setting whose default is 7.
            return getValue().equals(defaultValue);
        }

        public void reset() {
            // With the key removed, getValue falls back to the default again.
            node.remove(key);
            flush();
        }
    }

    /**
     * Backing store errors are logged rather than thrown, so a write or reset never fails for its
     * caller.
     */
    private static void flush() {
        try {
            node.flush();
        } catch (BackingStoreException ex) {
            Log.error(ex.getMessage());
        }
    }

    public static PreferenceStore getInstance() {
        return instance;
    }

    /** The store of the current user's profile. */
    public static PreferenceStore getCurrent() {
        // Returns the same single instance as getInstance.
        return instance;
    }

    /** True while the user has given no name. */
    public boolean isEmpty() {
        // Empty means the name is not stored or is stored as the empty text that is also its
        // default.
        return nameSetting().isDefault();
    }

    public String getPath() {
        // The node's absolute path in the user preference tree.
        return node.absolutePath();
    }

    /** The date pattern in use. */
    public String getFormat() {
        // With no pattern stored, this gives the short date pattern of the default locale.
        return dateFormatSetting().getValue();
    }

    // options dialog, general page
    public static Setting<String> unitSetting() { return new Setting<String>("unit", ""); }
    public static Setting<Integer> pageCountSetting() { return new Setting<Integer>("pageCount", 1); }
    public static Setting<Integer> dayCountSetting() { return new Setting<Integer>("dayCount", 1); }
    public static Setting<Integer> weekCountSetting() { return new Setting<Integer>("weekCount", 1); }
    public static Setting<String> separatorSetting() { return new Setting<String>("separator", ""); }
    public static Setting<Boolean> flagSetting() { return new Setting<Boolean>("flag", false); }
    public static Setting<Boolean> dateSetting() { return new Setting<Boolean>("date", false); }

    // display page
    public static Setting<String> modeSetting() { return new Setting<String>("mode", ""); }
    public static Setting<Boolean> displaySetting() { return new Setting<Boolean>("display", false); }
    public static Setting<Boolean> shadowSetting() { return new Setting<Boolean>("shadow", false); }

    // format page
    public static Setting<String> dateFormatSetting() {
        // The default is the default locale's short date pattern, worked out afresh each time this
        // setting is built.
        return new Setting<String>("dateFormat",
                ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT)).toPattern());
    }
    public static Setting<String> dateSeparatorSetting() { return new Setting<String>("dateSeparator", "/"); }
    public static Setting<String> formatKeySetting() { return new Setting<String>("formatKey", ""); }
    public static Setting<Boolean> advancedSetting() { return new Setting<Boolean>("advanced", false); }

    // content page
    public static Setting<String> nameSetting() { return new Setting<String>("name", ""); }
    public static Setting<String> emailSetting() { return new Setting<String>("email", ""); }
    public static Setting<Integer> sizeSetting() { return new Setting<Integer>("size", 10); }
    public static Setting<String> passwordSetting() { return new Setting<String>("password", ""); }

    // page setup, in points; the right and bottom values are the printable width and height
    public static Setting<Integer> paperIndexPreference() { return new Setting<Integer>("paperIndex", 0); }
    /**
     * 595 by 842 points is A4, so the page setup defaults to A4 in portrait.
     */
    public static Setting<Double> paperWidthPreference() { return new Setting<Double>("paperWidth", 595.0); }
    public static Setting<Double> paperHeightPreference() { return new Setting<Double>("paperHeight", 842.0); }
    public static Setting<Double> leftMarginPreference() { return new Setting<Double>("leftMargin", 72.0); }
    public static Setting<Double> topMarginPreference() { return new Setting<Double>("topMargin", 72.0); }
    public static Setting<Double> rightMarginPreference() { return new Setting<Double>("rightMargin", 451.0); }
    public static Setting<Double> bottomMarginPreference() { return new Setting<Double>("bottomMargin", 698.0); }
    public static Setting<String> unitPreference() { return new Setting<String>("pageUnit", ""); }
    public static Setting<Integer> scalePreference() { return new Setting<Integer>("scale", 100); }
    public static Setting<Integer> pagesWidePreference() { return new Setting<Integer>("pagesWide", 1); }
    public static Setting<Integer> pagesTallPreference() { return new Setting<Integer>("pagesTall", 1); }
    public static Setting<Boolean> printBackgroundPreference() { return new Setting<Boolean>("printBackground", true); }
    public static Setting<String> printerNamePreference() { return new Setting<String>("printerName", ""); }
    public static Setting<Boolean> borderlessPreference() { return new Setting<Boolean>("borderless", false); }
    public static Setting<Integer> modePreference() { return new Setting<Integer>("pageMode", PageFormat.PORTRAIT); }
}
