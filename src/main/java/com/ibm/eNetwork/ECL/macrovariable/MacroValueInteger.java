/*
 * Holds an int that a macro reads and changes, set by update from an expression's integer and
 * restored by reset. It widens to double and converts to no boolean, and format writes back its
 * initial text in a create element.
 */
package com.ibm.eNetwork.ECL.macrovariable;

import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

import java.util.Vector;

/**
 * An integer value. As a variable, rawText is its name and initValue what format writes.
 */
public class MacroValueInteger extends MacroValuePrimitive
{
  int value;
  /**
   * The value at construction; reset without a reset expression and every copy start from it, so
   * an updated value is not carried into a clone.
   */
  int resetValue;

  public MacroValueInteger(int value)
  {
    this(value, String.valueOf(value), String.valueOf(value));
  }

  /**
   * Throws NumberFormatException when the trimmed text is no integer.
   */
  public MacroValueInteger(String value)
  {
    // Only a plain decimal int after trim is accepted, e.g. "007" gives 7 while format still
    // writes "007"; "1.5" or a value beyond the int range throws.
    this(Integer.parseInt(value.trim()), value, value);
  }

  public MacroValueInteger(int value, String rawText, String initValue)
  {
    super(rawText, initValue);
    this.value = value;
    this.resetValue = value;
  }

  public String toStr(ClassLoader loader) { return String.valueOf(value); }

  public double toDouble() { return value; }

  public int toInteger() { return value; }

  public boolean toBoolean() { throw cannotConvert("boolean"); }

  public int getType() { return 1; }

  public String getTypeString() { return "integer"; }

  public String format(int pad, boolean forceCreate)
  {
    return "<create name=\"" + rawText + "\" type=\"integer\" value=\"" + initValue + "\" />";
  }

  public void update(MacroEvaluableIntf expression)
  {
    value = expression.toInteger();
  }

  public Object getParameterObject() { return Integer.valueOf(value); }

  public Class getParameterClass() { return Integer.TYPE; }

  public void reset(ClassLoader loader)
  {
    // The reset expression's own toInteger decides the value, e.g. a double variable holding 2.9
    // resets this one to 2.
    value = (reset != null) ? reset.toInteger() : resetValue;
  }

  public Object clone()
  {
    MacroValueInteger m = new MacroValueInteger(resetValue, rawText, initValue);
    m.reset = reset;
    return m;
  }

  public Object mClone(MacroVariables vars, Vector v1, Vector v2)
  {
    MacroValueInteger m = new MacroValueInteger(resetValue, rawText, initValue);
    if (reset != null)
      m.reset = (MacroEvaluableIntf) reset.mClone(vars, v1, v2);
    return m;
  }
}
