package com.ibm.eNetwork.ECL;

/**
 * Thrown when a macro variable or expression cannot be created, converted or updated. It is
 * unchecked, since the value classes throw it from methods that do not declare it.
 */
public class VariableException extends RuntimeException
{
  public VariableException(String msg)
  {
    super(msg);
  }
}
