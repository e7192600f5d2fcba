/*
 * Draws a bitmap glyph at the current position, then advances x by one character. Set bits become
 * black pixels and all other pixels stay transparent.
 */
package com.ibm.eNetwork.HOD.acs.jps;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class JPSAlternateCharacter implements JPSCommand
{
	private final int m_image[];

	private final int m_color;

	public JPSAlternateCharacter(int image[])
	{
		m_image = image;
		m_color = Color.black.getRGB();
	}

	public void process(JPSState state, Graphics2D g2)
	{
		// The image is 18 columns wide, so m_image may hold at most 18 ints.
		BufferedImage bufImage = new BufferedImage(18, 24,
				BufferedImage.TYPE_INT_ARGB_PRE);
		int x = 0;
		// each int holds one 24-pixel column, top pixel in bit 23
		for (int value : m_image)
		{
			int pixelVal = 0x00800000;
			for (int y = 0; y < 24; y++)
			{
				if ((value & pixelVal) != 0)
				{
					bufImage.setRGB(x, y, m_color);
				}
				pixelVal = pixelVal >>> 1;
			}
			++x;
		}
		FontMetrics fm = g2.getFontMetrics();
		// The bottom of the image sits descent plus leading below the baseline. Example: descent 4
		// and leading 1 put its top 19 pixels above the baseline.
		g2.drawImage(bufImage, (int) state.getX(),
				(int) state.getY() - (24 - fm.getDescent() - fm.getLeading()), null);
		state.setX(g2, state.getX() + state.getCharAdvance());
	}

	@Override
	public String toString()
	{
		return ("Alternate Character");
	}
}
