package com.ibm.eNetwork.HOD;

import java.awt.Window;

/**
 * 
 * Interface to a data transfer dialog.
 * 
 */

public interface XferDataDlgIntf
{
	public void show();

	/**
	 * Gives callers the window itself, separate from show and dispose.
	 */
	public Window getDialog();

	public void closeAll();

	public void dispose();

	public void setBlockCredentials(boolean b);
}
