package com.ibm.eNetwork.HOD.msg;

import com.ibm.eNetwork.HOD.common.Environment;

import java.io.Serializable;

/**
 * Reads the messages of one bundle of the current environment; a missing key gives the key.
 */
public class NCoDMsgLoader implements Serializable
{
  private String bundle;

  public NCoDMsgLoader(String bundle)
  {
    this.bundle = bundle;
  }

  public String get(String key)
  {
    return Environment.createEnvironment().getMessage(bundle, key);
  }
}
