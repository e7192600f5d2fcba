package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.Frame;

/**
 * Answers a connection error of a session: asks the user and connects the session again.
 */
public interface HODProxyCommEventIntf
{
   public void handleCommEvent(ECLErr err, Environment env, Frame parent, HODProxyCESourceIntf source);
}
