/*
 * Enters income through TransactionEntryPanel the way a user does and checks the messages that
 * result. The enter helper drains old messages, then makes one event-thread pass: it selects the
 * row, resets the panel, clicks the first radio button and submits, and then fills the date and
 * amount, clicks again and submits. It finally returns what was shown. The submit helper presses
 * the last button in the panel. The tests cover summaries for two items, refusal of a blank amount
 * or a malformed date, and a summary row that takes no entry.
 */
package com.brabeza.spv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JRadioButton;

import org.junit.Test;

public class TransactionTest {
    /** Enters an income against the item of the row, as the user does; returns the messages shown. */
    private static List<String> enter(SPVFrame frame, int row, String date, String amount) throws Exception {
        // The panel is looked up outside the task; only the row selection, clicks and typing run
        // on the event thread.
        TransactionEntryPanel panel = Gui.find(frame.getContentPane(), TransactionEntryPanel.class).get(0);
        Gui.messages();
        Gui.onEdt(() -> {
            frame.table.setRowSelectionInterval(row, row);
            // The static reset comes first so each entry starts from the same panel state,
            // whatever an earlier call left.
            TransactionEntryPanel.reset();
            Gui.find(panel, JRadioButton.class).get(0).doClick();
            submit(panel);
            Gui.find(panel, InputField.class).get(0).setText(date);
            Gui.find(panel, AmountField.class).get(0).setText(amount);
            Gui.find(panel, JRadioButton.class).get(0).doClick();
            submit(panel);
            return null;
        });
        return Gui.messages();
    }

    private static void submit(TransactionEntryPanel panel) {
        List<JButton> buttons = Gui.find(panel, JButton.class);
        // This relies on the submit button being the last JButton found in the panel's component
        // order.
        buttons.get(buttons.size() - 1).doClick();
    }

    @Test
    public void entriesAgainstTwoItemsShowTheirSummaries() throws Exception {
        SPVFrame frame = Gui.frame();
        // The date is formatted with the program's own format, so it is accepted and reappears as
        // written in the summary.
        String today = DateFormatUtil.getFormat().format(new Date());
        List<String> first = enter(frame, 1, today, "12");
        assertEquals(1, first.size());
        // For example, 12 entered on row 1 yields a single message starting "1:" that names the
        // item and date and contains "12.00 in 1 amount".
        assertTrue(first.get(0), first.get(0).startsWith("1:") && first.get(0).contains("Plan the foundations, " + today)
                && first.get(0).contains("12.00 in 1 amount"));
        List<String> second = enter(frame, 5, today, "30");
        assertTrue(second.toString(), second.get(0).contains("Raise the walls and roof") && second.get(0).contains("30.00"));
    }

    @Test
    public void aBlankAmountOrAWrongDateIsRefused() throws Exception {
        SPVFrame frame = Gui.frame();
        assertEquals(List.of("2:"), enter(frame, 1, DateFormatUtil.getFormat().format(new Date()), ""));
        // A blank amount is refused with "2:", while the unparsable date "99/x/99" gives "0:".
        assertEquals(List.of("0:"), enter(frame, 1, "99/x/99", "12"));
    }

    @Test
    public void aSummaryItemTakesNoEntry() throws Exception {
        SPVFrame frame = Gui.frame();
        // Row 0 is a summary item, so the entry is refused with an explanatory message.
        List<String> shown = enter(frame, 0, DateFormatUtil.getFormat().format(new Date()), "5");
        assertEquals(List.of("1:Entries can't be booked against a summary item."), shown);
    }
}
