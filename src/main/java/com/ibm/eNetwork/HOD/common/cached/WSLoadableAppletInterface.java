package com.ibm.eNetwork.HOD.common.cached;

/**
 * What the page that loads one of the program's applets may ask of it.
 */
public interface WSLoadableAppletInterface
{
   public boolean areSessionsActive();

   public int closeAllSessions();

   public Object callExtendedFunction(String function, Object[] parms);
}
