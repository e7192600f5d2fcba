package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

/**
 * Receives a MacroLoopEvent, and getScreen() on it gives the repeating screen.
 */
public interface MacroLoopListener extends EventListener {
    /**
     * Called when the Macro loops over the same instructions again and again.
     */
    public void macroLoopEvent(MacroLoopEvent mle);
}
