/*
 * Moves the current x. Absolute positions are one-based columns: position 1 gives x 0, and
 * position 5 with advance 6 gives 24. Relative moves add position times the narrow advance inside
 * a wide segment, or the normal advance elsewhere.
 */
package com.ibm.eNetwork.HOD.acs.jps;

import java.awt.Graphics2D;

public class JPSHorizontalPosition implements JPSCommand
{
	private final int m_position;

	private final boolean m_isAbsolute;

	public JPSHorizontalPosition(int position,
				boolean absolute)
	{
		m_position = position;
		m_isAbsolute = absolute;
	}

	public void process(JPSState state, Graphics2D g2)
	{

		// JPS is based on a 1-based origin, so adjust all positions
		// by "subtracting one"
		if (m_isAbsolute)
		{
			state.setX(g2, (m_position - 1) * state.getCharAdvance());
		}
		else
		{
			double width = state.inWideSegment() ? state.getNarrowCharAdvance() : state
					.getCharAdvance();
			state.setX(g2, state.getX() + (m_position * width));
		}
	}

	public String toString()
	{
		return ("Horizontal Position (" + (m_isAbsolute ? "Absolute" : "Relative")
				+ "): " + Integer.toString(m_position));
	}
}
