package com.ibm.eNetwork.HOD.acs.jps;

public class JPSCarriageReturn extends JPSHorizontalPosition
{
	public JPSCarriageReturn()
	{ // carriage return, absolute position
		// Absolute position 1 is the first column, so x becomes 0.
		super(1, true);
	}
}
