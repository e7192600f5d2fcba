/*
 * One print command: process applies its effect to the shared state and graphics.
 */
package com.ibm.eNetwork.HOD.acs.jps;

import java.awt.Graphics2D;

public interface JPSCommand
{
	public void process(JPSState stateInformation, Graphics2D g2);

	@Override
	public String toString();
}
