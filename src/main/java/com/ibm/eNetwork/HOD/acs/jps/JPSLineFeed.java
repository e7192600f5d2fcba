package com.ibm.eNetwork.HOD.acs.jps;

public class JPSLineFeed extends JPSVerticalPosition
{
	public JPSLineFeed()
	{ // line feed, relative position
		// Relative move of one line from the current position.
		super(1, false);
	}
}
