/*
 * Represents a bare keyword in a macro expression as a value whose text is returned unchanged by
 * every string accessor, while numeric and boolean conversions throw VariableException. An
 * optional parameter object goes with it. MacroValueUserType.update reads that object when a
 * keyword (type code 6) is assigned to a Java object variable. mClone rebinds it to the target
 * variable set's macro environment for the MacroEnvironment keyword.
 */
package com.ibm.eNetwork.ECL.macrovariable;

import com.ibm.eNetwork.ECL.VariableException;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroValueIntf;
import com.ibm.eNetwork.HOD.common.Environment;

import java.util.Vector;

public class MacroValueKeyword implements MacroValueIntf
{
  /**
   * Keyword text, returned as the raw, display, trace, type and initial value.
   */
  String word;
  /**
   * Stays null unless the two-argument constructor supplies it.
   */
  Object paramObject = null; 

  public MacroValueKeyword(String word) {
      this.word = word;
  }
  
  public MacroValueKeyword(String word, Object paramObject)
  {
	  this.word = word;
	  this.paramObject = paramObject;
  }

  public String toRawString()
  {
    return word;
  }

  public String toStr()
  {
    return toStr(null);
  }

  public String toStr(ClassLoader loader)
  {
    return word;
  }

  /**
   * Keywords cannot be converted to a double.
   */
  public double toDouble()
  {
    throw new VariableException(Environment.createEnvironment().getMessage("hod",
        "MACRO_ERROR_CONVERT_VALUE", new String[] { word, "double" }));
  }

  /**
   * Keywords cannot be converted to an integer.
   */
  public int toInteger()
  {
    throw new VariableException(Environment.createEnvironment().getMessage("hod",
        "MACRO_ERROR_CONVERT_VALUE", new String[] { word, "integer" }));
  }

  /**
   * Keywords cannot be converted to a boolean.
   */
  public boolean toBoolean()
  {
    throw new VariableException(Environment.createEnvironment().getMessage("hod",
        "MACRO_ERROR_CONVERT_VALUE", new String[] { word, "boolean" }));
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
    return word;
  }

  public boolean isDynamic()
  {
      // Only the keyword null counts as static; any other keyword is reported as dynamic.
      if(word.equals("null"))
          return false;
    return true;
  }

  /**
   * @return the keyword itself
   */
  public String format(int pad, boolean forceCreate)
  {
      
      return word;
  }

  public void update(MacroEvaluableIntf expression)
  {

  }

  public String getRaw()
  {
    return word;
  }

  public void setRaw(String rw)
  {

  }

  public String getInitialValue()
  {
    return word;
  }

  public void setInitialValue(String iv)
  {

  }

  public void setReset(MacroEvaluableIntf eval)
  {

  }

  public String getTypeString()
  {
    return word;
  }

  public int getType()
  {
    // internal object type
    return 6;
  }

  public Object getParameterObject()
  {
      return paramObject;
  }

  public Class getParameterClass()
  {
       // Without a parameter this gives Object; with one it gives the MacroEnvironment class
       // loaded by name, or null after printing the trace if that lookup fails.
       if(paramObject == null)
           return (new Object()).getClass();
       Class paramClass = null;
       try {
        paramClass = Class.forName("com.ibm.eNetwork.ECL.MacroEnvironment");
    } catch (Exception e) {
        e.printStackTrace();
    }
    
      return (paramClass);
  }

  public void reset(ClassLoader loader)
  {

  }

  public void reset()
  {

  }

  public Object clone()
  {
    return new MacroValueKeyword(word, paramObject);
  }

  public Object mClone(MacroVariables vars,Vector v1,Vector v2)
  {
      // For the MacroEnvironment keyword the copy carries the macro environment of the target
      // variable set; other keywords are copied without their parameter.
      if("MacroEnvironment".equals(word))
          return new MacroValueKeyword(word, vars.getMacroEnvironment());
      else
          return new MacroValueKeyword(word);
  }
}
