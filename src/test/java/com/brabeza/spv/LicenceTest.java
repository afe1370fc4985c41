/*
 * Checks that the licence checks refuse and that each one shows the expected error box, with
 * message type 0, JOptionPane.ERROR_MESSAGE.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;

import org.junit.Test;

public class LicenceTest {
    @Test
    public void anUnlicensedUserSeesTheCheckRefuse() throws Exception {
        Gui.frame();
        // Clears the earlier messages so that only this test's boxes are compared.
        Gui.messages();
        assertFalse(Gui.onEdt(() -> AppEnvironment.checkFileState(true, 0, true)));
        assertEquals(List.of("0:The licence could not be checked. (4)"), Gui.messages());
        // With the last argument false the check refuses without a box, so the next list holds
        // only the box from FailureHandler.handle.
        assertFalse(Gui.onEdt(() -> AppEnvironment.checkFileState(true, 0, false)));
        assertFalse(Gui.onEdt(() -> FailureHandler.handle(2)));
        assertEquals(List.of("0:The licence file is not valid. (2)"), Gui.messages());
    }
}
