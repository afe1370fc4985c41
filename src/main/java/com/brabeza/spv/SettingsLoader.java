/*
 * Callback that receives the settings of a newly opened document.
 */
package com.brabeza.spv;

import com.brabeza.ProgramSettings;

/**
 * Takes the settings of a document that has been opened.
 */
public interface SettingsLoader {
    void loadSettings(ProgramSettings config);
}
