package com.ibm.eNetwork.beans.HOD.trace;

/**
 * A component that sends trace events.
 */
public interface TraceProducer
{
   public String getComponent();

   public String getFunction();
}
