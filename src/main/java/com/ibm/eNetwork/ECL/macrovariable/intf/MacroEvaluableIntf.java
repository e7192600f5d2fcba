package com.ibm.eNetwork.ECL.macrovariable.intf;

import com.ibm.eNetwork.ECL.macrovariable.MacroVariables;

import java.util.Vector;

/**
 * Anything that yields a macro value: a static value, a variable or an expression. toRawString
 * gives the source text, the to* methods give the current value.
 */
public interface MacroEvaluableIntf
{
  public MacroValueIntf getValue();

  public MacroValueIntf getValue(ClassLoader loader);

  public String toRawString();

  public String toStr();

  public String toStr(ClassLoader loader);

  public double toDouble();

  public int toInteger();

  public boolean toBoolean();

  public String toTraceString();

  /** True when the value may change after creation (variables and expressions). */
  public boolean isDynamic();

  /** 0 string, 1 integer, 2 double, 3 boolean, 4 field, 5 java object, 6 keyword. */
  public int getType();

  public String getTypeString();

  public void update(MacroEvaluableIntf newVal);

  public Object clone();

  /**
   * A copy bound to the given variables; variables are looked up in globals, then in the parent
   * variable sets; each smart variable of the copy is added to metaToken when it is given.
   */
  public Object mClone(MacroVariables globals, Vector parents, Vector metaToken);
}
