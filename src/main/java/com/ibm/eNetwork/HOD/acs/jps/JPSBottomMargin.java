/*
 * Carries a bottom margin value that only toString reports; processing it changes no state and
 * draws nothing.
 */
package com.ibm.eNetwork.HOD.acs.jps;

import java.awt.Graphics2D;

public class JPSBottomMargin implements JPSCommand
{
	private final int m_bottomMargin;

	public JPSBottomMargin(int bottomMargin)
	{
		m_bottomMargin = bottomMargin;
	}

	public void process(JPSState state, Graphics2D g2) {
		// not implemented
	}

	public String toString()
	{
		return ("Bottom Margin: " + Integer.toString(m_bottomMargin));
	}
}
