/*
 * Carries a right margin value that only toString reports; processing it changes no state and
 * draws nothing.
 */
package com.ibm.eNetwork.HOD.acs.jps;

import java.awt.Graphics2D;

public class JPSRightMargin implements JPSCommand
{
	private final int m_rightMargin;

	public JPSRightMargin(int rightMargin)
	{
		m_rightMargin = rightMargin;
	}

	public void process(JPSState state, Graphics2D g2) {
		// not implemented
	}

	public String toString()
	{
		return ("Right Margin: " + Integer.toString(m_rightMargin));
	}

}
