package com.ibm.eNetwork.beans.HOD.event;

/**
 * This class is the event which is generated when we 
 *	 use the FTPTerminal or the FTPClient to return the Host Screen.
 * 
 */
public class FTPScreenEvent extends HODEvent{
	/**
	 * Carries no data beyond its source object.
	 */
	public FTPScreenEvent(Object source) {
		super(source);
	}

}
