/*
 * Wraps a Java object held by a macro variable of a user-defined type. The Type describing that
 * class is used to check assigned objects and to run methods on them. A variable built from a
 * reset expression has no object until reset(...) evaluates the expression through append, which
 * accepts either another user-type value holding an instance of the declared class or a keyword,
 * which clears it. update applies matching checks to assignments, choosing its case by the
 * incoming value's type code (5 Java object, 6 keyword, 0 string). String, numeric and boolean
 * reads go through the object's toString.
 */
package com.ibm.eNetwork.ECL.macrovariable;

import com.ibm.eNetwork.ECL.VariableException;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroValueIntf;
import com.ibm.eNetwork.ECL.macrovariable.intf.Type;
import com.ibm.eNetwork.HOD.common.Environment;

import java.io.Serializable;
import java.util.Vector;

public class MacroValueUserType implements MacroValueIntf, Serializable
{
  String name;
  String type;
  String rawValue;
  Type userDefinedClass;
  Object object;
  MacroEvaluableIntf reset;

  public MacroValueUserType(Type userDefinedClass, String name, String type, MacroEvaluableIntf reset)
  {
    this.userDefinedClass = userDefinedClass;
    this.name = name;
    // The raw text of the reset expression becomes the initial value written by format; without
    // one it is empty.
    if (reset == null)
      this.rawValue = "";
    else
      this.rawValue = reset.toRawString();
    this.type = type;
    this.reset = reset;
  }  

  public MacroValueUserType(Object object)
  {
    this.object = object;
    // A null object leaves type and userDefinedClass null; otherwise both come from the object's
    // runtime class name.
    if(object != null)
    {
        this.type = object.getClass().getName();
        this.userDefinedClass = JavaType.getJavaType(type, type);
    }
  }
  
  public MacroValueUserType(Type userDefinedClass, String name, String type, Object object)
  {    
      this.userDefinedClass = userDefinedClass;
      this.name = name;
      this.type = type;
      this.object = object;
  }

  private void append(ClassLoader loader)
  {
    if (reset != null)
    {
      MacroValueIntf value = reset.getValue(loader);

      if (value instanceof MacroValueUserType)
      {
        object = ((MacroValueUserType) value).getObject();
        // An object not of the declared class is rejected with a message naming the variable.
        if (!userDefinedClass.isInstance(object))
          throw new VariableException(Environment.createEnvironment().getMessage("hod",
              "MACRO_ERROR_CREATE_USER_VAR", name));
      }
      else if (value instanceof MacroValueKeyword)
      {
        // Any keyword value clears the object.
        object = null;
      }
      else
        throw new VariableException(Environment.createEnvironment().getMessage("hod",
            "MACRO_ERROR_CREATE_USER_VAR", name));
    }
  }

  public MacroValueIntf executeMethod(String name,Vector argsIn, ClassLoader loader) 
  {
    // A null object is refused only when no class loader is given; with a loader the call goes on
    // to the Type even for a null object.
    if(object == null && loader == null)
        throw new VariableException(Environment.createEnvironment().getMessage("hod",
            "MACRO_ERROR_METHOD_NULL_VAR", new String[] { this.name, name }));
    return userDefinedClass.executeMethod(object, name, argsIn, loader);
  }

  public String toRawString()
  {
    return name;
  }

  public String toStr(ClassLoader loader)
  {
    if (object == null) return "null";
    return object.toString();
  }

  public String toStr()
  {
    return toStr(null);
  }

  public double toDouble()
  {
    // Parses the object's text, so a null object throws NullPointerException and non-numeric text
    // throws NumberFormatException.
    return Double.valueOf(object.toString()).doubleValue();
  }

  public int toInteger()
  {
    return Integer.valueOf(object.toString()).intValue();
  }

  public boolean toBoolean()
  {
    return Boolean.valueOf(object.toString()).booleanValue();
  }

  public MacroValueIntf getValue(ClassLoader loader)
  {
    return this;
  }

  public MacroValueIntf getValue()
  {
    return this;
  }

  public Object getObject()
  {
    return object;
  }

  public String toTraceString()
  {
    if (object != null)
      return "{" + name + " = " + object.toString() + "}";
    else
      return "{" + name + " = " + "null" + "}";
  }

  public boolean isDynamic()
  {
    return true;
  }

  /**
   * @return XML <create> tag corresponding to this variable
   */
  public String format(int pad, boolean forceCreate)
  {
    String out = "<create ";
    out = out + "name=\"" + name + "\" ";
    out = out + "type=\"" + type + "\" ";
    // All three attributes are always written, whatever forceCreate says, and the raw value is
    // written as it stands.
    out = out + "value=\"" + rawValue + "\" />";
    return out;
  }

  public void update(MacroEvaluableIntf expression)
  {
    MacroValueIntf value = expression.getValue();
    if (value == null)
      throw new VariableException(Environment.createEnvironment().getMessage("hod",
          "MACRO_ERROR_VAR_UPDATE", name));

    // The data type should be java type.
    if (value.getType() == 5)
    {
      Object obj = ((MacroValueUserType) value).getObject();
      // A Java object value must hold a non-null instance of the declared class.
      if (obj == null || !userDefinedClass.isInstance(obj))
        throw new VariableException(Environment.createEnvironment().getMessage("hod",
            "MACRO_ERROR_TYPE_MISMATCH_VAR_UPDATE", name));

      object = obj;
    }
    else if (value.getType() == 6)
    {
      // A keyword assigns its parameter object, e.g. the macro environment carried by a copied
      // MacroEnvironment keyword, or null for a keyword without one.
      object = ((MacroValueKeyword) value).getParameterObject();
    }
    else if (value.getType() == 0 && value.toStr().equals("") )
    {
      // The user is clearing the value of the string
      object = null;
    }
    else
      throw new VariableException(Environment.createEnvironment().getMessage("hod",
          "MACRO_ERROR_TYPE_MISMATCH_VAR_UPDATE", name));
  }

  public String getRaw()
  {
    return name;
  }

  public void setRaw(String rawText)
  {
    this.name = rawText;
  }

  public String getInitialValue()
  {
    return rawValue;
  }

  public void setInitialValue(String initValue)
  {
    this.rawValue = initValue;
  }

  public void setReset(MacroEvaluableIntf reset)
  {
    this.reset = reset;
  }

  public String getTypeString()
  {
    return userDefinedClass.getShortName();
  }

  public int getType()
  {
    // java object type
    return 5;
  }

  public Object getParameterObject(){
	  return object;
  }

  public Class getParameterClass(){
	  return object.getClass();
  }
  
  public void reset()
  {
    reset(null);
  }

  public void reset(ClassLoader loader)
  {
    append(loader);
  }

  public Object clone()
  {
    // The copy shares the Type and reset expression but holds no object until it is reset.
    return new MacroValueUserType(userDefinedClass, name, type, reset);
  }

  public Object mClone(MacroVariables vars,Vector v1,Vector v2)
  {
      // The copy looks its Type up by name in the target variable set, so it is bound to that
      // set's definition; the reset expression is cloned against the same set.
      if(reset == null)
    return new MacroValueUserType(vars.getUserType(userDefinedClass.getName()),
        name, type, null);      
      else
          return new MacroValueUserType(vars.getUserType(userDefinedClass.getName()),
                  name, type, (MacroEvaluableIntf)reset.mClone(vars,v1,v2));  
  }
}
