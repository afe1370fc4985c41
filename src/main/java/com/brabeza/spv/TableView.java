/*
 * Shows the items of a DataTable in a sortable, single-selection table and passes clicks and
 * toolbar filters to it. The constructor links the model back to this view and installs a
 * TableRowSorter. A click is first offered to ActionUtils.toggleSelection, and the cell's action
 * runs through the handler only when that call declines it. applyFilter parses the toolbar texts
 * once and installs a row filter built from them, so it has to be called again whenever the
 * toolbar changes.
 */
package com.brabeza.spv;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.table.TableRowSorter;

import com.brabeza.FilterCondition;
import com.brabeza.ResultListener;

/**
 * The item table: a click marks an item or runs the action of its cell; the filter toolbar filters it.
 */
public class TableView extends JTable {
    private final TableRowSorter<DataTable> sorter;

    public TableView(final DataTable model, final ActionHandler handler) {
        super(model);
        model.view = this;
        sorter = new TableRowSorter<DataTable>(model);
        setRowSorter(sorter);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The index comes from the NAME ordinal and is looked up in the column model, so it is a
        // view column; that column gets a preferred width of 240 pixels.
        getColumnModel().getColumn(ActionType.NAME.ordinal()).setPreferredWidth(240);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                int row = rowAtPoint(event.getPoint());
                int column = columnAtPoint(event.getPoint());
                // rowAtPoint and columnAtPoint return -1 for a point outside the cells, such as
                // the empty area below the last row.
                if (row < 0 || column < 0) {
                    return;
                }
                // Sorting and filtering reorder the rows, so the view row is mapped to a model row
                // before the model is read. toggleSelection still gets the view column, while the
                // cell action gets the model column.
                int modelRow = convertRowIndexToModel(row);
                if (!ActionUtils.toggleSelection(model, TableView.this, modelRow, column)) {
                    ActionUtils.runCellAction(model, modelRow, convertColumnIndexToModel(column), handler,
                            SPVFrame.getDocument().getName());
                }
            }
        });
    }

    /** Shows only the items that pass every filter the toolbar holds. */
    public void applyFilter(boolean clearSelection, FilterToolBar toolBar) {
        if (clearSelection) {
            clearSelection();
        }
        // Each toolbar text becomes one list of conditions, and a row shows only if it satisfies
        // every list. With no texts, every row shows.
        final ArrayList<LinkedList<FilterCondition>> filters = new ArrayList<LinkedList<FilterCondition>>();
        for (String text : toolBar.getFilterValues()) {
            filters.add(FilterCondition.parse(text, false, SPVFrame.getSettings()));
        }
        sorter.setRowFilter(new RowFilter<DataTable, Integer>() {
            @Override
            public boolean include(Entry<? extends DataTable, ? extends Integer> entry) {
                // For a TableRowSorter the entry identifier is the model row index.
                ResultListener item = entry.getModel().getRow(entry.getIdentifier());
                for (LinkedList<FilterCondition> filter : filters) {
                    if (!FilterCondition.matchesAll(filter, item)) {
                        return false;
                    }
                }
                return true;
            }
        });
    }
}
