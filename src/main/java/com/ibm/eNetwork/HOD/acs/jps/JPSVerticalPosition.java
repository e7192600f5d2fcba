package com.ibm.eNetwork.HOD.acs.jps;

import java.awt.Graphics2D;

/**
 * Moves the print position to a line: absolute lines count from 1, the first baseline being one
 * line distance below the top; relative moves go down by that many lines.
 */
public class JPSVerticalPosition implements JPSCommand
{
	private final int m_position;
	private final boolean m_isAbsolute;

	public JPSVerticalPosition(int position, boolean absolute)
	{
		m_position = position;
		m_isAbsolute = absolute;
	}

	public void process(JPSState state, Graphics2D g2)
	{
		if (m_isAbsolute)
		{
			state.setY(g2, m_position * state.getLineDistance());
		}
		else
		{
			state.setY(g2, state.getY() + m_position * state.getLineDistance());
		}
	}

	public String toString()
	{
		return ("Vertical Position (" + (m_isAbsolute ? "Absolute" : "Relative")
				+ "): " + Integer.toString(m_position));
	}
}
