package com.ibm.eNetwork.HOD;

/**
 * The session whose connection error a proxy handler answers.
 */
public interface HODProxyCESourceIntf
{
   public void setSource(Object source);
}
