/*
 * Test support that runs code on the Swing event thread and keeps modal dialogs from blocking the
 * tests. One daemon thread wakes every 50 ms and disposes every showing modal dialog on the event
 * thread, recording each one in closedMessages; messages hands those records over and clears them.
 * frame starts the closer and then the program on the example document once, and the other test
 * classes share that single frame.
 */
package com.brabeza.spv;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: runs code on the event thread, and closes the modal dialogs it opens as a user
 * would, keeping the type and text of each message box closed.
 */
class Gui {
    /**
     * Written by the closer through the event thread and read by the test thread, so every access
     * holds its lock.
     */
    static final List<String> closedMessages = new ArrayList<String>();
    private static Thread closer = null;

    static synchronized void startClosing() {
        // Synchronized with a null check, so repeated calls start a single closer thread.
        if (closer != null) {
            return;
        }
        closer = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(50);
                    SwingUtilities.invokeAndWait(Gui::closeDialogs);
                } catch (Exception ex) {
                    // Any exception, including an interrupt, ends the loop and the thread;
                    // startClosing does not start a new one because closer stays set.
                    return;
                }
            }
        });
        // Being a daemon, the thread does not keep the JVM alive after the tests finish.
        closer.setDaemon(true);
        closer.start();
    }

    private static void closeDialogs() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
                List<JOptionPane> panes = find(w, JOptionPane.class);
                synchronized (closedMessages) {
                    // A dialog holding a JOptionPane is recorded as its message type and message,
                    // such as "0:..." for an error box; any other dialog is recorded as "dialog".
                    closedMessages.add(panes.isEmpty() ? "dialog"
                            : panes.get(0).getMessageType() + ":" + panes.get(0).getMessage());
                }
                w.dispose();
            }
        }
    }

    /** The message boxes closed since the last call, as "type:message"; "dialog" for other dialogs. */
    static List<String> messages() throws Exception {
        // The wait gives the closer, which runs every 50 ms, time to close the dialogs opened by
        // the last action.
        Thread.sleep(300);
        synchronized (closedMessages) {
            List<String> copy = new ArrayList<String>(closedMessages);
            closedMessages.clear();
            return copy;
        }
    }

    /**
     * invokeAndWait cannot return a value or throw the Callable's checked exception, so both pass
     * back through AtomicReferences. The exception is rethrown on the calling thread. Swing
     * refuses invokeAndWait on the event thread itself, so this must be called from another
     * thread.
     */
    static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> error = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception ex) {
                error.set(ex);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    /** The showing components of a type below a container, in order. */
    static <T> List<T> find(java.awt.Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Searches depth first, so components are returned in tree order, and the children of a
        // matching container are searched too.
        for (java.awt.Component child : c.getComponents()) {
            if (type.isInstance(child) && child.isShowing()) {
                found.add(type.cast(child));
            }
            if (child instanceof java.awt.Container) {
                found.addAll(find((java.awt.Container) child, type));
            }
        }
        return found;
    }

    /** Starts the program on the example document once for all tests. */
    static synchronized SPVFrame frame() throws Exception {
        startClosing();
        if (SPVFrame.getInstance() == null) {
            // The name preference is set before the start, because an empty name makes the session
            // check ask for a profile, as PreferenceTest shows.
            PreferenceStore.nameSetting().setValue("Tester");
            onEdt(() -> SPVFrame.start(new String[] {"examples/example.spv"}));
        }
        return SPVFrame.getInstance();
    }
}
