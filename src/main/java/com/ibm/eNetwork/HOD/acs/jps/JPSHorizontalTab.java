/*
 * A tab command whose processing is the same as JPSSpace's; only toString differs.
 */
package com.ibm.eNetwork.HOD.acs.jps;

import java.awt.Graphics2D;

public class JPSHorizontalTab extends JPSSpace
{

	public void process(JPSState stateInfo, Graphics2D g2)
	{
		super.process(stateInfo, g2); // Default processing for tab
	}

	public String toString()
	{
		return ("Horizontal Tab");
	}
}
