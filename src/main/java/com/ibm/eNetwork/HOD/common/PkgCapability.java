package com.ibm.eNetwork.HOD.common;

import java.util.BitSet;

/**
 * The functions this package of the program supports, by number. Every function is supported
 * until it is disabled.
 */
public class PkgCapability
{
   private static BitSet disabled = new BitSet();

   public static synchronized boolean hasSupport(int function)
   {
      return !disabled.get(function);
   }

   public static synchronized void disableSupport(int function)
   {
      disabled.set(function);
   }
}
