package com.ibm.eNetwork.HOD;

/**
 * 
 * Interface to the java console.
 * 
 */

public interface WSJavaConsoleIntf
{
	/**
	 * Show the Java Console.
	 * 
	 */
	public void show();

}
