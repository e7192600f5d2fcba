/*
 * Sets Swing's look and feel to the one UIManager names for the platform, the same way whether the
 * program runs as an applet or with an environment.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.Environment;

import java.applet.Applet;
import javax.swing.UIManager;

/**
 * Gives the program's Swing components the look and feel of the platform.
 */
public class HODLookAndFeelManager
{
   public static void createPlatformLookAndFeel(Applet applet)
   {
      setSystemLookAndFeel();
   }

   public static void createPlatformLookAndFeel(Environment env)
   {
      setSystemLookAndFeel();
   }

   private static void setSystemLookAndFeel()
   {
      try
      {
         UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      }
      catch (Exception e)
      {
         // A failure is only printed on the console, so no exception reaches the caller.
         System.out.println("The platform look and feel is not available: " + e);
      }
   }
}
