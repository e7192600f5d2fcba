package com.ibm.eNetwork.HOD.acs.jps;

import java.awt.Graphics2D;

/**
 * Sets the current single-line distance.  It will do a new-line first if it is not at x == 0.
 *
 */
public class JPSSingleLineDistance implements JPSCommand {
	
	private final int m_distance;
	
	/**
	 * A measure of the distance in (1/1440) in point between the start points of 
	 * successive lines of a document.
	 * 
	 * @param distance The distance in single lines.
	 */
	public JPSSingleLineDistance(int distance) {
		m_distance = distance;
	}

	public void process (JPSState currentState, Graphics2D g2d) {
		
		// Ends a partly filled line with a carriage return then line feed before the new distance
		// is set.
		if (currentState.getX() != 0) {
			JPSCommand carriageReturn = new JPSCarriageReturn();
			carriageReturn.process(currentState, g2d);
			
			JPSCommand lineFeed = new JPSLineFeed();
			lineFeed.process(currentState, g2d);
		}
		
		currentState.setLineDistance(g2d, m_distance);
	}
	
	public String toString() {
		// Example: 240 prints "240 / 6"; a distance of zero throws ArithmeticException here.
		return "Single Line Distance: " + Integer.toString(m_distance) + " / " + (1440 / m_distance);
	}
}
