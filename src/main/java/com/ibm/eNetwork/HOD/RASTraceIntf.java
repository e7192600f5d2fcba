package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.beans.HOD.trace.TraceListener;

import java.beans.PropertyVetoException;

/**
 * The program's trace facility, loaded by name when trace code is compiled in.
 */
public interface RASTraceIntf
{
   public TraceListener getTraceListener();

   public Object getRASAdmin();

   public Object getLog();

   public void setEnabled(boolean enabled);

   public void setVisible(boolean visible) throws PropertyVetoException;
}
