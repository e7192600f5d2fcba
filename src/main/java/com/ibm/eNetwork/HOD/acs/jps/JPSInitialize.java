/*
 * Sets the state's font and then its scale on the graphics, in that order.
 */
package com.ibm.eNetwork.HOD.acs.jps;

import java.awt.Graphics2D;

public class JPSInitialize implements JPSCommand
{
	public JPSInitialize()
	{
	}

	public void process(JPSState state, Graphics2D g2)
	{
		state.setFont(g2);
		state.setScale(g2);
	}

	public String toString()
	{
		return ("Initialize");
	}
}
