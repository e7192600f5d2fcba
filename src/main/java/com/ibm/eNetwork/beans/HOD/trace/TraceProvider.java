package com.ibm.eNetwork.beans.HOD.trace;

/**
 * Writes trace messages at a level from 1 (minimum) to 3 (maximum).
 */
public interface TraceProvider
{
   public void traceMessage(int traceLevel, Object source, String message);

   public void traceEntry(int traceLevel, Object source, String message);

   public void traceExit(int traceLevel, Object source, String message);

   public void traceException(int traceLevel, Object source, String message, Exception e);
}
