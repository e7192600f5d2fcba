package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

/**
 * Implemented to receive each BlinkRemapEvent and the blink remap data it carries.
 */
public interface BlinkRemapListener extends EventListener {
	/**
	 * method to be overriden when the user wishes to do any custom remapping for blink attributes on screen
	 * @param e (Provides access to the event object and its remap data)
	 */
	public void remapBlink(BlinkRemapEvent e);
}
