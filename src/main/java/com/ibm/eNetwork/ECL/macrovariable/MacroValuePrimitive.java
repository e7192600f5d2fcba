package com.ibm.eNetwork.ECL.macrovariable;

import com.ibm.eNetwork.ECL.VariableException;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroValueIntf;
import com.ibm.eNetwork.HOD.common.Environment;

import java.io.Serializable;

/**
 * What the integer, double and boolean values share. As a variable, rawText is its name and
 * initValue what format writes; reset, when set, gives the value on reset.
 */
public abstract class MacroValuePrimitive implements MacroValueIntf, Serializable
{
  String rawText;
  String initValue;
  MacroEvaluableIntf reset;

  protected MacroValuePrimitive(String rawText, String initValue)
  {
    this.rawText = rawText;
    this.initValue = initValue;
  }

  /**
   * The error for a value that can't be taken as the given type.
   */
  protected VariableException cannotConvert(String type)
  {
    return new VariableException(Environment.createEnvironment().getMessage("hod",
        "MACRO_ERROR_CONVERT_VALUE", new String[] { toStr(), type }));
  }

  public String toRawString() { return rawText; }

  public String toStr() { return toStr(null); }

  public MacroValueIntf getValue() { return this; }

  public MacroValueIntf getValue(ClassLoader loader) { return this; }

  public String toTraceString()
  {
    if (rawText.equals(toStr()))
      return toStr();
    return "{" + rawText + " = " + toStr() + "}";
  }

  public boolean isDynamic() { return false; }

  public String getRaw() { return rawText; }

  public void setRaw(String rawText) { this.rawText = rawText; }

  public String getInitialValue() { return initValue; }

  public void setInitialValue(String initValue) { this.initValue = initValue; }

  public void setReset(MacroEvaluableIntf reset) { this.reset = reset; }

  public void reset() { reset(null); }

  public abstract Object clone();
}
