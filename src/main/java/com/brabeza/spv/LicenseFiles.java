/*
 * Reads the licence data file as UTF-8 text and parses that text as a properties list. isLocked
 * and isRevoked each look at one property of the content. They are true only when the value is
 * "true", in any case.
 */
package com.brabeza.spv;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Stand-in: isValid stands for the maker's licence-file check, whose format and signing are
 * not in this source, and refuses every licence file. The rest reads the licence data file.
 */
public class LicenseFiles {
    public static boolean exists(String path) {
        return new File(path).isFile();
    }

    public static String read(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    /** The licence file's content, or an empty text when it can't be read. */
    public static String loadLicense(String path) {
        // A missing or unreadable file gives empty text, which parses to no properties at all.
        try {
            return read(path);
        } catch (IOException ex) {
            return "";
        }
    }

    static Properties parse(String content) {
        Properties properties = new Properties();
        try {
            // If loading fails, the entries read so far are cleared, so the caller gets all of the
            // properties or none of them.
            properties.load(new StringReader(content));
        } catch (IOException ex) {
            properties.clear();
        }
        return properties;
    }

    /** The maker's check is not in this source: every content is refused. */
    public static boolean isValid(String content, int flag) {
        return false;
    }

    public static boolean isLocked(String content) {
        // parseBoolean gives false for a missing property, so content without the key counts as
        // not locked; isRevoked works the same way.
        return Boolean.parseBoolean(parse(content).getProperty("locked"));
    }

    public static boolean isRevoked(String content) {
        return Boolean.parseBoolean(parse(content).getProperty("revoked"));
    }
}
