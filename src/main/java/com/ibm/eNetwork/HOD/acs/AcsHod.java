package com.ibm.eNetwork.HOD.acs;

import com.ibm.eNetwork.HOD.common.Environment;

/**
 * Messages of the desktop for its parts that run inside an access client package.
 */
public class AcsHod
{
  /**
   * The message of the "hod" bundle, with the arguments put in.
   */
  public static String getMessage(String key, String... args)
  {
    return Environment.createEnvironment().getMessage("hod", key, (Object[])args);
  }
}
