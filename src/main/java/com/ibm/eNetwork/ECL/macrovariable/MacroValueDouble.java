package com.ibm.eNetwork.ECL.macrovariable;

import com.ibm.eNetwork.ECL.VariableException;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroValueIntf;
import com.ibm.eNetwork.HOD.common.Environment;

import java.io.Serializable;
import java.util.Vector;

/**
 * A double value. As a variable, rawText is its name and initValue what format writes.
 */
public class MacroValueDouble implements MacroValueIntf, Serializable
{
  double value;
  double resetValue;
  String rawText;
  String initValue;
  MacroEvaluableIntf reset;

  public MacroValueDouble(double value)
  {
    this(value, String.valueOf(value), String.valueOf(value));
  }

  /**
   * Throws NumberFormatException when the trimmed text is no number.
   */
  public MacroValueDouble(String value)
  {
    this(Double.parseDouble(value.trim()), value, value);
  }

  public MacroValueDouble(double value, String rawText, String initValue)
  {
    this.value = value;
    this.resetValue = value;
    this.rawText = rawText;
    this.initValue = initValue;
  }

  public String toRawString() { return rawText; }

  public String toStr() { return toStr(null); }

  public String toStr(ClassLoader loader) { return String.valueOf(value); }

  public double toDouble() { return value; }

  public int toInteger() { return (int) value; }

  public boolean toBoolean()
  {
    throw new VariableException(Environment.createEnvironment().getMessage("hod",
        "MACRO_ERROR_CONVERT_VALUE", new String[] { toStr(), "boolean" }));
  }

  public MacroValueIntf getValue() { return this; }

  public MacroValueIntf getValue(ClassLoader loader) { return this; }

  public String toTraceString()
  {
    if (rawText.equals(toStr()))
      return toStr();
    return "{" + rawText + " = " + toStr() + "}";
  }

  public boolean isDynamic() { return false; }

  public int getType() { return 2; }

  public String getTypeString() { return "double"; }

  public String format(int pad, boolean forceCreate)
  {
    return "<create name=\"" + rawText + "\" type=\"integer\" value=\"" + initValue + "\" />";
  }

  public void update(MacroEvaluableIntf expression)
  {
    value = expression.toDouble();
  }

  public String getRaw() { return rawText; }

  public void setRaw(String rawText) { this.rawText = rawText; }

  public String getInitialValue() { return initValue; }

  public void setInitialValue(String initValue) { this.initValue = initValue; }

  public void setReset(MacroEvaluableIntf reset) { this.reset = reset; }

  public Object getParameterObject() { return Double.valueOf(value); }

  public Class getParameterClass() { return Double.TYPE; }

  public void reset() { reset(null); }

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
