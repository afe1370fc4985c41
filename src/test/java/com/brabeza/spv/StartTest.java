/*
 * Checks that starting the program opens the example in the main window: seven table rows, the
 * second named "Plan the foundations", and the frame, filter bar and search field all showing.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    @Test
    public void startOpensTheExampleInTheMainWindow() throws Exception {
        SPVFrame frame = Gui.frame();
        assertEquals(7, (int) Gui.onEdt(() -> frame.table.getRowCount()));
        assertEquals("Plan the foundations", frame.dataTable.getRow(1).getField(com.brabeza.ResultListener.NAME));
        assertTrue(Gui.onEdt(() -> frame.isShowing() && frame.filterBar.isShowing() && frame.searchField.isShowing()));
    }
}
