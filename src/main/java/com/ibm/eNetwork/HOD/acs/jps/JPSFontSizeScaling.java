/*
 * Maps two raw scaling codes to width and height factors at construction. process passes both
 * factors to state.setFont.
 */
package com.ibm.eNetwork.HOD.acs.jps;

import java.awt.Graphics2D;

public class JPSFontSizeScaling implements JPSCommand
{
	private static final int SCALE_DEFAULT = 0;

	private static final int SCALE_HALF = 8;

	private static final int SCALE_REGULAR = 16;

	private static final int SCALE_DOUBLE = 32;

	private final double m_widthScale;

	private final double m_heightScale;

	public JPSFontSizeScaling(int xScale, int yScale)
	{
		m_widthScale = mapScalingFactor(xScale);
		m_heightScale = mapScalingFactor(yScale);
	}

	private double mapScalingFactor(int scale)
	{
		double factor;
		// 0 and 16 map to 1.0, 32 maps to 2.0 and 8 maps to 0.5. Any other code falls back to 1.0,
		// so (32, 8) means double width and half height.
		switch (scale)
		{
			case SCALE_DEFAULT:
			case SCALE_REGULAR:
			{
				factor = 1.0;
				break;
			}
			case SCALE_DOUBLE:
			{
				factor = 2.0;
				break;
			}
			case SCALE_HALF:
			{
				factor = 0.5;
				break;
			}
			default:
			{
				factor = 1.0;
				break;
			}
		}
		return (factor);
	}

	public void process(JPSState state, Graphics2D g2) {
		state.setFont(g2, m_widthScale, m_heightScale);
	}

	public String toString()
	{
		return ("Font Size Scaling:  width=" + Double.toString(m_widthScale) + " / height="
				+ Double.toString(m_heightScale));
	}
}
