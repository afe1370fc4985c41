/*
 * Lets a registered project listener also hear which items changed, together with the item that
 * sent the change.
 */
package com.brabeza.spv;

import java.util.List;

import com.brabeza.ResultListener;

/**
 * Told when the items of the document have changed.
 */
public interface FilterListener {
    void onFilterChanged(ResultListener sender, List<ResultListener> changes);
}
