/*
 * Callback interface that receives one ECLTraceEvent per call.
 */
package com.ibm.eNetwork.ECL.trace;

public abstract interface ECLTraceListener
{
  public abstract void TraceNotifyEvent(ECLTraceEvent paramECLTraceEvent);
}
