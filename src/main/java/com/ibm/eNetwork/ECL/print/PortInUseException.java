/*
 * Signals a busy port, keeping its current owner's name public.
 */
package com.ibm.eNetwork.ECL.print;

public class PortInUseException extends Exception
{
	public String currentOwner;
 
	public PortInUseException(String owner) 
	{ 
		currentOwner = owner; 
	}    
}
