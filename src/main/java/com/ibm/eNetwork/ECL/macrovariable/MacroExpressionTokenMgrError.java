package com.ibm.eNetwork.ECL.macrovariable;

/**
 * Thrown when a macro expression holds text that is no token of the expression grammar, such as
 * an unknown character or an unclosed string.
 */
public class MacroExpressionTokenMgrError extends Error
{
  public MacroExpressionTokenMgrError(String msg)
  {
    super(msg);
  }
}
