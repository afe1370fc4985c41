/*
 * A Swing action whose label is the given text; performing it calls the static
 * TransactionEntryPanel.reset.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Drops the entry in progress and takes the transaction panel back to its first page.
 */
public class CommandAction extends AbstractAction {
    private final TransactionEntryPanel panel;

    public CommandAction(TransactionEntryPanel panel, String label) {
        super(label);
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        TransactionEntryPanel.reset();
    }
}
