package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.awt.HODGetNameDialog;
import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.Frame;

/**
 * Asks for a command to send to the FTP host as it is (QUOTE).
 */
public class FTPGetQuoteCommand extends HODGetNameDialog
{
   public FTPGetQuoteCommand(Environment env, Frame parent)
   {
      super(env, parent, "ftp", "FTPSCN_QuoteTitle", "FTPSCN_Quote_HELP");
   }

   public void setQuoteCommand(String command) { setConfirmName(command); }

   public String getQuoteCommand() { return getConfirmName(); }
}
