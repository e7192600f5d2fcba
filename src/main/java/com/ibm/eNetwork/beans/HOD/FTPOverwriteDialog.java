package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.awt.HODGetNameDialog;
import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.Frame;

/**
 * Asked when a transferred file already exists on the target: overwrite it, append to it, skip it
 * (each also for all the files that follow), give a new name, or cancel the transfer.
 */
public class FTPOverwriteDialog extends HODGetNameDialog
{
   private static final String CLOBBER = "CLOBBER";
   private static final String CLOBBER_ALL = "CLOBBER_ALL";
   private static final String APPEND = "APPEND";
   private static final String APPEND_ALL = "APPEND_ALL";
   private static final String SKIP_ALL = "SKIP_ALL";

   public FTPOverwriteDialog(Environment env, Frame parent)
   {
      super(env, parent, env.getMessage("ftp", "FTPSCN_OverwriteTitle"));
      addButton(env.getMessage("ftp", "FTPSCN_OVERWRITE"), CLOBBER);
      addButton(env.getMessage("ftp", "FTPSCN_OVERWRITE_ALL"), CLOBBER_ALL);
      addButton(env.getMessage("ftp", "FTPSCN_APPEND"), APPEND);
      addButton(env.getMessage("ftp", "FTPSCN_APPEND_ALL"), APPEND_ALL);
      addButton(env.getMessage("ftp", "FTPSCN_NEW_NAME"), OK);
      addButton(env.getMessage("ftp", "FTPSCN_SKIP"), SKIP);
      addButton(env.getMessage("ftp", "FTPSCN_SKIP_ALL"), SKIP_ALL);
      addButton(env.getMessage("hod", "KEY_CANCEL"), CANCEL);
      // The screen packs the dialog before it sets the name; the prompt must take its room.
      messageLabel.setText(env.getMessage("ftp", "FTPSCN_FileExists", ""));
   }

   /** The existing name; the field offers it for a new name. */
   public void setConfirmName(String name)
   {
      super.setConfirmName(name);
      messageLabel.setText(env.getMessage("ftp", "FTPSCN_FileExists", name));
   }

   public boolean isClobber() { return CLOBBER.equals(result); }

   public boolean isOverwriteAll() { return CLOBBER_ALL.equals(result); }

   public boolean isAppend() { return APPEND.equals(result); }

   public boolean isAppendAll() { return APPEND_ALL.equals(result); }

   public boolean isSkipAll() { return SKIP_ALL.equals(result); }
}
