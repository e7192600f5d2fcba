package com.ibm.eNetwork.ECL.screenreco;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Represents a &lt;string&gt; element within a &lt;block&gt; element: one line of the block.
 */
public class ECLSDBlockString
{
  private String value = "";

  /** Reads the value attribute; returns null, as a line has no errors of its own. */
  public Vector Create(Hashtable attrs)
  {
    if (attrs.get("value") != null)
      value = (String) attrs.get("value");
    return null;
  }

  public String GetString()
  {
    return value;
  }
}
