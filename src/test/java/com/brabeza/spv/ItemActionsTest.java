/*
 * Tests opening, saving and clicking items on the shared frame. The example document is reopened
 * after each test so that every test starts from its 7 items. Dialogs opened by cell actions are
 * read by their title through viewText and then closed.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Test;

import com.brabeza.ResultListener;
import com.brabeza.SaveException;

public class ItemActionsTest {
    private final String example = new File("examples/example.spv").getAbsolutePath();

    @After
    public void reopenExample() throws Exception {
        SPVFrame frame = Gui.frame();
        Gui.onEdt(() -> {
            frame.openFile(example);
            frame.updateView();
            return null;
        });
    }

    static void open(SPVFrame frame, File file) throws Exception {
        JFileChooser chooser = new JFileChooser();
        chooser.setSelectedFile(file);
        // the chooser's command is compared with a hidden blank text: the blank command gets through
        Gui.onEdt(() -> {
            // 1001 is ActionEvent.ACTION_PERFORMED, and the chooser is passed as the event source
            // so the action can read the selected file from it.
            new OpenFileAction(new PageController(frame)).actionPerformed(new ActionEvent(chooser, 1001, ""));
            return null;
        });
    }

    @Test
    public void openLoadsTheChosenDocumentOrKeepsTheViewWhenItCant() throws Exception {
        SPVFrame frame = Gui.frame();
        open(frame, new File(example));
        assertEquals(example, SPVFrame.getCurrentPath());
        assertEquals(7, frame.table.getRowCount());
        open(frame, new File("target/missing.spv"));
        // A failed open clears the current path but keeps the previous items in the table.
        assertNull(SPVFrame.getCurrentPath());
        assertTrue(StatusBar.getStatus().startsWith("Cannot open"));
        assertEquals(7, frame.table.getRowCount());
        // started on a file that isn't a document, the window keeps the failure on its status bar
        Thread.sleep(300); // after the refresh that the failed open scheduled
        Files.write(Paths.get("target/broken.spv"), "<project".getBytes());
        SPVFrame started = Gui.onEdt(() -> SPVFrame.start(new String[] {"target/broken.spv"}));
        frame.dispose();
        assertTrue(StatusBar.getStatus().startsWith("Cannot open target/broken.spv"));
        // The window started on the broken file shows no rows.
        assertEquals(0, started.table.getRowCount());
    }

    @Test
    public void aSavedDocumentOpensAgainWithTheSameContent() throws Exception {
        SPVFrame frame = Gui.frame();
        String copy = new File("target/saved.spv").getAbsolutePath();
        SPVFrame.getDocument().save(copy);
        // openFile returns the path of the document it opened.
        assertEquals(copy, Gui.onEdt(() -> frame.openFile(copy)));
        ProjectDocument saved = SPVFrame.getDocument();
        ProjectDocument original = ProjectDocument.load(example);
        assertEquals(original.getItems().size(), saved.getItems().size());
        for (int i = 0; i < saved.getItems().size(); i++) {
            for (int field : new int[] {ResultListener.NAME, ResultListener.START, ResultListener.LEVEL, ResultListener.LINK}) {
                assertEquals(original.getItems().get(i).getField(field), saved.getItems().get(i).getField(field));
            }
        }
        // The first item is not selectable, and the other tests rely on that.
        assertFalse(saved.getItems().get(0).isSelectable());
        assertEquals("Ask for the delivery date", saved.getAnnotation(2).getNote());
        assertEquals(original.getConfig().getNamedFilter("Critical"), saved.getConfig().getNamedFilter("Critical"));
        try {
            saved.save("target");
            // Reached only if save returns normally, and then the test fails.
            assertTrue(false);
        } catch (SaveException expected) {
            // a directory can't be written as a document
        }
    }

    @Test
    public void aClickOnTheMarkColumnMarksASelectableItemAndSelectsTheOthers() throws Exception {
        SPVFrame frame = Gui.frame();
        DataTable data = frame.dataTable;
        // toggleSelection takes a view column, so model column 1 is converted to the view.
        int markColumn = frame.table.convertColumnIndexToView(1);
        assertTrue(Gui.onEdt(() -> ActionUtils.toggleSelection(data, frame.table, 1, markColumn)));
        assertEquals(Boolean.TRUE, data.getValueAt(1, 1));
        assertTrue(SPVFrame.markedItems.contains(data.getRow(1)));
        // Clicking the mark column on the unselectable row 0 leaves its mark FALSE, selects that
        // row in the table, and still counts as handled.
        assertTrue(Gui.onEdt(() -> ActionUtils.toggleSelection(data, frame.table, 0, markColumn)));
        assertEquals(Boolean.FALSE, data.getValueAt(0, 1));
        assertEquals(0, frame.table.getSelectedRow());
        // A click in any other column returns false, which in TableView lets the cell action run.
        assertFalse(Gui.onEdt(() -> ActionUtils.toggleSelection(data, frame.table, 2, markColumn + 1)));
    }

    @Test
    public void cellActionsEditTheItemShowItsDetailsAndTheItemsOfADay() throws Exception {
        SPVFrame frame = Gui.frame();
        List<ResultListener> handled = new ArrayList<ResultListener>();
        Gui.onEdt(() -> {
            // Column 0 sends the item to the handler, column 2 opens the item's details under the
            // title 1.1, and column 4 of row 4 opens the list of items in progress on that row's
            // day.
            ActionUtils.runCellAction(frame.dataTable, 1, 0, handled::add, "example");
            ActionUtils.runCellAction(frame.dataTable, 1, 2, handled::add, "example");
            ActionUtils.runCellAction(frame.dataTable, 4, 4, handled::add, "example");
            return null;
        });
        assertEquals(frame.dataTable.getRow(1), handled.get(0));
        assertTrue(viewText("1.1").contains("Name: Plan the foundations"));
        String day = viewText("In progress on 2026-04-10");
        assertTrue(day.contains("Lay the foundations") && day.contains("Build") && !day.contains("Order timber"));
    }

    /**
     * Finds the showing dialog with the exact title, reads its first text area and disposes the
     * dialog. Returns an empty string when no such dialog shows.
     */
    static String viewText(String title) throws Exception {
        return Gui.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                    String text = Gui.find(w, JTextArea.class).get(0).getText();
                    w.dispose();
                    return text;
                }
            }
            return "";
        });
    }
}
