// Stand-in for the host application's Swing helpers.
package com.ibm.iaccess.base.gui;

import java.awt.Component;

import javax.swing.SwingUtilities;

public final class AcsGuiUtils {
    private AcsGuiUtils() {
    }

    /** Runs now when on the event thread, otherwise queues it there. */
    public static void runOnEDT(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }

    public static void setVisible(boolean visible, Component... components) {
        runOnEDT(() -> {
            for (Component c : components) {
                c.setVisible(visible);
            }
        });
    }

    public static void showComponents(boolean show, Component... components) {
        setVisible(show, components);
    }
}
