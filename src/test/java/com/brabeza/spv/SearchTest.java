/*
 * Drives the main window's search the way a user does and checks what it shows. All of the work
 * runs as one event-thread task. The search helper fills the query field and the restrictor box,
 * fires SearchAction, and then looks for a showing dialog whose title ends in " found". It returns
 * that title followed by every highlighted span, or the collected messages when no such dialog
 * appears, so one list carries either outcome. The last test clears the static document through
 * reflection and restores it in finally, so later tests still see the open example.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTextArea;

import org.junit.Test;

public class SearchTest {
    /** Searches as the user does; returns the highlighted words of the results window, or the messages shown. */
    private static List<String> search(SPVFrame frame, String query, int restrictor) throws Exception {
        // The result is dropped; the call is made so that the messages read at the end belong to
        // this search alone.
        Gui.messages();
        List<String> words = Gui.onEdt(() -> {
            frame.searchField.setText(query);
            frame.restrictorBox.setSelectedIndex(restrictor);
            new SearchAction(frame, "Search", null).actionPerformed(null);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().endsWith(" found")) {
                    JTextArea area = Gui.find(w, JTextArea.class).get(0);
                    List<String> found = new java.util.ArrayList<String>();
                    for (javax.swing.text.Highlighter.Highlight h : area.getHighlighter().getHighlights()) {
                        found.add(area.getText(h.getStartOffset(), h.getEndOffset() - h.getStartOffset()));
                    }
                    // The title goes first, so a match looks like ["2 found", word, word], with
                    // the highlighted words in text order.
                    found.add(0, ((JDialog) w).getTitle());
                    // Disposing keeps this dialog from being matched again by the next search in
                    // the same test.
                    w.dispose();
                    return found;
                }
            }
            return null;
        });
        // A null from the task means no result dialog was showing, so the messages shown instead
        // are returned.
        return words != null ? words : Gui.messages();
    }

    @Test
    public void queriesShowTheirItemsWithTheWordsHighlighted() throws Exception {
        SPVFrame frame = Gui.frame();
        // "Foundations" matches two items, and the highlights give the text as it is written in
        // the items, in lower case, so matching ignores case.
        assertEquals(List.of("2 found", "foundations", "foundations"), search(frame, "Foundations", 0));
        assertEquals(List.of("1 found", "Bob", "timber"), search(frame, "bob, timber", 0));
        // A query with no match opens no dialog and leaves the single message "1:".
        assertEquals(List.of("1:"), search(frame, "zzz", 0));
    }

    @Test
    public void theRestrictorNarrowsTheFieldsSearched() throws Exception {
        SPVFrame frame = Gui.frame();
        // With restrictor 2, "alice" is found in two items; with restrictor 1 it is found in none.
        assertEquals("2 found", search(frame, "alice", 2).get(0));
        assertEquals(List.of("1:"), search(frame, "alice", 1));
        // This calls the executor directly with restrictor 3 and a date pattern, and expects
        // exactly the item at index 4.
        List<?> byDate = new StandardSPVExecutor().search("2026-04-10", 3, new SimpleDateFormat("yyyy-MM-dd"),
                SPVFrame.getDocument());
        assertEquals(Collections.singletonList(SPVFrame.getDocument().getItems().get(4)), byDate);
    }

    @Test
    public void searchingWithNoDocumentTellsSo() throws Exception {
        SPVFrame frame = Gui.frame();
        Field document = SPVFrame.class.getDeclaredField("document");
        document.setAccessible(true);
        Object open = document.get(null);
        // The field is static, so get and set take a null receiver.
        document.set(null, null);
        try {
            assertEquals(List.of("1:"), search(frame, "alice", 0));
        } finally {
            document.set(null, open);
        }
    }
}
