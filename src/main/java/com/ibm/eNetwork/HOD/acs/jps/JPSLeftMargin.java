/*
 * Carries a left margin value that only toString reports; processing it changes no state and draws
 * nothing.
 */
package com.ibm.eNetwork.HOD.acs.jps;

import java.awt.Graphics2D;

public class JPSLeftMargin implements JPSCommand
{
	private final int m_leftMargin;

	public JPSLeftMargin(int leftMargin)
	{
		m_leftMargin = leftMargin;
	}

	public void process(JPSState state, Graphics2D g2) {
		// not implemented
	}

	public String toString()
	{
		return ("Left Margin: " + Integer.toString(m_leftMargin));
	}

}
