package com.ibm.eNetwork.HOD.common;

/**
 * The program's version.
 */
public class HODVersion
{
   public static final String VERSION = "1.0";

   /**
    * Prints the version on the console.
    */
   public static void systemOutHODVersion()
   {
      System.out.println("Terminal desktop " + VERSION);
   }
}
