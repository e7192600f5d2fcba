package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

/**
 * This interface is used to listen for events emanating from the FTPTerminal
 * or the FTPClient that provide us with the contents of the Host screen.
 */
public interface FTPScreenListener extends EventListener {

	/**
	 *  This method is necessary for receiving the event objects for an
	 *  FTPTerminal or FTPClient.
	 *
	 *  @param  fe the screen event
	 */
    public void ftpScreenEvent(FTPScreenEvent fe);
}
