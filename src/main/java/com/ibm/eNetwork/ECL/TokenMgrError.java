package com.ibm.eNetwork.ECL;

/**
 * Thrown when a use-logic clause holds a character that is no part of its grammar.
 */
public class TokenMgrError extends Error
{
  public TokenMgrError(String msg)
  {
    super(msg);
  }
}
