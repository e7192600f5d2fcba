package com.ibm.eNetwork.HOD;

/**
 * The session whose connection error a client certificate handler answers.
 */
public interface HODSSLCESourceIntf
{
   public void setSource(Object source);
}
