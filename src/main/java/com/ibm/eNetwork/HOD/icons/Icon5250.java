/*
 * Reuses TerminalIcon for 5250: session type "2" goes into Terminal/sessionType through
 * initializeConfig and configDialogOpen, and Icon5250Config replaces the default dialog.
 */
package com.ibm.eNetwork.HOD.icons;

import com.ibm.eNetwork.HOD.icons.config.Icon5250Config;

/**
 * The 5250 display session type (Terminal/sessionType=2).
 */
public class Icon5250 extends TerminalIcon
{
   public String getSelectedImageName()
   {
      return "5250sel.gif";
   }

   public String getUnselectedImageName()
   {
      return "5250.gif";
   }

   protected String getSessionType()
   {
      return "2";
   }

   protected IconConfigIntf createIconConfig()
   {
      return new Icon5250Config();
   }
}
