package com.ibm.eNetwork.dba.util;

/**
 * The trace of the database transfer functions: errors go to the error stream with the class and
 * method that met them.
 */
public class Trace
{
   public static void logError(String className, String method, Exception e)
   {
      System.err.println(className + "." + method + ": " + e);
   }
}
