/*
 * Computes the session-label panel's size. The width is measured once from a fixed sample string
 * in the container's font, and falls back to the container's current width when no font or metrics
 * are available. The height is 20 plus the vertical gap for each component. Minimum size equals
 * preferred size.
 */
package com.ibm.eNetwork.HOD;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;

class SessionLabelLayout extends FlowLayout
{

	private SessionLabelPanel panel;

	private int cachedWidth = -1;

	final static String SESSIONLABELSTRING = "AAAAAAA  IBM3270AAA   AAAA";

	SessionLabelLayout(SessionLabelPanel p)
	{

		super(FlowLayout.CENTER, 0, 0);
		panel = p;
	}

	public Dimension minimumLayoutSize(Container target)
	{

		return preferredLayoutSize(target);
	}

	public Dimension preferredLayoutSize(Container target)
	{

		if (cachedWidth == -1)
		{
			Font theFont = target.getFont();
			if (theFont != null)
			{
				FontMetrics fm = target.getFontMetrics(theFont);
				if (fm != null)
					cachedWidth = fm.stringWidth(SESSIONLABELSTRING);
			}
			if (cachedWidth == -1)
				cachedWidth = (target.getSize()).width;
		}
		// With the zero gap set in the constructor, three labels give a height of 60.
		return new Dimension(cachedWidth, target.getComponentCount() * (20 + getVgap()));
	}
};
