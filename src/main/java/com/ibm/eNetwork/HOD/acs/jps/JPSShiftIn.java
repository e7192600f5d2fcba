package com.ibm.eNetwork.HOD.acs.jps;

import java.awt.Graphics2D;

/**
 * This command turns off alternate character set and double wide printing.
 */
public class JPSShiftIn implements JPSCommand {

	private final boolean m_isPrintable;
	private final boolean m_isDoubled;
	
	/**
	 * 
	 * @param isPrintable If this instance will be printed to screen.
	 * @param isDoubled If characters are double-wide.
	 */
	public JPSShiftIn(boolean isPrintable, boolean isDoubled) {
		m_isPrintable = isPrintable;
		m_isDoubled = isDoubled;
	}

	/**
	 * Leaves the wide segment first, then, if printable, moves X past this control by one
	 * character advance, or two when doubled; e.g. advance 6.0 doubled moves X 12.0.
	 */
	public void process (JPSState currentState, Graphics2D g2d) {
		currentState.setInWideSegment(false);
		
		if (m_isPrintable) {
			currentState.setX(g2d, currentState.getX() + (currentState.getCharAdvance() * (m_isDoubled ? 2.0 : 1.0)));
		}
	}
	
	public String toString() {
		return "Shift In";
	}
}
