/*
 * When the level drop-down fires, filters the LEVEL column on the chosen level through the
 * toolbar's shared helper.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.ResultListener;

/**
 * Filters the items on the outline level chosen in the toolbar; "none" keeps the items without a level.
 */
public class LevelFilterAction extends AbstractAction {
    private final FilterToolBar toolBar;

    public LevelFilterAction(FilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    public void actionPerformed(ActionEvent event) {
        Object level = toolBar.getLevelBox().getSelectedItem();
        // Nothing happens when no entry is chosen, while the toolbar reports it is refreshing, or
        // when permission is denied.
        if (level == null || FilterToolBar.isRefreshing(toolBar) || FilterToolBar.isPermissionDenied(toolBar)) {
            return;
        }
        // The any label becomes null, which lets every item pass. The none label becomes "0",
        // matching items without a level. Any other entry is used as the level itself.
        if (level.equals(FilterToolBar.levelAnyLabel)) {
            level = null;
        } else if (level.equals(FilterToolBar.levelNoneLabel)) {
            level = "0";
        }
        toolBar.helper.apply(FilterColumn.LEVEL, ResultListener.LEVEL, level);
    }
}
