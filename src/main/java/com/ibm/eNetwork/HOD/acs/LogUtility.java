package com.ibm.eNetwork.HOD.acs;

import java.util.logging.Logger;

/**
 * Writes the program's warnings to its log.
 */
public class LogUtility
{
   private static final Logger logger = Logger.getLogger("com.ibm.eNetwork.HOD.acs");

   public static void logWarning(String message)
   {
      logger.warning(message);
   }
}
