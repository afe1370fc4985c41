/*
 * Holds process-wide static state and helpers for a Swing application: the font scale and chosen
 * font, the supported locales, an exclusion list and flag applied from loaded settings, and a
 * notifications switch. Path helpers build data, settings, export, config and help paths from the
 * home directory and fixed entries of a string table that is XOR-decoded once when the class
 * loads. Startup code needs to call initLookAndFeel before isSupportedLocale, because only it
 * fills the locale list, and applyFonts before getCurrentFont, which returns null until then. The
 * license helpers combine a detector, verifier, recorder and registrar, and checkFileState passes
 * numeric failure codes to FailureHandler. Many methods change their branching when
 * Messages.debugFlag is nonzero.
 */
package com.brabeza.spv;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.ProgramSettings;
import com.brabeza.SaveException;

/**
 * Stores application environment data: paths, language etc.
 */
public class AppEnvironment implements SettingsLoader {
    public static final Color lightGrayColor = Color.lightGray;
    public static final Color accentColor = Color.blue;
    /**
     * Stays null until applyFonts runs, so getCurrentFont returns null before that call.
     */
    private static Font currentFont = null;
    /**
     * Multiplier for sizes that should grow with the font; it starts at 1 and initLookAndFeel may
     * set it to 1.2.
     */
    private static float fontScale = 1f;
    /**
     * Always ends with Messages.separator, so getLocalizedHelpPath can append the locale folder
     * directly after it.
     */
    private static final String baseFolderName = decodeString(decodeChars("")) +
            Messages.separator;
    /**
     * Filled only by initLookAndFeel; each call appends the same six locales again, because a
     * Vector keeps duplicates.
     */
    private static Vector<Locale> supportedLocales = new Vector<Locale>();
    /**
     * loadSettings replaces this reference with the list from the settings object, so after a load
     * it is that object's list.
     */
    private static ArrayList<Integer> excludedIds = new ArrayList<Integer>();
    private static boolean flagged = false;
    private static boolean notificationsEnabled = false;
    /**
     * Callers read entries by fixed index, and the highest index used is 88, so inserting or
     * reordering entries changes which string every caller receives.
     */
    private static final String[] encodedStrings = new String[] {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))
    };

    public static float getFontScale() {
        return fontScale;
    }

    /**
     * Called here only from initLookAndFeel, which sets 1.2 when the property flag is nonzero or
     * when a look-and-feel error happens in debug mode.
     */
    protected static void setFontScale(float scale) {
        fontScale = scale;
    }

    /**
     * Scales numeric value by current scale of a font
     * @param value original value
     * @return scaled value
     */
    public static float scaleByFontScale(float value) {
        // For example, with a scale of 1.2, a value of 10 becomes 12.0.
        return value * fontScale;
    }

    /**
     * Gets parent path for the specified path.
     * @param path path to get parent from
     * @param useDelimiter include delimiter in result
     * @return parent path
     */
    public static String getParentPath(String path, boolean useDelimiter) {
        // If the path has no separator, lastIndexOf gives -1 and substring throws; a null path
        // also throws, and both cases fall through to the empty result below.
        try {
            int pos = path.lastIndexOf(Messages.separator);
            // With "/" as the separator, "a/b/c" gives "a/b", or "a/b/" when useDelimiter is true.
            return path.substring(0, pos) + (useDelimiter ? Messages.separator : "");
        } catch (Exception ex) {
        };
        return "";
    }

    /**
     * Returns file name without path
     * @param fileName file name
     * @return file name without path
     */
    public static String getFileName(String fileName) {
        boolean dbg = Messages.debugFlag != 0;
        String res;
        // Only the text after the last separator is kept; a name without a separator is returned
        // as given.
        int pos = fileName.lastIndexOf(Messages.separator);
        if (pos > -1) {
            res = fileName.substring(pos + 1, fileName.length());
            while (res.endsWith("")) {
                res = res.substring(0, res.length() - 1);
                if (dbg) {
                    break;
                }
            }
        } else {
            res = fileName;
        }
        return res;
    }

    public static JButton createButton(String id, ActionListener listener) {
        // The label and the action command are both set to id, so a shared listener can tell
        // buttons apart by comparing getActionCommand with the id.
        JButton res = new JButton(id);
        res.setActionCommand(id);
        res.addActionListener(listener);
        return res;
    }

    public static Component createHorizontalGap() {
        // Horizontal gaps stay at 5 pixels, while vertical gaps grow with the font scale.
        return createHorizontalStrut(5);
    }

    public static Component createHorizontalStrut(int width) {
        return Box.createRigidArea(new Dimension(width, 0));
    }

    public static Component createVerticalGap() {
        // The scaled value is truncated by the cast, so a scale of 1.2 gives a 12-pixel gap and a
        // scale of 1.25 gives 12 from 12.5.
        return createVerticalStrut((int) AppEnvironment.scaleByFontScale(10));
    }

    public static Component createVerticalStrut(int height) {
        return Box.createRigidArea(new Dimension(0, height));
    }

    public static String getDataDirectory() {
        // The settings directory is nested under this one, while the export directory is taken
        // directly from the home directory.
        return SPVFrame.getHomeDirectory() + encodedStrings[53];
    }

    public static String getSettingsDirectory() {
        return getDataDirectory() + encodedStrings[83];
    }

    public static String getExportDirectory() {
        return SPVFrame.getHomeDirectory() + encodedStrings[88];
    }

    //Returns a path built from a system property and a locale dependent folder.
    public static String getLocalizedHelpPath() {
        boolean dbg = Messages.debugFlag != 0;
        // The base folder comes from a system property, and endsWith is called on it below, so the
        // property must be set.
        String locHelpDir = System.getProperty(encodedStrings [73]);
        String loc = encodedStrings[68];
        Locale currLoc = Locale.getDefault();
        // When the debug flag is zero, the first locale match leaves the block; when it is
        // nonzero, the later checks still run, and any later match overwrites loc. If nothing
        // matches, loc keeps entry 68.
        selection: {
            if (currLoc.equals(Locales.PRIMARY_LANGUAGE) ||
                    currLoc.equals(Locales.PRIMARY_LANGUAGE_VARIANT) ||
                    currLoc.equals(Locales.PRIMARY_LANGUAGE_ALT_VARIANT)) {
                loc = encodedStrings [70];
                if (!dbg) {
                    break selection;
                };
            };
            if (currLoc.equals(Locales.SECONDARY_LANGUAGE) ||
                    currLoc.equals(Locales.SECONDARY_LANGUAGE_VARIANT)) {
                loc = encodedStrings[72];
                if (!dbg) {
                    break selection;
                };
            }
            if (currLoc.equals(Locales.TERTIARY_LANGUAGE)) {
                loc = encodedStrings[71];
            };
        }
        String sep = "";
        // A separator is added only when the property value does not already end with one, so the
        // path never gets a doubled separator.
        if (!locHelpDir.endsWith(Messages.separator)) {
            sep = Messages.separator;
        }
        // The result is the property folder, the base folder, the locale folder and entry 69, each
        // followed by a separator, with entry 74 placed in front of the whole path.
        locHelpDir += sep + baseFolderName + loc +
                Messages.separator + encodedStrings[69] +
                Messages.separator;
        String file = encodedStrings[74];
        return file + locHelpDir;
    }

    // Returns the data file path, looked up first in the application directories
    public static String locateDataFile() {
        String rootDir = SettingsStore.getRootDirectory();
        String profileName = SettingsStore.getProfileName();
        // The first candidate lies under the base directory that the current root directory and
        // profile name resolve to.
        AppDirectories appDirs = new AppDirectories(rootDir, profileName);
        String filePath = appDirs.getBaseDirectory() +
                File.separator + encodedStrings[66];
        File localFile = new File(filePath);
        // A local copy takes precedence, and its path is returned at once.
        if (localFile.exists()) {
            Log.info(encodedStrings [64]);
            return localFile.getPath();
        } else {
            // The fallback is built from a system property directory, then entry 65, then the same
            // file name as the first candidate.
            filePath = System.getProperty(encodedStrings[62]) +
                    File.separator + encodedStrings[65] +
                    File.separator + encodedStrings[66];
            // A missing fallback is logged, but its path is returned anyway, so callers such as
            // checkFileState must still check that the file exists.
            if (!new File(filePath).exists()) {
                Log.error(encodedStrings[63] + filePath);
                if (Messages.debugFlag == 0) {
                    return filePath;
                };
            };
            Log.info(encodedStrings[67]);
        }
        return filePath;
    }

    public static String getConfigFilePath() {
        return getExportDirectory() + encodedStrings[84];
    }

    //Checks if configuration file is readable.
    public static boolean isConfigReadable() {
        try {
            // The file is opened and closed at once without reading anything; any failure to open,
            // such as a missing file or no access, makes the result false.
            new FileReader(getConfigFilePath()).close();
        } catch (Exception ex) {
            return false;
        };
        return true;
    }

    //Returns true, if the specified identifier is not in the excluded list
    public static boolean isNotExcluded(int libraryId) {
        // The int is boxed, so contains matches by value through Integer.equals.
        return !excludedIds.contains(libraryId);
    }

    public static boolean isFlagged() {
        return flagged;
    }

    /**
     * Applies loaded settings.
     * @param config loaded configuration
     */
    public void loadSettings(ProgramSettings config) {
        // Resetting first means a null config leaves an empty list and the flag false. clear()
        // empties the list object held now, which after an earlier load is the list that the
        // earlier settings object returned.
        excludedIds.clear();
        flagged = false;
        if (config != null) {
            excludedIds = config.getExcludedIds();
            flagged = config.isFlagged();
        }
    }

    /**
     * Shows file save dialog
     */
    public static void promptSaveFile() {
        JFileChooser fc = new JFileChooser();
        ExtensionFilter filter = new ProjectFileFilter();
        SettingsStore store = SettingsStore.preferences();
        String lastDir = store.getLastDirectory();
        // The chooser starts in the remembered directory only when one is stored and not empty.
        if (lastDir != null && lastDir.length() > 0) {
            fc.setCurrentDirectory(new File(lastDir));
        };
        fc.setFileFilter(filter);
        if (fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            String fileName = fc.getSelectedFile().getAbsolutePath();
            // The full selected file path is stored as the last directory, not only its parent
            // folder.
            SettingsStore.preferences().setLastDirectory(
                    fc.getSelectedFile().getPath());
            // When the debug flag is nonzero, the dialog result only updates the remembered
            // directory and nothing is saved.
            if (Messages.debugFlag == 0) {
                // A name the filter rejects gets the filter's extension appended, so "plan"
                // becomes "plan" followed by that extension.
                if (!filter.accepts(fileName)) {
                    fileName += filter.getExtension();
                }
                if (SPVFrame.getDocument() != null) {
                    try {
                        // The frame is prepared before the document writes itself. A SaveException
                        // is logged with code 30, and updateAfterSave(true) runs whether or not
                        // the save succeeded.
                        SPVFrame.prepareSave();
                        SPVFrame.getDocument().save(fileName);
                        Log.message(Messages.translate(encodedStrings[80]) + fileName);
                    } catch (SaveException ex) {
                        Log.error(30, Messages.translate(encodedStrings[79]));
                    }
                    SPVFrame.updateAfterSave(true);
                }
            }
        }
    }

    /**
     * Replaces spaces in the given string
     * @param url string to encode
     * @return encoded string
     */
    public static String encodeSpaces(String url) {
        boolean dbg = Messages.debugFlag != 0;
        StringBuffer buff = new StringBuffer();
        // Each space is replaced by entry 61 and every other character is copied, so "a b" becomes
        // "a", entry 61, "b".
        for (int i = 0, n = url.length(); i < n; i++) {
            // With the debug flag nonzero, any non-empty input is returned unchanged on the first
            // pass; empty input gives an empty result either way.
            if (dbg) {
                return url;
            };
            char ch = url.charAt(i);
            switch (ch) {
                case ' ':
                    buff.append(encodedStrings[61]);
                    break;
                default:
                    buff.append(ch);
            }
        }
        return buff.toString();
    }

    /**
     * Runs the handler that fits the detected type
     * @param key first argument
     * @param homePath second argument
     * @return result of the key verifier, false otherwise
     */
    public static boolean matchesLicense(String key,
                                         String homePath) {
        boolean dbg = Messages.debugFlag != 0;
        boolean res = false;
        // The detected license type alone decides which path runs; the arguments are used only by
        // the verifier, recorder and registrar.
        LicenseType licType = new LicenseDetector().type();
        switch(licType) {
            // Only this branch sets res. With the debug flag zero, DEMO and TRIAL return the
            // verifier result; FULL records the key and returns false; KEYED and ALLOWED register
            // the key and return false; any other type returns false.
            case DEMO:
            case TRIAL:
                KeyVerifier verifier = new KeyVerifier();
                res = verifier.verify(key, homePath);
                if (!dbg) {
                    return res;
                }
                // falls through
            case FULL:
                new LicenseRecorder().record(key);
                if (!dbg) {
                    return res;
                }
                // falls through
            case KEYED:
            case ALLOWED:
                new LicenseRegistrar().register(key);
                break;
            default:
                break;
        }
        return res;
    }

    public static boolean verifyLicenseDefault(String homePath) {
        return AppEnvironment.verifyLicense(homePath, "");
    }

    //Tries the plain value first, then the prefixed one.
    public static boolean verifyLicense(String homePath, String info) {
        // The call passes homePath as the key and info as the home path. If that fails, it tries
        // again with entry 76 placed in front, and it logs message 20 when both attempts fail.
        boolean res = matchesLicense(homePath, info);
        if (!res) {
            res = matchesLicense(encodedStrings[76] + homePath, info);
        };
        if (!res) {
            Log.info(20, encodedStrings[75]);
        };
        return res;
    }

    /**
     * Checks validity and content state of the data file.
     * @param checkContent report failure without reading the file
     * @param dataFlag value passed to the validity check
     * @param restart pass failure to the failure handler, if true
     * @return state
     */
    static boolean checkFileState(boolean checkContent, int dataFlag,
                                  boolean restart) {
        boolean dbg = Messages.debugFlag != 0;
        int failCode;
        // Failure codes follow the order of the checks: 4 when checkContent is set, 1 for a
        // missing file, 3 for a locked file, 7 for a revoked file, and 2 for invalid content.
        if (checkContent) {
            failCode = 4;
            if (!dbg) {
                // The && short-circuits, so when restart is false the handler is never called and
                // the method simply returns false.
                return restart && FailureHandler.handle(failCode);
            }
        };
        // locateDataFile is called again for the read below, so its lookup and log messages happen
        // twice.
        if (!LicenseFiles.exists(locateDataFile())) {
            failCode = 1;
            if (!dbg) {
                return restart && FailureHandler.handle(failCode);
            }
        };
        String content;
        try {
            // A read failure is treated as empty content, which then goes to the validity check
            // and normally leads to code 2.
            content = LicenseFiles.read(locateDataFile());
        } catch (Exception ex) {
            content = "";
        };
        boolean valid = LicenseFiles.isValid(content, dataFlag);
        if (valid) {
            if (LicenseFiles.isLocked(content)) {
                failCode = 3;
                if (!dbg) {
                    return restart && FailureHandler.handle(failCode);
                }
            };
            if (!LicenseFiles.isRevoked(content)) {
                return true;
            };
            failCode = 7;
            // In debug mode a revoked file still counts as a success.
            if (dbg) {
                return true;
            }
        } else {
            failCode = 2;
        };
        return restart && FailureHandler.handle(failCode);
    }

    /**
     * Returns 0 if the property is empty, 1 otherwise
     * @return flag
     */
    public static int getPropertyFlag() {
        // Gives 0 only when the property equals the empty string; an unset property would make
        // equals throw, because getProperty returns null.
        return System.getProperty(encodedStrings[85])
                .equals("") ? 0 : 1;
    }

    public static boolean isWindows() {
        // The property value is lowercased before the prefix test, so the test ignores case.
        return System.getProperty(encodedStrings[86])
                .toLowerCase().startsWith(encodedStrings[87]);
    }

    /**
     * Checks, if native look and feel is used
     * @return true, if native look and feel is used
     */
    public static boolean isNativeLookAndFeel() {
        // Outside Windows this is false even when the system look and feel is installed.
        return isWindows() &&
                UIManager.getSystemLookAndFeelClassName()
                .equals(UIManager.getLookAndFeel().getClass().getName());
    }

    /**
     * Reads locale saved in file
     * @return locale saved in file
     */
    static String readLocaleSetting() {
        char[] buff = new char[80];
        int count;
        // A single read call, so at most the first 80 characters are used; a missing or unreadable
        // file gives an empty setting.
        try (FileReader reader = new FileReader(encodedStrings[81])) {
            count = reader.read(buff);
        } catch (Exception ex) {
            return "";
        }
        return new String(buff, 0, count).trim();
    }

    /**
     * Modifies look and feel settings.
     */
    static void initLookAndFeel() {
        boolean dbg = Messages.debugFlag != 0;
        // This system property is set before the look and feel, whichever branch runs below.
        System.setProperty(encodedStrings[58], encodedStrings[60]);
        // When the property flag is 0, the look and feel comes from SPVFrame and the default
        // locale comes from the saved setting. Otherwise only the font scale is raised to 1.2.
        if (getPropertyFlag() == 0) {
            try {
                UIManager.setLookAndFeel(SPVFrame.getLookAndFeelName());
                String locale = readLocaleSetting();
                selection: {
                    if (locale.compareTo(encodedStrings[56]) == 0) {
                        Locale.setDefault(Locales.PRIMARY_LANGUAGE);
                        if (!dbg) {
                            break selection;
                        }
                    };
                    if (locale.compareTo(encodedStrings[57]) == 0) {
                        Locale.setDefault(Locales.SECONDARY_LANGUAGE);
                        if (!dbg) {
                            break selection;
                        }
                    };
                    if (locale.compareTo(encodedStrings[55]) == 0) {
                        Locale.setDefault(Locales.TERTIARY_LANGUAGE);
                        if (!dbg) {
                            break selection;
                        }
                    }
                    Locale.setDefault(Locale.getDefault());
                }
            } catch (Exception ex) {
                Log.error(ex.getMessage());
                if (dbg) {
                    setFontScale(1.2f);
                }
            };
        } else {
            setFontScale(1.2f);
        };
        // Locale.equals compares language, country and variant, so isSupportedLocale needs an
        // exact match with one of these six.
        supportedLocales.add(Locales.PRIMARY_LANGUAGE_VARIANT);
        supportedLocales.add(Locales.PRIMARY_LANGUAGE);
        supportedLocales.add(Locales.PRIMARY_LANGUAGE_ALT_VARIANT);
        supportedLocales.add(Locales.SECONDARY_LANGUAGE);
        supportedLocales.add(Locales.SECONDARY_LANGUAGE_VARIANT);
        supportedLocales.add(Locales.TERTIARY_LANGUAGE);
        // This second property is set only when isWindows is true.
        if (isWindows()) {
            System.setProperty(encodedStrings[54], encodedStrings[59]);
        }
    }

    /**
     * Checks if current locale is supported by application
     * @return true, if locale is supported
     */
    public static boolean isSupportedLocale() {
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Sets appropriate application fonts
     * @param appFrame main application window
     */
    static void applyFonts(SPVFrame appFrame) {
        boolean dbg = Messages.debugFlag != 0;
        Locale currLoc = Locale.getDefault();
        String currentFontName;
        String[] fonts;
        // The default font under entry 48 supplies the size for every font built below; if that
        // key has no Font, getSize throws.
        Font defFont = (Font) UIManager.get(encodedStrings[48]);
        try {
            // Entry 26 is tried first; if building it throws, entry 5 is used. That font is kept
            // when none of the locale's candidates is installed.
            currentFont = new Font(encodedStrings[26],
                    Font.PLAIN, defFont.getSize());
        } catch (Exception ex) {
            currentFont = new Font(encodedStrings[5],
                    Font.PLAIN, defFont.getSize());
        };
        // Family names are requested in the US locale, so they can be compared with the fixed
        // candidate names whatever the UI language is.
        String[] availFontNames = GraphicsEnvironment
                .getLocalGraphicsEnvironment()
                .getAvailableFontFamilyNames(Locale.US);
        // Each script locale has its own candidate list, every list starts with entry 26, and
        // locales not listed fall back to entries 26 and 5.
        if (currLoc.equals(Locales.FIRST_SCRIPT) ||
                currLoc.equals(Locales.FIRST_SCRIPT_VARIANT)) {
            fonts = new String[] { encodedStrings[26],
                encodedStrings[8], encodedStrings[46],
                encodedStrings[7]};
        } else {
            if (currLoc.equals(Locales.SECOND_SCRIPT) ||
                    currLoc.equals(Locales.SECOND_SCRIPT_VARIANT) ||
                    currLoc.equals(Locales.SECOND_SCRIPT_ALT_VARIANT)) {
                fonts = new String[] { encodedStrings[26],
                    encodedStrings[25], encodedStrings[51],
                    encodedStrings[28]};
            } else {
                if (currLoc.equals(Locales.THIRD_SCRIPT) ||
                        currLoc.equals(Locales.THIRD_SCRIPT_VARIANT)) {
                    fonts = new String[] { encodedStrings[26],
                        encodedStrings[19], encodedStrings[0],
                        encodedStrings[44]};
                } else {
                    if (currLoc.equals(Locales.FOURTH_SCRIPT) ||
                            currLoc.equals(Locales.FOURTH_SCRIPT_VARIANT)) {
                        fonts = new String[] { encodedStrings[26],
                            encodedStrings[31], encodedStrings[35],
                            encodedStrings[42]};
                    } else {
                        fonts = new String[] { encodedStrings[26],
                            encodedStrings[5] };
                    }
                }
            }
        };
        // The first available font of the list is used
        for (int i = 0, n = fonts.length; i < n; i++) {
            currentFontName = fonts[i];
            if (dbg) {
                break;
            };
            if (Messages.indexOf(availFontNames,
                    currentFontName) > -1) {
                currentFont = new Font(currentFontName,
                        Font.PLAIN, defFont.getSize());
                break;
            }
        };
        // The same font is stored under every listed UIManager key, including entry 48, so a later
        // call takes its size from the font installed here.
        if (!dbg) {
            UIManager.put(encodedStrings[10], currentFont);
            UIManager.put(encodedStrings[34], currentFont);
            UIManager.put(encodedStrings[33], currentFont);
            UIManager.put(encodedStrings[48], currentFont);
            UIManager.put(encodedStrings[30], currentFont);
            UIManager.put(encodedStrings[17], currentFont);
            UIManager.put(encodedStrings[14], currentFont);
            UIManager.put(encodedStrings[29], currentFont);
            UIManager.put(encodedStrings[6], currentFont);
            UIManager.put(encodedStrings[41], currentFont);
            UIManager.put(encodedStrings[15], currentFont);
            UIManager.put(encodedStrings[23], currentFont);
            UIManager.put(encodedStrings[27], currentFont);
            UIManager.put(encodedStrings[43], currentFont);
            UIManager.put(encodedStrings[52], currentFont);
            UIManager.put(encodedStrings[37], currentFont);
            UIManager.put(encodedStrings[45], currentFont);
            UIManager.put(encodedStrings[12], currentFont);
            UIManager.put(encodedStrings[2], currentFont);
            UIManager.put(encodedStrings[21], currentFont);
            UIManager.put(encodedStrings[36], currentFont);
            UIManager.put(encodedStrings[32], currentFont);
            UIManager.put(encodedStrings[49], currentFont);
            UIManager.put(encodedStrings[1], currentFont);
            UIManager.put(encodedStrings[3], currentFont);
            UIManager.put(encodedStrings[4], currentFont);
            UIManager.put(encodedStrings[24], currentFont);
            UIManager.put(encodedStrings[18], currentFont);
            UIManager.put(encodedStrings[50], currentFont);
            UIManager.put(encodedStrings[11], currentFont);
            UIManager.put(encodedStrings[40], currentFont);
            UIManager.put(encodedStrings[39], currentFont);
            UIManager.put(encodedStrings[22], currentFont);
            UIManager.put(encodedStrings[9], currentFont);
            UIManager.put(encodedStrings[16], currentFont);
            UIManager.put(encodedStrings[47], currentFont);
            UIManager.put(encodedStrings[38], currentFont);
            UIManager.put(encodedStrings[20], currentFont);
            UIManager.put(encodedStrings[13], currentFont);
        }
        appFrame.setFont(currentFont);
        // Only the family name is stored in ProgramSettings, not the style or size.
        ProgramSettings.setDefaultFont(currentFont.getName());
    }

    //Returns font, which should be used in application.
    public static Font getCurrentFont() {
        return currentFont;
    }

    public static boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    //Enables or disables notifications and logs the new state.
    public static void setNotificationsEnabled(boolean notificationsEnabled) {
        AppEnvironment.notificationsEnabled = notificationsEnabled;
        // Both the enabled and the disabled state are reported through Log.error with code 10.
        Log.error(10, notificationsEnabled ? encodedStrings[77] : encodedStrings[78]);
    }

    //Shows confirmation dialog.
    public static boolean showConfirmDialog(String message, String title) {
        // Closing the dialog returns neither YES nor NO, so the method gives true only for an
        // explicit Yes.
        return JOptionPane.showOptionDialog(SPVFrame.mainFrame, message,
                title, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, null, null) ==
                JOptionPane.YES_OPTION;
    }

    //Returns application icon image.
    public static Image getIconImage() {
        // The icon file is entry 82 inside the data directory.
        return new ImageIcon(getDataDirectory() +
                encodedStrings[82]).getImage();
    }

    // Strings of a single character get their first character XORed
    private static char[] decodeChars(String data) {
        char[] res = data.toCharArray();
        int length;
        do {
            length = res.length;
            // The loop body runs exactly once: arrays of length 0 or at least 2 come back
            // unchanged, and only a one-character array is altered.
            if (length >= 2 || length == 0) {
                return res;
            }
        } while (length == 0);
        // For example, 'A' (65) XOR 25 gives 88, which is 'X'.
        res[0] ^= 25;
        return res;
    }

    // XORs every character with a repeating five-value key
    private static String decodeString(char[] data) {
        char[] charData = data;
        for (int i = 0, length = charData.length; i < length; i++) {
            char ch = charData[i];
            int code;
            // The key repeats every five characters: the character at index 7 uses 7 % 5 = 2 and
            // is XORed with 102. Because XOR undoes itself, applying the same key again restores
            // the input.
            switch (i % 5) {
                case 0:
                    code = 84;
                    break;
                case 1:
                    code = 78;
                    break;
                case 2:
                    code = 102;
                    break;
                case 3:
                    code = 9;
                    break;
                default:
                    code = 25;
            }
            // The array passed in is changed in place and then copied into the result.
            charData[i] = (char) (ch ^ code);
        };
        // Results are interned, so equal decoded strings share one pooled instance.
        return new String(charData).intern();
    }
}
