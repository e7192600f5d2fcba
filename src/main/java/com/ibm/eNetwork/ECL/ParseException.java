package com.ibm.eNetwork.ECL;

/**
 * Thrown when a use-logic clause or a macro condition does not follow its grammar.
 */
public class ParseException extends Exception
{
  public ParseException(String msg)
  {
    super(msg);
  }
}
