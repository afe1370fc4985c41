/*
 * Tests the typed settings in PreferenceStore and the warning shown when no profile name is set.
 * Values are written through one Setting object and read back through a newly obtained one, and
 * the stored XML file is inspected on disk. Each test restores the values it changes, because the
 * other test classes share these preferences.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

public class PreferenceTest {
    @Test
    public void preferencesKeepTheirTypedValuesOnDiskAndResetToTheirDefaults() throws Exception {
        PreferenceStore.Setting<Integer> pages = PreferenceStore.pageCountSetting();
        PreferenceStore.Setting<Boolean> flag = PreferenceStore.flagSetting();
        PreferenceStore.Setting<Double> left = PreferenceStore.leftMarginPreference();
        pages.setValue(7);
        flag.setValue(true);
        left.setValue(36.5);
        // Read through new Setting objects, so the values come from the store rather than from the
        // objects that set them.
        assertEquals(7, (int) PreferenceStore.pageCountSetting().getValue());
        assertTrue(PreferenceStore.flagSetting().getValue());
        assertEquals(36.5, PreferenceStore.leftMarginPreference().getValue(), 0);
        assertFalse(pages.isDefault());
        // The file sits under the directory given by the java.util.prefs.userRoot system property,
        // so the test run must set that property.
        String stored = new String(Files.readAllBytes(Paths.get(System.getProperty("java.util.prefs.userRoot"),
                ".java/.userPrefs/com/brabeza/spv/prefs.xml")));
        assertTrue(stored.contains("key=\"pageCount\" value=\"7\""));
        pages.reset();
        flag.reset();
        left.reset();
        assertTrue(pages.isDefault() && flag.isDefault() && left.isDefault());
        assertEquals(pages.getDefaultValue(), pages.getValue());
        // The left margin defaults to 72.0.
        assertEquals(72.0, left.getValue(), 0);
    }

    @Test
    public void usingThePanelWithNoProfileAsksForOne() throws Exception {
        Gui.frame();
        // Clearing the name leaves no current profile, which the session check reacts to.
        PreferenceStore.nameSetting().reset();
        assertTrue(PreferenceStore.getCurrent().isEmpty());
        Gui.messages();
        try {
            // the options dialog then stops at a blank hidden text (see the closing note)
            Gui.onEdt(() -> {
                TransactionEntryPanel.validateSession();
                return null;
            });
        } catch (Exception stopped) {
            // as the note says
        } finally {
            // The name is restored in the finally block so that later tests do not hit the
            // missing-profile warning.
            PreferenceStore.nameSetting().setValue("Tester");
        }
        List<String> shown = Gui.messages();
        // Type 2 is JOptionPane.WARNING_MESSAGE, and the text after the colon is empty.
        assertEquals("2:", shown.get(0));
    }
}
