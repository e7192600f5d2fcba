/*
 * Holds a string macro variable: its current value, the raw text it was written as, an initial
 * value for XML output, and either a fixed reset value or a reset expression. reset() restores the
 * value from the expression when one is set, else from the fixed reset value, and clones start
 * from that reset state. Numeric and boolean reads parse the trimmed current value, and format
 * writes the variable as an XML create tag.
 */
package com.ibm.eNetwork.ECL.macrovariable;

import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroValueIntf;

import java.io.Serializable;
import java.util.Vector;

public class MacroValueString implements MacroValueIntf, Serializable
{
  String value;
  String initValue;
  String rawText;

  String resetValue;
  MacroEvaluableIntf reset;

  public MacroValueString()
  {
    this("", "", "");
  }

  public MacroValueString(String value)
  {
    this(value, value, value);
  }

  public MacroValueString(String value, String rawText, String initValue)
  {
    this.value = value;
    this.initValue = initValue;
    this.rawText = rawText;
    // The starting value is also what reset() restores when no reset expression is set.
    this.resetValue = this.value;
    this.reset = null;
  }

  public MacroValueString(MacroEvaluableIntf reset, String rawText, String initValue)
  {
    this.initValue = initValue;
    this.rawText = rawText;
    // value and resetValue stay null here, so toStr returns null until reset(...) evaluates the
    // expression.
    this.reset = reset;
  }

  public String toRawString()
  {
    return rawText;
  }

  public String toStr()
  {
    return toStr(null);
  }

  public String toStr(ClassLoader loader)
  {
    return value;
  }

  /**
   * @return double value of the variable
   */
  public double toDouble()
  {
    return Double.valueOf(value.trim()).doubleValue();
  }

  /**
   * @return integer value of the variable
   */
  public int toInteger()
  {
    // Integer.valueOf throws NumberFormatException for non-integer text, e.g. " 12 " gives 12 but
    // "1.5" throws.
    return Integer.valueOf(value.trim()).intValue();
  }

  /**
   * @return boolean value of the variable
   */
  public boolean toBoolean()
  {
    // Boolean.valueOf gives true only for "true" in any letter case; any other text gives false.
    return Boolean.valueOf(value.trim()).booleanValue();
  }

  public MacroValueIntf getValue(ClassLoader loader)
  {
    return this;
  }

  public MacroValueIntf getValue()
  {
    return this;
  }

  public String toTraceString()
  {
    // Raw text that matches the value, bare or single-quoted, prints the value alone: raw 'abc'
    // with value abc gives abc, while raw x with value 5 gives {x = 5}.
    if (rawText.equals(value) || rawText.equals("'" + value + "'"))
      return value;
    else
      return "{" + rawText + " = " + value + "}";
  }

  public boolean isDynamic()
  {
    return false;
  }

  /**
   * @param forceCreate should the name and value attributes always be written
   * @return XML <create> tag corresponding to this variable
   */
  public String format(int pad, boolean forceCreate)
  {
      String out = "<create ";      
      if ((rawText != null && rawText.length() != 0) || forceCreate)
        out = out + "name=\"" + rawText + "\" ";
      out = out + "type=\"string\" ";
      // The test is on the current value but the written text is the escaped initial value, e.g.
      // initial value a<b gives value="a&lt;b".
      if (!"".equals(value) || forceCreate) 
        out = out + "value=\"" + MacroVarUpdate.escapeChars(initValue) + "\" ";
      out = out + "/>";      
     
      return out;
  }

  public void update(MacroEvaluableIntf expression)
  {
    value = expression.toStr();    
  }

  public String getRaw()
  {
    return rawText;
  }

  public void setRaw(String rawText)
  {
    this.rawText = rawText;
  }

  public String getInitialValue()
  {
    return initValue;
  }

  public void setInitialValue(String initValue)
  {
    this.initValue = initValue;
  }

  public void setReset(MacroEvaluableIntf reset)
  {
    this.reset = reset;
  }

  public String getTypeString()
  {
    return "string";
  }

  public int getType()
  {
    // string type
    return 0;
  }

  public Object getParameterObject(){
	  return value;
  }
  public Class getParameterClass(){
	  return value.getClass();
  }
  
  public void reset()
  {
    reset(null);
  }

  public void reset(ClassLoader loader)
  {
    if (reset != null)
    {
      this.value = this.reset.toStr();
    }
    else
    {
      this.value = this.resetValue;
    }
  }

  public Object clone()
  {
    // Copies begin from the reset state: with a reset expression the copy's value is null until
    // reset, otherwise it takes resetValue rather than the current value.
    if (reset != null)
      return new MacroValueString(reset, rawText, initValue);
    else
      return new MacroValueString(resetValue, rawText, initValue);    
  }

  public Object mClone(MacroVariables vars,Vector v1,Vector v2)
  {    
    if (reset != null)
      return new MacroValueString((MacroEvaluableIntf)reset.mClone(vars,v1,v2), rawText, initValue);
    else
      return new MacroValueString(resetValue, rawText, initValue);       
  }
}
