/*
 * When processed, sets the state's double-byte character width from its distance value. toString
 * labels it DBCS CPI.
 */
package com.ibm.eNetwork.HOD.acs.jps;

import java.awt.Graphics2D;

public class JPSDBCSCharacterDistance implements JPSCommand
{
	private final int m_distance;

	public JPSDBCSCharacterDistance(int distance)
	{
		m_distance = distance;
	}

	public void process(JPSState state, Graphics2D g2) {
		state.setDBCSCharWidth(g2, m_distance);
	}

	public String toString()
	{
		return ("DBCS Character Distance (DBCS CPI): " + Integer.toString(m_distance));
	}

}
