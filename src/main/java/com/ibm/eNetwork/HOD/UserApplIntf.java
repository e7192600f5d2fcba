/*
 * The contract for a user application window. init and dispose take an exit WindowAdapter, and
 * help listeners can be added or removed.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.HOD.help.HelpListener;

import java.awt.event.WindowAdapter;

public interface UserApplIntf
{
	public void init(final WindowAdapter exitPgm);

	public void dispose(final WindowAdapter exitPgm);

	public HFrame getFrame();

	public void setVisible(boolean show);

	public void addHelpListener(HelpListener helpListener);

	public void removeHelpListener(HelpListener helpListener);
}
