/*
 * Receives VT printer listener status changes through one callback that returns nothing.
 */
package com.ibm.eNetwork.ECL.event;

import java.util.EventListener;

public interface VTPrinterListener extends EventListener {
	public void VTPrinterNotification(VTPrinterEvent e);
}
