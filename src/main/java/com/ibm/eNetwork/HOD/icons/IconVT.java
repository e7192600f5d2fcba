/*
 * Reuses TerminalIcon for VT: session type "3" goes into Terminal/sessionType through
 * initializeConfig and configDialogOpen, and IconVTConfig replaces the default dialog.
 */
package com.ibm.eNetwork.HOD.icons;

import com.ibm.eNetwork.HOD.icons.config.IconVTConfig;

/**
 * The VT display session type (Terminal/sessionType=3).
 */
public class IconVT extends TerminalIcon
{
   public String getSelectedImageName()
   {
      return "vtsel.gif";
   }

   public String getUnselectedImageName()
   {
      return "vt.gif";
   }

   protected String getSessionType()
   {
      return "3";
   }

   protected IconConfigIntf createIconConfig()
   {
      return new IconVTConfig();
   }
}
