package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLSession;

/**
 * A session as the beans see it: a source of comm events whose ECL session can be asked for
 * its device name and its host.
 */
public interface SessionInterface
{
  public ECLSession getECLSession();
}
