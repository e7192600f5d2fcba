package com.ibm.eNetwork.HOD;

/**
 * Facts about the running Java VM.
 */
public class HODJVMProperties
{
  /**
   * The Java version as the old numbering counts it: 1.4 gives 14, 1.8 gives 18, and 9 and later
   * give 19 and up, so "14 and above" reads as "1.4 or later".
   */
  public static int getMajorVersion()
  {
    String v = System.getProperty("java.specification.version", "1.1");
    if (v.startsWith("1."))
      return 10 + Integer.parseInt(v.substring(2));
    return 10 + Integer.parseInt(v);
  }
}
