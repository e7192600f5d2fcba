/*
 * Declares the cut-and-paste options dialog operations callers need to reset settings, show the
 * dialog, apply changes to the terminal and manage its window.
 */
package com.ibm.eNetwork.HOD;

import java.awt.event.WindowListener;

public interface CutPasteOptionsIntf {
	public void resetConfig();

	public void resetBIDIConfigFromTerminal();

	public void show();

	public Object getSource();

	public void updateTerminal();

	public void resetFocus();

	public void removeWindowListener(WindowListener fp);

	public void addWindowListener(WindowListener fp);

	public void dispose();

	public void setTitle(String string);
}
