package com.ibm.eNetwork.beans.HOD.cpc;

/**
 * A macro action or function to convert: its type UUID and its parameters.
 */
public class ActInfo
{
  private String id;
  private String args;

  public ActInfo(String id, String args)
  {
    this.id = id;
    this.args = args;
  }

  public ActInfo(ActInfo other)
  {
    this(other.id, other.args);
  }

  public String getID()
  {
    return id;
  }

  public String getArgs()
  {
    return args;
  }
}
