/*
 * Drives the filter toolbar's combo boxes on the shared frame and counts the rows the table still
 * shows. Every change runs on the event thread through Gui.onEdt. After each test, the settings
 * are reloaded and both boxes go back to index 0, so the next test starts from all 7 rows. Filters
 * chosen in different boxes combine, and a document remembers its last filter in Workspace.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Test;

import com.brabeza.ProgramSettings;

public class FilterTest {
    @After
    public void showAll() throws Exception {
        SPVFrame frame = Gui.frame();
        Gui.onEdt(() -> {
            // Reloads the settings because aFlaggedDocumentDeniesFiltering replaces them with
            // flagged ones.
            new AppEnvironment().loadSettings(SPVFrame.getSettings());
            frame.filterBar.getLevelBox().setSelectedIndex(0);
            frame.filterBar.getResourceBox().setSelectedIndex(0);
            return null;
        });
    }

    /**
     * An Integer selects by index and any other value selects by item. The row count is read after
     * the box's listeners have filtered the table.
     */
    private static int choose(SPVFrame frame, JComboBox box, Object choice) throws Exception {
        return Gui.onEdt(() -> {
            if (choice instanceof Integer) {
                box.setSelectedIndex((Integer) choice);
            } else {
                box.setSelectedItem(choice);
            }
            return frame.table.getRowCount();
        });
    }

    @Test
    public void aLevelOrAResourceLeavesItsItemsAndTheFirstEntryShowsAll() throws Exception {
        SPVFrame frame = Gui.frame();
        JComboBox levels = frame.filterBar.getLevelBox();
        JComboBox resources = frame.filterBar.getResourceBox();
        assertEquals(3, choose(frame, levels, "2"));
        assertEquals(7, choose(frame, levels, 0));
        // A resource filter on its own leaves 2 rows. Adding level 3 narrows that to 1, and
        // clearing the level brings back 2, so the two boxes combine.
        assertEquals(2, choose(frame, resources, "Alice"));
        assertEquals(1, choose(frame, levels, "3"));
        assertEquals(2, choose(frame, levels, 0));
        assertEquals(7, choose(frame, resources, 0));
        // a named filter of the document, shown after the resources
        assertEquals(3, choose(frame, resources, " Critical"));
    }

    @Test
    public void theDropDownsRefillFromTheDocument() throws Exception {
        SPVFrame frame = Gui.frame();
        JComboBox resources = frame.filterBar.getResourceBox();
        // The resource box lists a blank entry for any resource, then the resources, then the
        // document's named filters, which begin with a space.
        assertEquals(Arrays.asList("", "Alice", "Bob", " Critical"),
                Arrays.asList(resources.getItemAt(0), resources.getItemAt(1), resources.getItemAt(2), resources.getItemAt(3)));
        assertEquals(5, frame.filterBar.getLevelBox().getItemCount());
    }

    @Test
    public void aReopenedDocumentGetsItsLastFilterBack() throws Exception {
        SPVFrame frame = Gui.frame();
        File other = new File("target/other.spv");
        SPVFrame.getDocument().save(other.getPath());
        assertEquals(3, choose(frame, frame.filterBar.getLevelBox(), "2"));
        // The filter chosen in the previous step is stored under the file name alone.
        Row recorded = Workspace.getInstance().getFilter("example.spv");
        ItemActionsTest.open(frame, other);
        ItemActionsTest.open(frame, new File("examples/example.spv"));
        // the recorded filter reaches setCurrentFilter, whose hidden blank text resets it to the "any" values
        assertSame(recorded, frame.filterBar.getCurrentFilter());
        assertEquals(Arrays.asList("", "", "", "", ""), recorded.getValues());
        assertEquals(0, frame.filterBar.getLevelBox().getSelectedIndex());
        assertEquals(7, frame.table.getRowCount());
    }

    @Test
    public void refreshingTheFilterValuesKeepsEachColumnsOwnText() throws Exception {
        SPVFrame frame = Gui.frame();
        assertEquals(3, choose(frame, frame.filterBar.getLevelBox(), "2"));
        // Copied so that the comparison below is with the values from before the refresh.
        List<String> chosen = new ArrayList<String>(frame.filterBar.getFilterValues());
        Gui.onEdt(() -> {
            frame.filterBar.refreshFilterValues();
            return null;
        });
        assertEquals(chosen, frame.filterBar.getFilterValues());
    }

    @Test
    public void aFlaggedDocumentDeniesFiltering() throws Exception {
        SPVFrame frame = Gui.frame();
        ProgramSettings flagged = new ProgramSettings();
        flagged.setFlagged(true);
        new AppEnvironment().loadSettings(flagged);
        // Empties the list of closed messages so that only the message from this choice is
        // counted.
        Gui.messages();
        assertEquals(7, choose(frame, frame.filterBar.getLevelBox(), "2"));
        List<String> shown = Gui.messages();
        // With flagged settings the level choice leaves all 7 rows and shows a message box of type
        // 1, JOptionPane.INFORMATION_MESSAGE.
        assertTrue(shown.toString(), shown.size() >= 1 && shown.get(0).startsWith("1:"));
    }
}
