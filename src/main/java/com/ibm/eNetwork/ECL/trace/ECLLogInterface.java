/*
 * Contract for tracing method entry and exit with up to four object arguments, for free-form
 * messages, and for logging typed messages and exceptions. ECLLog, the implementation shown,
 * returns true from every boolean method.
 */
package com.ibm.eNetwork.ECL.trace;

public abstract interface ECLLogInterface
{
  public abstract void traceEntry(String paramString1, String paramString2, String paramString3);

  public abstract void traceEntry(String paramString1, String paramString2, Object paramObject);

  public abstract void traceEntry(String paramString1, String paramString2, Object paramObject1, Object paramObject2);

  public abstract void traceEntry(String paramString1, String paramString2, Object paramObject1, Object paramObject2, Object paramObject3);

  public abstract void traceEntry(String paramString1, String paramString2, Object paramObject1, Object paramObject2, Object paramObject3, Object paramObject4);

  public abstract void traceExit(String paramString1, String paramString2, String paramString3);

  public abstract boolean traceMessage(String paramString);

  public abstract boolean traceMessage(String paramString1, String paramString2);

  /**
   * The int travels with the text as a message type; ECLLog stores it in the event's message type.
   */
  public abstract boolean logMessage(String paramString1, int paramInt, String paramString2);

  public abstract boolean logException(String paramString, Exception paramException);
}
