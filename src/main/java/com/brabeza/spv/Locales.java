/*
 * Holds the fixed locales the program supports. They are grouped as primary, secondary and
 * tertiary languages and four further scripts, most with country variants.
 */
package com.brabeza.spv;

import java.util.Locale;

/**
 * The locales the program knows, by the language or script they stand for.
 */
public class Locales {
    public static final Locale PRIMARY_LANGUAGE = Locale.ENGLISH;
    public static final Locale PRIMARY_LANGUAGE_VARIANT = Locale.US;
    public static final Locale PRIMARY_LANGUAGE_ALT_VARIANT = Locale.UK;
    public static final Locale SECONDARY_LANGUAGE = Locale.GERMAN;
    public static final Locale SECONDARY_LANGUAGE_VARIANT = Locale.GERMANY;
    public static final Locale TERTIARY_LANGUAGE = Locale.FRENCH;
    public static final Locale FIRST_SCRIPT = Locale.JAPANESE;
    public static final Locale FIRST_SCRIPT_VARIANT = Locale.JAPAN;
    public static final Locale SECOND_SCRIPT = Locale.CHINESE;
    /**
     * In the Locale constants, SIMPLIFIED_CHINESE carries the country China and
     * TRADITIONAL_CHINESE the country Taiwan.
     */
    public static final Locale SECOND_SCRIPT_VARIANT = Locale.SIMPLIFIED_CHINESE;
    public static final Locale SECOND_SCRIPT_ALT_VARIANT = Locale.TRADITIONAL_CHINESE;
    public static final Locale THIRD_SCRIPT = Locale.KOREAN;
    public static final Locale THIRD_SCRIPT_VARIANT = Locale.KOREA;
    /**
     * Locale has no constant for Russian, so this locale is built from the language code, and the
     * variant from language and country codes.
     */
    public static final Locale FOURTH_SCRIPT = new Locale("ru");
    public static final Locale FOURTH_SCRIPT_VARIANT = new Locale("ru", "RU");
}
