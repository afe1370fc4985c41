/*
 * Timer task that, when fired on the timer's own thread, queues the frame's updateView on the
 * Swing event thread, where Swing components must be used.
 */
package com.brabeza.spv;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Brings the main window's view up to date after a document failed to open.
 */
public class RefreshTask extends TimerTask {
    private final SPVFrame frame;

    public RefreshTask(SPVFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        SwingUtilities.invokeLater(frame::updateView);
    }
}
