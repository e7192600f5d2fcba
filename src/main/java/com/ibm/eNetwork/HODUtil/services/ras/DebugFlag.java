package com.ibm.eNetwork.HODUtil.services.ras;

/**
 * Compile-time switch of the program's trace code.
 */
public class DebugFlag
{
   public static final boolean DEBUG = false;
}
