package com.ibm.eNetwork.HOD.customizable;

/** DOCUMENTATION***************************************************************
 * 	This exception is thrown when a user tries creating a desktop after 
 * 	already creating one.
 *******************************************************************************/

public class HODSessionException extends Exception{
	/**
	 * Thrown by HODSessionManager when a second desktop is requested after one was already
	 * created.
	 */
	public HODSessionException(String message){
		super(message);
	}
}
