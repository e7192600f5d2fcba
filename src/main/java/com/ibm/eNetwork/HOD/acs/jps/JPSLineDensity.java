/*
 * When processed, passes its point value to the state as the line height. toString reports the
 * same value.
 */
package com.ibm.eNetwork.HOD.acs.jps;

import java.awt.Graphics2D;

public class JPSLineDensity implements JPSCommand
{
	private final int m_points;

	public JPSLineDensity(int points)
	{
		m_points = points;
	}

	public void process(JPSState state, Graphics2D g2) {
		state.setLineHeight(g2, m_points);
	}

	public String toString()
	{
		return ("Line Density (in points): " + Integer.toString(m_points));
	}
}
