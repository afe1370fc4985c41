package com.brabeza.spv;

import java.util.Vector;

import javax.swing.AbstractListModel;

import com.brabeza.ResultListener;

/**
 * The items a search found, from a first index on, with the one selected (-1 for none).
 */
public class ResultsModel extends AbstractListModel<ResultListener> {
    private final Vector<ResultListener> results;
    private final int first;
    private final int selected;

    public ResultsModel(Vector<ResultListener> results, int first, int selected) {
        this.results = results;
        this.first = first;
        this.selected = selected;
    }

    public int getSize() {
        return results.size() - first;
    }

    public ResultListener getElementAt(int index) {
        return results.get(first + index);
    }

    public int getSelectedIndex() {
        return selected;
    }
}
