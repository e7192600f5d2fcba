/*
 * A command with no data; processing it asks the state to clear its vertical grid lines.
 */
package com.ibm.eNetwork.HOD.acs.jps;

import java.awt.Graphics2D;

public class JPSClearVerticalGridLines implements JPSCommand
{
	public void process(JPSState state, Graphics2D g2) {
		state.clearVerticalGridLines(g2);
	}

	public String toString()
	{
		return ("Clear Vertical Grid Lines");
	}
}
