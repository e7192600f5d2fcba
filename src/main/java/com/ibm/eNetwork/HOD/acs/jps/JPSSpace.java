package com.ibm.eNetwork.HOD.acs.jps;

/**
 * Print a single space character.
 *
 */

public class JPSSpace extends JPSPrintableCharacters {

	public JPSSpace(){

		// Printed as a one-character string holding a single blank.
		super(" ");
	}
	
	public String toString() {
		return "Space";
	}
}
