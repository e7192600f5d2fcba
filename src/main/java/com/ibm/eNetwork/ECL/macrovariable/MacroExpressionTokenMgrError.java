package com.ibm.eNetwork.ECL.macrovariable;

/**
 * The error for text that is no token of the expression grammar, such as an unknown character or
 * an unclosed string; the parser reports such text as a ParseException.
 */
public class MacroExpressionTokenMgrError extends Error
{
  public MacroExpressionTokenMgrError(String msg)
  {
    super(msg);
  }
}
