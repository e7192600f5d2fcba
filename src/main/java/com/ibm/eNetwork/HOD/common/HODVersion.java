package com.ibm.eNetwork.HOD.common;

/**
 * The program's version.
 */
public class HODVersion
{
   public static final String VERSION = "1.0";

   /**
    * Shows the program's name and version.
    */
   public static void showAboutDialog(Environment env)
   {
      javax.swing.JOptionPane.showMessageDialog(null, env.nls("KEY_HOD") + " " + VERSION,
                                                env.nls("KEY_HOD"), javax.swing.JOptionPane.INFORMATION_MESSAGE);
   }

   /**
    * Prints the version on the console.
    */
   public static void systemOutHODVersion()
   {
      System.out.println("Terminal desktop " + VERSION);
   }
}
