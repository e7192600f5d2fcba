/*
 * Draws a horizontal rule below the current line from converted start and end positions. Drawing
 * clears vertical grid lines first and restores the caller's stroke afterwards.
 */
package com.ibm.eNetwork.HOD.acs.jps;

import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;

public class JPSHorizontalGridLine extends JPSGridLine
{
	private final double m_start;

	private final double m_end;

	public JPSHorizontalGridLine(int type, int start, int end)
	{
		super(type);
		m_start = start / JPSGridLine.CONVERSION_FACTOR_TO_POINTS;
		m_end = end / JPSGridLine.CONVERSION_FACTOR_TO_POINTS;
	}

	public void process(JPSState state, Graphics2D g2)
	{
		state.clearVerticalGridLines(g2);
		Stroke previousStroke = g2.getStroke();
		g2.setStroke(getStroke());
		// Scales the positions by character advance over character width. Example: start 1440
		// becomes 72.0, and with advance 7.2 and width 6 the ratio is 1.2, so x1 is 86.4.
		double ratio = state.getCharAdvance() / state.getCharWidth();
		double x1 = m_start * ratio;
		double x2 = m_end * ratio;

		// Draw the line at the bottom of the character cell,
		// ignoring leading space
		double y = state.getY() + g2.getFontMetrics().getMaxDescent();
		if (isPair())
		{
			y -= 1.0d;
		}
		Line2D line = new Line2D.Double(x1, y, x2, y);
		g2.draw(line);

		if (isPair())
		{
			y += 2.0;
			line = new Line2D.Double(x1, y, x2, y);
			g2.draw(line);
		}

		// Reset
		g2.setStroke(previousStroke);
	}

	@Override
	public String toString()
	{
		StringBuilder buff = new StringBuilder("Horizontal Grid Line: ");
		buff.append(isDotted() ? "Dotted" : "Solid");
		buff.append(", ");
		// Pair takes precedence over bold in the label.
		buff.append(isPair() ? "Pair" : (isBold() ? "Bold" : "Thin"));
		buff.append(" [");
		buff.append(Double.toString(m_start));
		buff.append("..");
		buff.append(Double.toString(m_end));
		buff.append("]");

		return (buff.toString());
	}
}
