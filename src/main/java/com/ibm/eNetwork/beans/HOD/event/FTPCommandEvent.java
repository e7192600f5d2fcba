package com.ibm.eNetwork.beans.HOD.event;

import java.util.Vector;

/**
 * A command of the FTP screen (or of a transfer list) to the FTP session, such as
 * "lGetFile", "putFile&list", "rename&list", "deleteFile&list", "removeDir", "changeDir&list",
 * "makeDir&list", "quote", "fileList" or "abort", with its data and whether it is meant for the
 * remote side.
 */
public class FTPCommandEvent extends HODEvent
{
   private String command;
   private Vector data;
   private boolean remote;

   public FTPCommandEvent(Object source, String command, Vector data, boolean remote)
   {
      super(source);
      this.command = command;
      this.data = data;
      this.remote = remote;
   }

   public String getCommand() { return command; }

   public Vector getData() { return data; }

   public boolean isRemote() { return remote; }
}
