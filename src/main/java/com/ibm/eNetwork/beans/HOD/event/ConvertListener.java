package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

/**
 * Implemented to receive each ConvertEvent through the single execute method.
 */
public interface ConvertListener extends EventListener {
    /**
	 * method to be overriden to handle a convert event
	 * 
	 * @param e
	 *            (Provides access to the event object)
	 */
    public void execute(ConvertEvent e);
}
