/*
 * When processed, sets the state's character width from its distance value. toString labels the
 * value as characters per inch.
 */
package com.ibm.eNetwork.HOD.acs.jps;

import java.awt.Graphics2D;

public class JPSCharacterDistance implements JPSCommand
{
	private final int m_distance;

	public JPSCharacterDistance(int distance)
	{
		m_distance = distance;
	}

	public void process(JPSState state, Graphics2D g2)
	{
		state.setCharWidth(g2, m_distance);
	}

	public String toString()
	{
		return ("Character Distance (CPI): " + Integer.toString(m_distance));
	}

}
