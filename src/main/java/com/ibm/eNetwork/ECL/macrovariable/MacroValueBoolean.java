/*
 * Holds a boolean that a macro reads and changes: update sets it from any expression's boolean,
 * and reset returns it to a reset expression's value or, without one, to the value it was made
 * with. It converts to no number, writes itself back as a create element, and passes itself to
 * Java methods as a primitive boolean.
 */
package com.ibm.eNetwork.ECL.macrovariable;

import com.ibm.eNetwork.ECL.VariableException;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;
import com.ibm.eNetwork.HOD.common.Environment;

import java.util.Vector;

/**
 * A boolean value. As a variable, rawText is its name and initValue what format writes.
 */
public class MacroValueBoolean extends MacroValuePrimitive
{
  boolean value;
  /**
   * The value given at construction; clone, mClone and reset without a reset expression go back to
   * it, not to the current value.
   */
  boolean resetValue;

  public MacroValueBoolean()
  {
    this(false);
  }

  public MacroValueBoolean(boolean value)
  {
    this(value, String.valueOf(value), String.valueOf(value));
  }

  /**
   * Only "true" and "false", in any case and trimmed, are accepted.
   */
  public MacroValueBoolean(String value)
  {
    // Both texts keep the original spelling, so " TRUE " gives true yet format writes " TRUE ";
    // any other text throws VariableException.
    this(parse(value), value, value);
  }

  public MacroValueBoolean(boolean value, String rawText, String initValue)
  {
    super(rawText, initValue);
    this.value = value;
    this.resetValue = value;
  }

  static boolean parse(String s)
  {
    if (s.trim().equalsIgnoreCase("true"))
      return true;
    if (s.trim().equalsIgnoreCase("false"))
      return false;
    throw new VariableException(Environment.createEnvironment().getMessage("hod",
        "MACRO_ERROR_CONVERT_VALUE", new String[] { s, "boolean" }));
  }

  public String toStr(ClassLoader loader) { return String.valueOf(value); }

  public double toDouble() { throw cannotConvert("double"); }

  public int toInteger() { throw cannotConvert("integer"); }

  public boolean toBoolean() { return value; }

  public int getType() { return 3; }

  public String getTypeString() { return "boolean"; }

  public String format(int pad, boolean forceCreate)
  {
    return "<create name=\"" + rawText + "\" type=\"boolean\" value=\"" + initValue + "\" />";
  }

  public void update(MacroEvaluableIntf expression)
  {
    value = expression.toBoolean();
  }

  public Object getParameterObject() { return Boolean.valueOf(value); }

  public Class getParameterClass() { return Boolean.TYPE; }

  public void reset(ClassLoader loader)
  {
    // A reset expression is evaluated anew on each reset, so one over another variable follows
    // that variable's current value.
    value = (reset != null) ? reset.toBoolean() : resetValue;
  }

  public Object clone()
  {
    MacroValueBoolean m = new MacroValueBoolean(resetValue, rawText, initValue);
    m.reset = reset;
    return m;
  }

  public Object mClone(MacroVariables vars, Vector v1, Vector v2)
  {
    MacroValueBoolean m = new MacroValueBoolean(resetValue, rawText, initValue);
    if (reset != null)
      m.reset = (MacroEvaluableIntf) reset.mClone(vars, v1, v2);
    return m;
  }
}
