package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class LicenceTest {
    @Test
    public void anUnlicensedUserSeesTheCheckRefuse() throws Exception {
        Gui.frame();
        Gui.messages();
        assertFalse(Gui.onEdt(() -> AppEnvironment.checkFileState(true, 0, true)));
        assertEquals(List.of("0:The licence could not be checked. (4)"), Gui.messages());
        assertFalse(Gui.onEdt(() -> AppEnvironment.checkFileState(true, 0, false)));
        assertFalse(Gui.onEdt(() -> FailureHandler.handle(2)));
        assertEquals(List.of("0:The licence file is not valid. (2)"), Gui.messages());
    }

    @Test
    public void aLicenceFileWithoutAMatchingCheckIsNotValid() {
        String forged = "key=abc\ntype=FULL\ncheck=0123\nlocked=true\n";
        assertFalse(LicenseFiles.isValid(forged, 0));
        assertFalse(LicenseFiles.isValid("key=abc\ncheck=0123\n", 0));
        assertFalse(LicenseFiles.isValid("key=abc\ntype=GOLD\ncheck=0123\n", 0));
        assertFalse(LicenseFiles.isValid("", 0));
        assertTrue(LicenseFiles.isLocked(forged));
        assertFalse(LicenseFiles.isRevoked(forged));
        assertFalse(LicenseFiles.exists("target"));
        assertEquals("", LicenseFiles.loadLicense("target/none.lic"));
    }
}
