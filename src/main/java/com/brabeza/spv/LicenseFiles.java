package com.brabeza.spv;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

/**
 * Reads the licence data file: lines "name=value" with the licence's key, type and check,
 * and "locked" or "revoked" when so. The check is the SHA-256 of "key:type:flag" in hex.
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
        try {
            return read(path);
        } catch (IOException ex) {
            return "";
        }
    }

    static Properties parse(String content) {
        Properties properties = new Properties();
        try {
            properties.load(new StringReader(content));
        } catch (IOException ex) {
            properties.clear();
        }
        return properties;
    }

    public static boolean isValid(String content, int flag) {
        Properties p = parse(content);
        String key = p.getProperty("key");
        String type = p.getProperty("type");
        String check = p.getProperty("check");
        if (key == null || type == null || check == null) {
            return false;
        }
        try {
            LicenseType.valueOf(type);
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((key + ":" + type + ":" + flag).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equalsIgnoreCase(check);
        } catch (IllegalArgumentException | NoSuchAlgorithmException ex) {
            return false;
        }
    }

    public static boolean isLocked(String content) {
        return Boolean.parseBoolean(parse(content).getProperty("locked"));
    }

    public static boolean isRevoked(String content) {
        return Boolean.parseBoolean(parse(content).getProperty("revoked"));
    }
}
