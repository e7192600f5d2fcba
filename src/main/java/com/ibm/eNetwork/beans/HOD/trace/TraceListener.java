package com.ibm.eNetwork.beans.HOD.trace;

import java.util.EventListener;

/**
 * Receives the trace events of the program's components.
 */
public interface TraceListener extends EventListener
{
   public void traceEvent(TraceEvent e);
}
