/*
 * Looks up configuration values through getValue, which rejects keys outside a fixed set. On the
 * first lookup it loads a Properties object from a per-user file, and it fills any missing key in
 * memory from defaultValueFor. getFilePath builds the file's location, preferring a directory that
 * getConfigDir makes under a root taken from a system property and otherwise using an older
 * location. loadProperties moves an older file into place before reading. That state is static and
 * loaded once, while instances keep a last-directory value in java.util.prefs.
 */
package com.brabeza.spv;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.prefs.Preferences;

/**
 * Reads configuration values from the settings file and supplies
 * default values for keys that are missing there.
 */
public class SettingsStore {

    // strings this class uses at run time
    private static final String[] stringTable = {
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars(""))
    };

    /**
     * Stays null until the first lookupValue; after that the file is never read again, so edits
     * made to it while running are not seen.
     */
    private static Properties properties = null;
    private static boolean loaded = false;
    /**
     * Together with extension, this names the legacy file that getFilePath checks for when
     * checkOldPath is true.
     */
    private static String baseName = xorToString(xorChars(""));
    private static String extension = xorToString(xorChars(""));

    /**
     * Read once at class load; getFilePath and getConfigDir place it between the parts of every
     * path they build.
     */
    public static final String fileSeparator = System.getProperty(
            xorToString(xorChars("")));
    /**
     * Declared after stringTable, because static initializers run in textual order; above it, the
     * array would still be null and indexing it would throw. Each listed key is also accepted by
     * isKnownKey.
     */
    public static final String[] supportedKeys = {
            stringTable[61],
            stringTable[37],
            stringTable[29],
            stringTable[10]
    };
    /**
     * Each of these three defaults goes through xorToString and then StringDecoder.decode at class
     * load. defaultValueFor returns them for keys 23, 58 and 21.
     */
    public static final String defaultFontName = StringDecoder.decode(
            xorToString(
                    xorChars("")));
    public static final String defaultEncoding = StringDecoder.decode(
            xorToString(
                    xorChars("")));
    public static final String defaultLanguage = StringDecoder.decode(
            xorToString(
                    xorChars("")));
    /**
     * Returned as the default for key stringTable[51].
     */
    public static final String zeroString = Integer.toString(0);
    private static final Vector<ConfigEntry> pendingItems = new Vector<ConfigEntry>();
    private static final Map<String, Vector<ConfigEntry>> itemsByKey = new HashMap<String, Vector<ConfigEntry>>();
    public static boolean flag = false;

    /**
     * Any exception from lookupValue is caught here, including an unknown key and a
     * NullPointerException from a null key. The user sees a message box ending in the key (a null
     * key prints as "null"), and the method returns "" instead of throwing.
     */
    public static String getValue(String key) {
        try {
            return lookupValue(key);
        } catch (Exception pe) {
            // Only stringTable[0] is decoded; stringTable[1] is appended as xorToString returned
            // it.
            StringBuffer sb = new StringBuffer();
            sb.append(StringDecoder.decode(stringTable[0]));
            sb.append(stringTable[1]);
            sb.append(key);
            MessageBox.show(sb.toString());
        }
        return "";
    }

    private static String lookupValue(String key) throws Exception {
        // The key check runs before any loading, so an unknown key neither loads the file nor adds
        // an entry.
        if (!isKnownKey(key)) {
            StringBuffer sb = new StringBuffer(StringDecoder.decode(stringTable[6])).append(key);
            throw new Exception(sb.toString());
        }
        // Properties is created before loading, so a failed load still leaves an object for the
        // default-filling step below.
        if (properties == null) {
            properties = new Properties();
            // An IOException is swallowed, for example when getFilePath returned "" and no file
            // can be opened, so every key then falls back to its default.
            try {
                loadProperties();
            } catch (IOException ioe) {
                /* Do nothing, logic below will set the right values. */
            }
        }
        // The default is stored with setProperty, so later lookups find it without calling
        // defaultValueFor again. Nothing here writes it back to the file.
        if (!properties.containsKey(key)) {
            storeDefault(key);
        }
        return properties.getProperty(key);
    }

    /**
     * Exact, case-sensitive matching against a fixed list; calling equals on a null key throws a
     * NullPointerException, which getValue catches.
     */
    private static boolean isKnownKey(String key) {
        return key.equals(stringTable[46]) || key.equals(stringTable[11]) ||
                key.equals(stringTable[18]) || key.equals(stringTable[51]) ||
                key.equals(stringTable[41]) || key.equals(stringTable[49]) ||
                key.equals(stringTable[24]) || key.equals(stringTable[25]) ||
                key.equals(stringTable[31]) || key.equals(stringTable[54]) ||
                key.equals(stringTable[38]) || key.equals(stringTable[15]) ||
                key.equals(stringTable[28]) || key.equals(stringTable[9]) ||
                key.equals(stringTable[14]) || key.equals(stringTable[32]) ||
                key.equals(stringTable[34]) || key.equals(stringTable[58]) ||
                key.equals(stringTable[36]) || key.equals(stringTable[17]) ||
                key.equals(stringTable[21]) || key.equals(stringTable[23]) ||
                key.equals(stringTable[61]) || key.equals(stringTable[37]) ||
                key.equals(stringTable[29]) || key.equals(stringTable[10]) ||
                key.equals(stringTable[26]) || key.equals(stringTable[42]) ||
                key.equals(stringTable[53]) || key.equals(stringTable[59]) ||
                key.equals(stringTable[22]) || key.equals(stringTable[55]) ||
                key.equals(stringTable[19]) || key.equals(stringTable[8]) ||
                key.equals(stringTable[39]) || key.equals(stringTable[48]) ||
                key.equals(stringTable[33]) || key.equals(stringTable[45]) ||
                key.equals(stringTable[35]) || key.equals(stringTable[57]) ||
                key.equals(stringTable[13]) || key.equals(stringTable[56]) ||
                key.equals(stringTable[60]) || key.equals(stringTable[44]) ||
                key.equals(stringTable[12]) || key.equals(stringTable[20]) ||
                key.equals(stringTable[50]) || key.equals(stringTable[7]) ||
                key.equals(stringTable[16]) || key.equals(stringTable[30]) ||
                key.equals(stringTable[47]) || key.equals(stringTable[27]) ||
                key.equals(stringTable[43]) || key.equals(stringTable[52]) ||
                key.equals(stringTable[40]);

    }

    /**
     * Returns the first matching branch, and "" for any key that matches none, known or not; the
     * method is public and does not call isKnownKey. Several keys share one value: keys 8, 48 and
     * 45 each give stringTable[66].
     */
    public static String defaultValueFor(String key) {
        if (key.equals(stringTable[41]) || key.equals(stringTable[28])) {
            return "";
        } else if (key.equals(stringTable[50])) {
            return stringTable[81];
        } else if (key.equals(stringTable[27])) {
            return "";
        } else if (key.equals(stringTable[51])) {
            return zeroString;
        } else if (key.equals(stringTable[24])) {
            return stringTable[65];
        } else if (key.equals(stringTable[49])) {
            // Key 49's default is the same string as key 24's default, passed through
            // DateFormats.format.
            return DateFormats.format(stringTable[65]);
        } else if (key.equals(stringTable[9]) || key.equals(stringTable[36]) ||
                key.equals(stringTable[43]) || key.equals(stringTable[52])) {
            return "";
        } else if (key.equals(stringTable[14])) {
            return stringTable[80];
        } else if (key.equals(stringTable[58])) {
            return defaultEncoding;
        } else if (key.equals(stringTable[21])) {
            return defaultLanguage;
        } else if (key.equals(stringTable[32]) || key.equals(stringTable[34])) {
            return "";
        } else if (key.equals(stringTable[23])) {
            return defaultFontName;
        } else if (key.equals(stringTable[8])) {
            return stringTable[66];
        } else if (key.equals(stringTable[39])) {
            return stringTable[68];
        } else if (key.equals(stringTable[48])) {
            return stringTable[66];
        } else if (key.equals(stringTable[33])) {
            return stringTable[68];
        } else if (key.equals(stringTable[45])) {
            return stringTable[66];
        } else if (key.equals(stringTable[35])) {
            return stringTable[68];
        } else if (key.equals(stringTable[26])) {
            return stringTable[64];
        } else if (key.equals(stringTable[42])) {
            return stringTable[70];
        } else if (key.equals(stringTable[53])) {
            return stringTable[73];
        } else if (key.equals(stringTable[59])) {
            return stringTable[73];
        } else if (key.equals(stringTable[22])) {
            return stringTable[69];
        } else if (key.equals(stringTable[55])) {
            return stringTable[67];
        } else if (key.equals(stringTable[19])) {
            return "";
        } else if (key.equals(stringTable[57])) {
            return stringTable[74];
        } else if (key.equals(stringTable[13])) {
            return stringTable[71];
        } else if (key.equals(stringTable[56])) {
            return stringTable[78];
        } else if (key.equals(stringTable[60])) {
            return stringTable[79];
        } else if (key.equals(stringTable[44])) {
            return stringTable[77];
        } else if (key.equals(stringTable[12])) {
            return stringTable[75];
        } else if (key.equals(stringTable[17])) {
            return "";
        } else if (key.equals(stringTable[20])) {
            return "";
        } else if (key.equals(stringTable[16])) {
            return stringTable[76];
        } else if (key.equals(stringTable[40])) {
            return stringTable[72];
        } else {
            return "";
        }
    }

    /**
     * Requires properties to be non-null; lookupValue sets it before calling this method.
     */
    static void storeDefault(String key) {
        properties.setProperty(key, defaultValueFor(key));
    }

    private static void loadProperties()
            throws IOException {
        // Passing true makes the path "" when neither the new file nor the legacy file exists, and
        // the FileInputStream below then fails with an IOException.
        String filePath = getFilePath(true);
        File configFile = new File(filePath);
        // Renaming only happens when the new file is missing and the file named by stringTable[2]
        // exists. A failed rename is not checked, and the read then goes on from the new path.
        File oldConfigFile = new File(stringTable[2]);
        if (!configFile.exists() && oldConfigFile.exists()) {
            oldConfigFile.renameTo(new File(filePath));
        }
        // try-with-resources closes the stream even when load throws.
        try (FileInputStream in = new FileInputStream(filePath)) {
            properties.load(in);
        }
    }

    /**
     * Removes only U+0020 spaces, so "A B" becomes "AB"; tabs and other whitespace are kept.
     */
    private static String stripSpaces(String str) {
        StringBuffer buf = new StringBuffer();
        int len = str.length();
        for (int i = 0; i < len; i++) {
            char c = str.charAt(i);
            if (c != ' ') {
                buf.append(c);
            }
        }
        return buf.toString();
    }

    public static String getFilePath(boolean checkOldPath) {
        // stringTable[3] is the fallback when reading the property throws, for example when a
        // security manager denies it.
        String osname = stringTable[3];
        try {
            osname = System.getProperty(stringTable[4]);
        } catch (Exception x) {
        }
        // Calling getConfigDir may create its directory as a side effect, even when only a path is
        // wanted.
        String configdir = getConfigDir();
        StringBuffer sb = new StringBuffer();
        // oldStyle is stringTable[5] followed by a separator; it serves as the directory when
        // getConfigDir fails and as the prefix of the legacy file name.
        sb.append(stringTable[5]);
        sb.append(fileSeparator);
        String oldStyle = sb.toString();
        sb.setLength(0);
        // The file name is the property value without spaces followed by extension.
        sb.append(stripSpaces(osname));
        sb.append(extension);
        String filename = sb.toString();
        sb.setLength(0);
        // getConfigDir returns "" only when it could not create its directory, so this falls back
        // to the older location.
        if (configdir.equals("")) {
            sb.append(oldStyle);
        } else {
            sb.append(configdir);
        }
        sb.append(filename);
        String configPath = sb.toString();
        File configFile = new File(configPath);
        // When checkOldPath is true and the new file is missing, a legacy file still makes the
        // method return the new path, which lets loadProperties move the old file there.
        if (checkOldPath && !configFile.exists()) {
            sb.setLength(0);
            sb.append(oldStyle);
            sb.append(baseName);
            sb.append(extension);
            File oldFile = new File(sb.toString());
            if (!oldFile.exists()) {
                // With neither file present the caller gets "" instead of a path.
                return "";
            }
        }
        return configPath;
    }

    public static String getConfigDir()
    {
        // String.valueOf turns a missing property into the text "null", so the directory is then
        // built from that text instead of failing.
        StringBuffer sb =
                new StringBuffer(String.valueOf(System.getProperty(stringTable[63])));
        sb.append(fileSeparator).append(stringTable[62]).append(
                fileSeparator);
        File psDir = new File(sb.toString());
        if (!psDir.exists()) {
            // mkdir creates only the last level, so the root directory must already exist; on
            // failure "" tells getFilePath to use the older location.
            if (!psDir.mkdir()) {
                return "";
            }
        }
        return sb.toString();
    }

    /** The root of the user profiles' directories: the program's home. */
    public static String getRootDirectory() {
        return SPVFrame.getHomeDirectory();
    }

    /** The name of the user profile: the user's login name. */
    public static String getProfileName() {
        // The value comes straight from the JVM's system properties at each call.
        return System.getProperty("user.name");
    }

    /** The store of the values that the program keeps between runs. */
    public static SettingsStore preferences() {
        // Each call returns a new object with no fields; the instance methods go through the same
        // Preferences node, so every instance sees the same values.
        return new SettingsStore();
    }

    /** The directory of the document last opened or saved, or null. */
    public String getLastDirectory() {
        // The node is the user node for this class's package, so the value persists between runs
        // and is shared with setLastDirectory.
        return Preferences.userNodeForPackage(SettingsStore.class).get("lastDirectory", null);
    }

    public void setLastDirectory(String directory) {
        // Preferences.put throws NullPointerException for a null directory.
        Preferences.userNodeForPackage(SettingsStore.class).put("lastDirectory", directory);
    }

    /** First decoding step: a one-character string gets its character masked. */
    private static char[] xorChars(String startString) {
        char[] chars = startString.toCharArray();
        // Strings of any other length pass through unchanged; a one-char string is masked here
        // with 0x47 and again by xorToString at index 0 with 27, a combined mask of 71 ^ 27 = 92.
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 0x47);
        }
        return chars;
    }

    private static String xorToString(char[] chars) {
        // The mask depends on i % 5; the array is changed in place, and the result is interned so
        // equal strings share one instance.
        for (int i = 0, l = chars.length; i < l; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 27;
                    break;
                case 1:
                    mask = 54;
                    break;
                case 2:
                    mask = 72;
                    break;
                case 3:
                    mask = 54;
                    break;
                default:
                    mask = 71;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

}
