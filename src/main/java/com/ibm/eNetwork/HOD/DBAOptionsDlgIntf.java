/*
 * Declares the DBA options dialog operations callers use: show, modality, owner frame and
 * disposal.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.gui.HDialog;

import java.awt.Frame;

public interface DBAOptionsDlgIntf {
	public void show();

	public Frame getItsOwner();

	public void dispose();

	public HDialog getDialog();

	public void setModal(boolean m);

}
