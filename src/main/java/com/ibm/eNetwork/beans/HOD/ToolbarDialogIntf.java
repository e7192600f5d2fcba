package com.ibm.eNetwork.beans.HOD;

import java.awt.Dialog;

/**
 * The dialog that adds a button to a session window's button bar (made by name, as
 * "com.ibm.eNetwork.beans.HOD.ToolbarDialog").
 */
public interface ToolbarDialogIntf
{
   public void pack();
   public Dialog getDialog();
   public boolean isLaunchDialog();
   public void show();
   public boolean isOK();
   public boolean isSavedWithOK();
}
