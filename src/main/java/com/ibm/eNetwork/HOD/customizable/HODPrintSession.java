package com.ibm.eNetwork.HOD.customizable;

import com.ibm.eNetwork.beans.HOD.HostPrintTerminal;

import javax.swing.JPanel;

/**
 * The HODPrintSession interface extends the HODSession interface and gives customized desktops
 * an interface to host print sessions.
 */
public interface HODPrintSession extends com.ibm.eNetwork.HOD.customizable.HODSession {

	/**
	* Returns the host print terminal of the session.
	* @return HostPrintTerminal
	*/
	public HostPrintTerminal getTerminal();

	/**
	* Returns the textual Operator Information Area panel of the session, made visible.
	* @return JPanel
	*/
	public JPanel getTextOIA();

	/**
	* Displays the Printer Settings dialog.
	* @return int
	*/
	public int showPrinterSettings();

	/**
	* Is textual oia visible
	* @return boolean specify whether or not it is visible
	*/
	public boolean isTextualOIAVisible();
}
