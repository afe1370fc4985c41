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
 * would, keeping the message type of each message box closed.
 */
class Gui {
    static final List<Integer> closedMessages = new ArrayList<Integer>();
    private static Thread closer = null;

    static synchronized void startClosing() {
        if (closer != null) {
            return;
        }
        closer = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(50);
                    SwingUtilities.invokeAndWait(Gui::closeDialogs);
                } catch (Exception ex) {
                    return;
                }
            }
        });
        closer.setDaemon(true);
        closer.start();
    }

    private static void closeDialogs() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
                JOptionPane pane = find(w);
                synchronized (closedMessages) {
                    closedMessages.add(pane == null ? -2 : pane.getMessageType());
                }
                w.dispose();
            }
        }
    }

    private static JOptionPane find(java.awt.Container c) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof JOptionPane) {
                return (JOptionPane) child;
            }
            if (child instanceof java.awt.Container) {
                JOptionPane p = find((java.awt.Container) child);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    static List<Integer> messages() {
        synchronized (closedMessages) {
            List<Integer> copy = new ArrayList<Integer>(closedMessages);
            closedMessages.clear();
            return copy;
        }
    }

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

    /** Starts the program on the example document once for all tests. */
    static synchronized SPVFrame frame() throws Exception {
        startClosing();
        if (SPVFrame.getInstance() == null) {
            PreferenceStore.nameSetting().setValue("Tester");
            onEdt(() -> SPVFrame.start(new String[] {"examples/example.spv"}));
        }
        return SPVFrame.getInstance();
    }
}
