package com.ibm.eNetwork.ECL.macrovariable.intf;

/**
 * An arithmetic operator of macro expressions.
 */
public interface OperatorIntf
{
  public String toTraceString();

  /** 0 add, 1 subtract, 2 multiply, 4 modulo, 5 negate. */
  public int getType();

  public MacroValueIntf operate(MacroValueIntf term1, MacroValueIntf term2);
}
