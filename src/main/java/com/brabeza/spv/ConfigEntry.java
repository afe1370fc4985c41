package com.brabeza.spv;

/**
 * An entry of the configuration file, as SettingsStore keeps it.
 */
public class ConfigEntry {
}
