package com.ibm.eNetwork.HOD.common;

/**
 * Hears how a PasswordDialog was closed: "OK", "CANCEL" or "CLOSE".
 */
public interface PasswordDialogListener
{
   public void passwordDialogAction(String action);
}
