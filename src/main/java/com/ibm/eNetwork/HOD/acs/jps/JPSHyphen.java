/*
 * A printable-characters command fixed to a single hyphen.
 */
package com.ibm.eNetwork.HOD.acs.jps;

public class JPSHyphen extends JPSPrintableCharacters
{
	public JPSHyphen()
	{
		super("-");
	}

	@Override
	public String toString()
	{
		return ("Hyphen");
	}
}
