/*
 * Handles clicks on table cells. toggleSelection deals only with the mark column: it either
 * selects the clicked row or adds it to SPVFrame's marked items, then records it in History.
 * runCellAction picks an action from the column's kind and runs it on the row from
 * DataTable.getRow. Depending on the kind, that action is the caller's handler, a view of the
 * row's reference, a day view of a date cell, or a license check. Both methods read and change
 * shared SPVFrame state, and AppFlags.compatMode alters each of them.
 */
package com.brabeza.spv;

import java.util.Date;

import com.brabeza.ResultListener;

public class ActionUtils
{
    /**
     * Decoded once at class load by the XOR routine below, then passed through
     * StringDecoder.decode again at each comparison.
     */
    private static final String lookupKey = decode("".toCharArray());

    public static boolean toggleSelection(DataTable table, TableView view, int row, int col)
    {
        // The value selectRow returns is used as the model row for getRow. The view column is
        // converted separately, so reordered columns still map to their model index.
        int modelRow = table.selectRow(row);
        int column = view.convertColumnIndexToModel(col);
        // Only the column whose model index equals MARK's ordinal is handled; any other column
        // returns false without touching History.
        if (ActionType.MARK.ordinal() != column) {
            return false;
        }

        ResultListener listener = table.getRow(modelRow);
        Object lookup = listener.getField(ResultListener.LOOKUP);
        // A row whose LOOKUP field equals the decoded key is neither selected nor recorded.
        if (lookup.equals(StringDecoder.decode(lookupKey))) {
            return false;
        }

        // Rows that are not selectable, or that are the current one, are only selected. Other rows
        // are added to markedItems and flagged in the table, and in compat mode they are selected
        // as well.
        if (!listener.isSelectable() || SPVFrame.isCurrent(listener)) {
            table.selectRow(listener.getId());
        } else {
            SPVFrame.markedItems.add(listener);
            table.setRowState(listener.getId(), true);
            if (AppFlags.compatMode) {
                table.selectRow(listener.getId());
            }
        }
        // Both branches above reach this point, so every handled row is recorded.
        History.getInstance().add(listener);
        return true;
    }

    public static void runCellAction(DataTable table, int row, int col, ActionHandler handler, String acronym)
    {
        // when set, each case continues into the next one
        boolean chained = AppFlags.compatMode;
        ResultListener listener = table.getRow(row);

        // The column's kind ordinal is mapped through switchMap; any value other than 1 to 4
        // returns at once.
        switch (ActionKindMap.switchMap[ActionType.forColumn(col).getKind().ordinal()]) {
        case 1:
            handler.handle(listener);
            if (!chained) {
                return;
            }
        case 2:
            String ref = (String) listener.getField(ResultListener.REF);
            // An empty reference ends the action here, which in chained mode also skips the later
            // cases.
            if (ref.length() <= 0) {
                return;
            }
            SPVFrame.showView(2, listener);
            if (!chained) {
                return;
            }
        case 3:
            Date value = (Date) table.cellValue(row, col);
            if (null == value) {
                return;
            }
            SPVFrame.showView(6, new DateValue(value, DateUnit.DAY));
            if (!chained) {
                return;
            }
        case 4:
            String text = (String) listener.getField(186);
            String suffix = (String) listener.getField(187);
            // The suffix is appended only when it is non-empty, so text "A" with suffix "B"
            // becomes "AB", and with an empty suffix stays "A".
            if (suffix != null && suffix.length() > 0) {
                text = text + "" + suffix;
            }
            AppEnvironment.verifyLicense(text, acronym);
        default:
            return;
        }
    }

    // XOR-decodes an embedded string
    private static String decode(char[] chars)
    {
        // Each char is XORed with one of five keys chosen by its index modulo 5; index 7 gives 7 %
        // 5 = 2 and so uses 64. The array is changed in place and the result is interned.
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
            case 0:
                key = 41;
                break;
            case 1:
                key = 71;
                break;
            case 2:
                key = 64;
                break;
            case 3:
                key = 25;
                break;
            default:
                key = 85;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }
}
