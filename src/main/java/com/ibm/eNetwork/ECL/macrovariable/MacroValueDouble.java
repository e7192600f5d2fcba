/*
 * Holds a double that a macro reads and changes, set by update from an expression's double and
 * restored by reset. It turns into an int by truncation and into no boolean, and format writes
 * back its initial text in a create element.
 */
package com.ibm.eNetwork.ECL.macrovariable;

import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

import java.util.Vector;

/**
 * A double value. As a variable, rawText is its name and initValue what format writes.
 */
public class MacroValueDouble extends MacroValuePrimitive
{
  double value;
  /**
   * The value at construction, restored by reset without a reset expression and given to every
   * copy, so an updated value is not carried into a clone.
   */
  double resetValue;

  public MacroValueDouble(double value)
  {
    this(value, String.valueOf(value), String.valueOf(value));
  }

  /**
   * Throws NumberFormatException when the trimmed text is no number.
   */
  public MacroValueDouble(String value)
  {
    // Parsing after trim takes Java's double syntax, e.g. "1e3" gives 1000.0, while the raw text
    // is kept for format.
    this(Double.parseDouble(value.trim()), value, value);
  }

  public MacroValueDouble(double value, String rawText, String initValue)
  {
    super(rawText, initValue);
    this.value = value;
    this.resetValue = value;
  }

  public String toStr(ClassLoader loader) { return String.valueOf(value); }

  public double toDouble() { return value; }

  /**
   * The cast drops the fraction toward zero: 2.9 gives 2 and -2.9 gives -2; values beyond the int
   * range clamp to its bounds.
   */
  public int toInteger() { return (int) value; }

  public boolean toBoolean() { throw cannotConvert("boolean"); }

  public int getType() { return 2; }

  public String getTypeString() { return "double"; }

  public String format(int pad, boolean forceCreate)
  {
    return "<create name=\"" + rawText + "\" type=\"double\" value=\"" + initValue + "\" />";
  }

  public void update(MacroEvaluableIntf expression)
  {
    value = expression.toDouble();
  }

  public Object getParameterObject() { return Double.valueOf(value); }

  public Class getParameterClass() { return Double.TYPE; }

  public void reset(ClassLoader loader)
  {
    value = (reset != null) ? reset.toDouble() : resetValue;
  }

  public Object clone()
  {
    MacroValueDouble m = new MacroValueDouble(resetValue, rawText, initValue);
    m.reset = reset;
    return m;
  }

  public Object mClone(MacroVariables vars, Vector v1, Vector v2)
  {
    MacroValueDouble m = new MacroValueDouble(resetValue, rawText, initValue);
    if (reset != null)
      m.reset = (MacroEvaluableIntf) reset.mClone(vars, v1, v2);
    return m;
  }
}
