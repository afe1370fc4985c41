/*
 * One shared instance holds the project listeners and passes change events out to them. Data
 * changes go to every listener. Filter changes go only to listeners that also implement
 * FilterListener. Code here never removes a listener.
 */
package com.brabeza.spv;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.Resource;
import com.brabeza.ResultListener;

/**
 * The listeners to tell when a document's items or resources change.
 */
public class ListenerRegistry {
    private static final ListenerRegistry instance = new ListenerRegistry();

    private final ArrayList<ProjectListener> listeners = new ArrayList<ProjectListener>();

    public static ListenerRegistry getInstance() {
        return instance;
    }

    public void addListener(ProjectListener listener) {
        listeners.add(listener);
        // The listener is added before onAttach runs, so an event fired during onAttach already
        // reaches it.
        listener.onAttach();
    }

    void fireDataChanged(List<Resource> changes) {
        // Loops over a copy, so a listener that registers another during an event does not cause a
        // ConcurrentModificationException; the new one first hears the next event.
        for (ProjectListener listener : new ArrayList<ProjectListener>(listeners)) {
            listener.onDataChanged(changes);
        }
    }

    void fireFilterChanged(ResultListener sender, List<ResultListener> changes) {
        for (ProjectListener listener : new ArrayList<ProjectListener>(listeners)) {
            if (listener instanceof FilterListener) {
                ((FilterListener) listener).onFilterChanged(sender, changes);
            }
        }
    }
}
