package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

/**
 * Implemented to receive each ColorRemapEvent and the color remap data it carries.
 */
public interface ColorRemapListener extends EventListener {
    /**
	 * method to be overriden when the user wishes to do any custom remapping for color attributes on screen
	 * @param e (Provides access to the event object and its remap data)
	 */
    public void remapColor(ColorRemapEvent e);
}
