/*
 * Holds one static list of trace listeners shared by all callers; null and already present
 * listeners are skipped, and callers get the live list itself.
 */
package com.ibm.eNetwork.beans.HOD.trace;

import java.util.Vector;

/**
 * The trace listeners registered for the program's components.
 */
public class BeanTrace
{
   private static Vector listeners = new Vector();

   public static void addTraceListener(TraceListener l)
   {
      if (l != null && !listeners.contains(l))
         listeners.addElement(l);
   }

   public static Vector getTraceListeners()
   {
      return listeners;
   }
}
