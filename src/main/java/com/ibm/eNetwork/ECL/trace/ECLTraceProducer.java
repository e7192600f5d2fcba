/*
 * Source of trace events, with a settable integer trace level and component and function names.
 */
package com.ibm.eNetwork.ECL.trace;

public abstract interface ECLTraceProducer
{
  public abstract int GetTraceLevel();

  public abstract void SetTraceLevel(int paramInt);

  public abstract String GetComponent();

  public abstract String GetFunction();
}
