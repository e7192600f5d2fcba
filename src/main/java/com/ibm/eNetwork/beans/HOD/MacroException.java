package com.ibm.eNetwork.beans.HOD;

/**
 * A macro that cannot be parsed or played.
 */
public class MacroException extends Exception
{
  public MacroException(String message)
  {
    super(message);
  }
}
