package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

/**
 *  This interface is appropriate for the dynamic update of status values
 *  for the user constructed object.
 */
public interface FTPStatusListener extends EventListener {
	
	/**
	 * This method is called when a status is reported.
	 *
	 * @param se - the FTPStatusEvent object that contains
	 * the status information
	 */
	public void FTPStatus(FTPStatusEvent se);
}
