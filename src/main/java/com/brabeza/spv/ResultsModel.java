/*
 * List model over the tail of the caller's vector, which is held without copying: index 0 maps to
 * results[first], so with 10 results and first 3 it shows 7 items.
 */
package com.brabeza.spv;

import java.util.Vector;

import javax.swing.AbstractListModel;

import com.brabeza.ResultListener;

/**
 * The items a search found, from a first index on.
 */
public class ResultsModel extends AbstractListModel<ResultListener> {
    private final Vector<ResultListener> results;
    private final int first;

    public ResultsModel(Vector<ResultListener> results, int first, int selected) {
        this.results = results;
        this.first = first;
    }

    public int getSize() {
        return results.size() - first;
    }

    public ResultListener getElementAt(int index) {
        return results.get(first + index);
    }
}
