/*
 * The base for grid-line commands. It decodes a type bit mask into dotted, bold and pair flags,
 * which may combine, and builds the matching stroke.
 */
package com.ibm.eNetwork.HOD.acs.jps;

import java.awt.BasicStroke;
import java.awt.Stroke;

public abstract class JPSGridLine implements JPSCommand
{
	private static final int TYPE_LINE_DOTTED = 0x08;

	private static final int TYPE_LINE_BOLD = 0x01;

	private static final int TYPE_LINE_PAIR = 0x02;

	/**
	 * Subclasses divide raw positions by this factor; for example, 1440 becomes 72.0.
	 */
	protected static final double CONVERSION_FACTOR_TO_POINTS = 20.0;

	protected static final float WIDTH_THIN = 0.75f;

	protected static final float WIDTH_BOLD = 1.50f;

	protected static final int END_CAP = BasicStroke.CAP_SQUARE;

	protected static final int LINE_JOIN = BasicStroke.JOIN_MITER;

	protected static final float MITER_LIMIT = 10.0f;

	protected static final float[] DASH = {7.2f};

	protected static final float DASH_PHASE = 0.0f;

	private final int m_type;

	public JPSGridLine(int type)
	{
		m_type = type;
	}

	protected boolean isDotted()
	{
		return ((m_type & TYPE_LINE_DOTTED) != 0);
	}

	protected boolean isBold()
	{
		return ((m_type & TYPE_LINE_BOLD) != 0);
	}

	protected boolean isPair()
	{
		return ((m_type & TYPE_LINE_PAIR) != 0);
	}

	protected Stroke getStroke()
	{
		// Bold gives 1.5 and thin gives 0.75. Dotted lines repeat 7.2 on and 7.2 off with square
		// caps, because one dash value serves for both dash and gap.
		float width = isBold() ? WIDTH_BOLD : WIDTH_THIN;
		Stroke stroke;
		if (isDotted())
		{
			stroke = new BasicStroke(width, END_CAP, LINE_JOIN, MITER_LIMIT, DASH, DASH_PHASE);
		}
		else
		{
			stroke = new BasicStroke(width);
		}
		return (stroke);
	}
}
