/*
 * Exposes a host print session to custom desktops by passing each HODPrintSession call, plus the
 * status bar, menu bar and connection calls, straight to HODPrintSessionImplInternal, which holds
 * the session's state and behaviour. This class adds no state of its own, and its constructors are
 * package-private, so only code in this package creates these sessions.
 */
package com.ibm.eNetwork.HOD.customizable;

import com.ibm.eNetwork.HOD.HODMainGUI;
import com.ibm.eNetwork.HOD.HODStatusBar;
import com.ibm.eNetwork.HOD.Icon;
import com.ibm.eNetwork.HOD.SessionLabel;
import com.ibm.eNetwork.HOD.awt.textOIA.TextOIA;
import com.ibm.eNetwork.HOD.common.gui.HMenuBar;
import com.ibm.eNetwork.beans.HOD.HostPrintTerminal;

/**
 * A host print session started by a custom desktop.
 */
public class HODPrintSessionImpl extends HODPrintSessionImplInternal implements HODPrintSession
{
	HODPrintSessionImpl(HODMainGUI parent, Icon icon, CustomDesktop desktop) {
		super(parent, icon, desktop);
	}

	HODPrintSessionImpl(HODMainGUI parent, Icon icon, CustomDesktop desktop, SessionLabel sessionLabel) {
		super(parent, icon, desktop, sessionLabel);
	}

	public HostPrintTerminal getTerminal() {
		return super.getTerminal();
	}

	/**
	 * Narrows the interface's JPanel return type to TextOIA. This compiles only because TextOIA is
	 * a JPanel subtype, so callers working through HODPrintSession still get a panel.
	 */
	public TextOIA getTextOIA() {
		return super.getTextOIA();
	}

	public HODStatusBar getStatusBar() {
		return super.getStatusBar();
	}

	public HMenuBar getHODMenubar() {
		return super.getHODMenubar();
	}

	public boolean isConnected() {
		return super.isConnected();
	}

	public int connect() {
		return super.connect();
	}

	public int disconnect() {
		return super.disconnect();
	}

	public int close() {
		return super.close();
	}

	public int showProblemDetermination() {
		return super.showProblemDetermination();
	}

	public int showPrinterSettings() {
		return super.showPrinterSettings();
	}

	public boolean isStatusBarVisible() {
		return super.isStatusBarVisible();
	}

	public boolean isTextualOIAVisible() {
		return super.isTextualOIAVisible();
	}
}
