/*
 * Lets macro variables hold instances of a Java class given by its full name. executeMethod loads
 * the class and takes the first public constructor (for "new") or method of that name whose
 * parameter count equals the argument count. It converts each macro argument to that parameter's
 * type, invokes the member by reflection and wraps the result as a macro value. Failures in
 * loading, converting or invoking come back as VariableException.
 */
package com.ibm.eNetwork.ECL.macrovariable;

import com.ibm.eNetwork.ECL.VariableException;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroValueIntf;
import com.ibm.eNetwork.ECL.macrovariable.intf.Type;
import com.ibm.eNetwork.HOD.common.Environment;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * A variable type that is a Java class, named by its full class name. Methods are called by
 * reflection; "new" calls a constructor.
 */
public class JavaType implements Type, Serializable
{
  private String name;
  private String shortName;

  private JavaType(String name, String shortName)
  {
    this.name = name;
    this.shortName = shortName;
  }

  public static JavaType getJavaType(String name, String shortName)
  {
    return new JavaType(name, shortName);
  }

  public String getName()
  {
    return name;
  }

  public String getShortName()
  {
    return shortName;
  }

  private Class getTypeClass(ClassLoader loader)
  {
    try
    {
      // The class is looked up and initialised on every call, through the given loader or, when it
      // is null, the loader of this class; a missing class gives the create-user-variable message.
      return Class.forName(name, true, loader != null ? loader : getClass().getClassLoader());
    }
    catch (ClassNotFoundException e)
    {
      throw new VariableException(Environment.createEnvironment().getMessage("hod",
          "MACRO_ERROR_CREATE_USER_VAR", name));
    }
  }

  public boolean isInstance(Object obj)
  {
    return getTypeClass(null).isInstance(obj);
  }

  public MacroValueIntf executeMethod(Object obj, String method, Vector args, ClassLoader loader)
  {
    Class c = getTypeClass(loader);
    int n = (args == null) ? 0 : args.size();
    try
    {
      if (method.equals("new"))
      {
        Constructor[] cons = c.getConstructors();
        // Overloads are told apart only by their count, so among constructors with the same number
        // of parameters the first one reflection lists is used; a conversion that then fails ends
        // in the generic catch.
        for (int i = 0; i < cons.length; i++)
          if (cons[i].getParameterTypes().length == n)
            return wrap(cons[i].newInstance(convert(cons[i].getParameterTypes(), args, loader)));
      }
      else
      {
        Method[] ms = c.getMethods();
        for (int i = 0; i < ms.length; i++)
          if (ms[i].getName().equals(method) && ms[i].getParameterTypes().length == n)
            return wrap(ms[i].invoke(obj, convert(ms[i].getParameterTypes(), args, loader)));
      }
    }
    catch (InvocationTargetException e)
    {
      // An exception thrown inside the called code is reported by its own text rather than the
      // reflection wrapper's.
      throw new VariableException(e.getTargetException().toString());
    }
    catch (Exception e)
    {
      throw new VariableException(e.toString());
    }
    // Reached when no member has that name and parameter count, including "new" when no
    // constructor takes that many arguments.
    throw new VariableException(Environment.createEnvironment().getMessage("hod",
        "MACRO_ERROR_NO_METHOD", new String[] { name, method }));
  }

  private static Object[] convert(Class[] types, Vector args, ClassLoader loader)
  {
    Object[] out = new Object[types.length];
    for (int i = 0; i < types.length; i++)
    {
      MacroEvaluableIntf arg = (MacroEvaluableIntf) args.elementAt(i);
      // By the time this runs, args holds exactly types.length entries, since the member was
      // chosen by count. int, double, boolean and String parameters, primitive or boxed, use the
      // argument's own conversions; any other type gets the object its value supplies.
      if (types[i] == Integer.TYPE || types[i] == Integer.class)
        out[i] = Integer.valueOf(arg.toInteger());
      else if (types[i] == Double.TYPE || types[i] == Double.class)
        out[i] = Double.valueOf(arg.toDouble());
      else if (types[i] == Boolean.TYPE || types[i] == Boolean.class)
        out[i] = Boolean.valueOf(arg.toBoolean());
      else if (types[i] == String.class)
        out[i] = arg.toStr(loader);
      else
        out[i] = arg.getValue(loader).getParameterObject();
    }
    return out;
  }

  private static MacroValueIntf wrap(Object o)
  {
    if (o instanceof Integer)
      return new MacroValueInteger(((Integer) o).intValue());
    if (o instanceof Double)
      return new MacroValueDouble(((Double) o).doubleValue());
    if (o instanceof Boolean)
      return new MacroValueBoolean(((Boolean) o).booleanValue());
    // The second argument is the text in single quotes, e.g. 'abc' for abc.
    if (o instanceof String)
      return new MacroValueString((String) o, "'" + o + "'", (String) o);
    // A null result becomes the keyword null; any other type, Long included, is kept as a
    // user-type value.
    if (o == null)
      return new MacroValueKeyword("null");
    return new MacroValueUserType(o);
  }
}
