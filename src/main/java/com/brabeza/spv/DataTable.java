/*
 * Supplies the item table's cells, one row per item and one column per ActionType. Most cells are
 * read from the item's fields; the annotation icon comes from the open document, and the mark
 * comes from a set of marked ids kept here. Selection goes through the attached view, which may
 * filter rows out.
 */
package com.brabeza.spv;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;

import com.brabeza.ResultListener;
import com.brabeza.spv.data.shadowData.Annotation;

/**
 * The items of the open document as the table's rows, in document order: an item's id is its row.
 * The columns are those of ActionType.
 */
public class DataTable extends AbstractTableModel {
    private List<ResultListener> items = new ArrayList<ResultListener>();
    /**
     * Ids of marked items; they are also row numbers, since an item's id is its row.
     */
    private final HashSet<Integer> marked = new HashSet<Integer>();
    TableView view = null;

    void setItems(List<ResultListener> newItems) {
        items = newItems;
        // Marks are cleared because their ids refer to rows of the old list.
        marked.clear();
        fireTableDataChanged();
    }

    public int getRowCount() {
        return items.size();
    }

    public int getColumnCount() {
        return ActionType.values().length;
    }

    @Override
    public String getColumnName(int column) {
        return ActionType.forColumn(column).getHeader();
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // JTable picks a renderer by column class, so annotations draw as icons, marks as check
        // boxes and dates as dates.
        switch (ActionType.forColumn(column)) {
            case ANNOTATION:
                return Icon.class;
            case MARK:
                return Boolean.class;
            case START:
            case FINISH:
                return Date.class;
            default:
                return String.class;
        }
    }

    public Object getValueAt(int row, int column) {
        ResultListener item = items.get(row);
        switch (ActionType.forColumn(column)) {
            case ANNOTATION:
                Annotation annotation = SPVFrame.getDocument().getAnnotation(item.getId());
                return annotation == null ? null : AnnotationDialog.getIcon(annotation.getIconName());
            case MARK:
                return marked.contains(item.getId());
            case NAME:
                // Each outline level past the first indents the name by four spaces: level 3 gives
                // eight spaces, and levels 0 and 1 give none.
                return "    ".repeat(Math.max(item.getLevel() - 1, 0)) + item.getField(ResultListener.NAME);
            default:
                return item.getField(ActionType.forColumn(column).getField());
        }
    }

    public Object cellValue(int row, int column) {
        return getValueAt(row, column);
    }

    public int getMaxLevel() {
        // An empty list gives 0.
        int max = 0;
        for (ResultListener item : items) {
            max = Math.max(max, item.getLevel());
        }
        return max;
    }

    public ResultListener getRow(int row) {
        return items.get(row);
    }

    /** Selects the row in the table, where the filters show it, and returns it. */
    public int selectRow(int row) {
        // A negative view index, from having no view or from a row the view hides, leaves the
        // selection unchanged.
        int viewRow = view == null ? -1 : view.convertRowIndexToView(row);
        if (viewRow >= 0) {
            view.setRowSelectionInterval(viewRow, viewRow);
        }
        return row;
    }

    /** Marks or unmarks the row of the item. */
    public void setRowState(int id, boolean state) {
        if (state) {
            marked.add(id);
        } else {
            marked.remove(id);
        }
        // The id is passed as the row number, which holds because an item's id is its row.
        fireTableRowsUpdated(id, id);
    }
}
