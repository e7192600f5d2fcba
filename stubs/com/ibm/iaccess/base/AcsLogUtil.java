// Stand-in for the host application's log utility: writes through java.util.logging.
package com.ibm.iaccess.base;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class AcsLogUtil {
    private static final Logger LOG = Logger.getLogger("com.ibm.iaccess");

    private AcsLogUtil() {
    }

    public static void logFine(String msg) {
        LOG.fine(msg);
    }

    public static void logFine(Throwable t) {
        LOG.log(Level.FINE, String.valueOf(t), t);
    }

    public static void logConfig(String msg) {
        LOG.config(msg);
    }

    public static void logSevere(Throwable t) {
        LOG.log(Level.SEVERE, String.valueOf(t), t);
    }
}
