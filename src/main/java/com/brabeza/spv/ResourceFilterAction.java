/*
 * Applies the resource combo's choice to the table: the any label clears the resource filter, a
 * choice naming stored filters applies their values, and any other text filters on that resource.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

import com.brabeza.ResultListener;

/**
 * Filters the items on the resource or the named filter chosen in the toolbar.
 */
public class ResourceFilterAction extends AbstractAction {
    private final FilterToolBar toolBar;

    public ResourceFilterAction(FilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent event) {
        String choice = (String) toolBar.getResourceBox().getSelectedItem();
        // Ignores events with no selection, while the toolbar is refreshing, or when permission is
        // denied.
        if (choice == null || FilterToolBar.isRefreshing(toolBar) || FilterToolBar.isPermissionDenied(toolBar)) {
            return;
        }
        if (choice.equals(FilterToolBar.resourceAnyLabel)) {
            toolBar.helper.apply(FilterColumn.RESOURCE, ResultListener.RESOURCE, null);
            return;
        }
        LinkedList named = FilterToolBar.parseFiltersOf(toolBar, choice);
        // An empty list means the choice names no stored filter, so the choice is used as is.
        if (named.isEmpty()) {
            toolBar.helper.apply(FilterColumn.RESOURCE, ResultListener.RESOURCE, choice);
        } else {
            FilterToolBar.applyFilterValue(toolBar, FilterColumn.RESOURCE, named);
        }
    }
}
