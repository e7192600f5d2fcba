/*
 * Reuses HostPrintIcon with its own images and session type "6", which initializeConfig writes to
 * HostPrintTerminal/sessionType.
 */
package com.ibm.eNetwork.HOD.icons;

/**
 * The 5250 host print session type.
 */
public class HostPrintIcon5250 extends HostPrintIcon
{
   public String getSelectedImageName()
   {
      return "print5250sel.gif";
   }

   public String getUnselectedImageName()
   {
      return "print5250.gif";
   }

   protected String getSessionType()
   {
      return "6";
   }
}
