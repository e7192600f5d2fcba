package com.ibm.eNetwork.HOD.acs.jps;

import java.awt.Graphics2D;

/**
 * This instance turns on alternate character set, and double wide printing.
 */
public class JPSShiftOut implements JPSCommand {

	private final boolean m_isPrintable;
	
	/**
	 * 
	 * @param isPrintable Whether the output is printed to the screen.
	 */
	public JPSShiftOut(boolean isPrintable) {
		m_isPrintable = isPrintable;
	}

	/**
	 * The reverse order of JPSShiftIn: X moves one character advance before the wide segment
	 * begins.
	 */
	public void process (JPSState currentState, Graphics2D g2d) {
		if (m_isPrintable) {
			currentState.setX(g2d, currentState.getX() + currentState.getCharAdvance());
		}
		
		currentState.setInWideSegment(true);
	}
	
	public String toString() {
		return "Shift Out";
	}
}
