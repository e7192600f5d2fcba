/*
 * Declares the dialog operations callers use to show a configuration dialog, check ok() for
 * accepted changes, get the edited Icon and reach the underlying HDialog.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.gui.HDialog;

import java.awt.Color;
import java.awt.event.WindowListener;

public interface ConfigDialogIntf {

	public void setBackground(Color color);

	public void addWindowListener(WindowListener wl);

	public void removeWindowListener(WindowListener wl);

	public void pack();

	public void cleanUp();

	public void dispose();

	public void show();

	public boolean ok();

	public Icon getIcon();

	public HDialog getDialog();

}
