package com.ibm.eNetwork.HOD.acs.jps;

import java.awt.Graphics2D;

/**
 * Prints text at the current position, one character to a cell, and moves the position past it.
 */
public class JPSPrintableCharacters implements JPSCommand
{
	private final String m_text;

	public JPSPrintableCharacters(String text)
	{
		m_text = text;
	}

	public void process(JPSState state, Graphics2D g2)
	{
		for (int i = 0; i < m_text.length(); i++)
		{
			g2.drawString(m_text.substring(i, i + 1), (float) state.getX(), (float) state.getY());
			state.setX(g2, state.getX() + state.getCharAdvance());
		}
	}

	public String toString()
	{
		return ("Printable Characters: " + m_text);
	}
}
