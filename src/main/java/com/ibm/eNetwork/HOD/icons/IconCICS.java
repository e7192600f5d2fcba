/*
 * Reuses TerminalIcon for CICS: session type "4" goes into Terminal/sessionType through
 * initializeConfig and configDialogOpen, and IconCICSConfig replaces the default dialog.
 */
package com.ibm.eNetwork.HOD.icons;

import com.ibm.eNetwork.HOD.icons.config.IconCICSConfig;

/**
 * The CICS display session type (Terminal/sessionType=4).
 */
public class IconCICS extends TerminalIcon
{
   public String getSelectedImageName()
   {
      return "cicssel.gif";
   }

   public String getUnselectedImageName()
   {
      return "cics.gif";
   }

   protected String getSessionType()
   {
      return "4";
   }

   protected IconConfigIntf createIconConfig()
   {
      return new IconCICSConfig();
   }
}
