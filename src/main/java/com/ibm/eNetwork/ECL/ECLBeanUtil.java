package com.ibm.eNetwork.ECL;

import java.beans.PropertyVetoException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Reflection helpers for beans: their "set" and "check" methods by property name, calling them
 * with a value given as text, and making instances by class name.
 */
public class ECLBeanUtil
{
  /**
   * Whether the name has the prefix and suffix (when given), at most len characters and, unless
   * blanks are allowed, no blank.
   */
  public static boolean isValidName(String name, String prefix, String suffix, int len, boolean blanks)
  {
    if (name == null || name.length() == 0 || name.length() > len)
      return false;
    if (prefix != null && !name.startsWith(prefix))
      return false;
    if (suffix != null && !name.endsWith(suffix))
      return false;
    return blanks || name.indexOf(' ') < 0;
  }

  /**
   * The properties of a, with those of b added over them.
   */
  public static Properties combine(Properties a, Properties b)
  {
    Properties p = new Properties();
    if (a != null)
      p.putAll(a);
    if (b != null)
      p.putAll(b);
    return p;
  }

  public static Method[] getAllMethods(Class aClass)
  {
    return aClass.getMethods();
  }

  public static Hashtable getAllSetMethods(Class aClass)
  {
    return getAllSetMethods(aClass, getAllMethods(aClass));
  }

  /**
   * The one-argument methods "setXxx", keyed by their property name "xxx".
   */
  public static Hashtable getAllSetMethods(Class aClass, Method[] aMethodSet)
  {
    return methodsByProperty("set", aMethodSet);
  }

  public static Hashtable getAllCheckMethods(Class aClass)
  {
    return getAllCheckMethods(aClass, getAllMethods(aClass));
  }

  /**
   * The one-argument methods "checkXxx", keyed by their property name "xxx".
   */
  public static Hashtable getAllCheckMethods(Class aClass, Method[] aMethodSet)
  {
    return methodsByProperty("check", aMethodSet);
  }

  private static Hashtable methodsByProperty(String verb, Method[] methods)
  {
    Hashtable h = new Hashtable();
    for (int i = 0; i < methods.length; i++)
    {
      String n = methods[i].getName();
      if (n.startsWith(verb) && n.length() > verb.length() && methods[i].getParameterTypes().length == 1)
      {
        String prop = Character.toLowerCase(n.charAt(verb.length())) + n.substring(verb.length() + 1);
        h.put(prop, methods[i]);
      }
    }
    return h;
  }

  /**
   * Calls the set method of the property with the value name, turned into the method's argument
   * type. The qualifier (the value it replaces) plays no part in the call.
   */
  public static void invokeSetMethod(String PropName, String name, String qualifier, Object targClass, Hashtable methods)
      throws NoSuchMethodException, InvocationTargetException
  {
    Method m = (Method)methods.get(PropName);
    if (m == null)
      throw new NoSuchMethodException("set " + PropName);
    try
    {
      m.invoke(targClass, new Object[] { toType(name, m.getParameterTypes()[0]) });
    }
    catch (IllegalAccessException e)
    {
      throw new NoSuchMethodException("set " + PropName + ": " + e.getMessage());
    }
    catch (IllegalArgumentException e)
    {
      throw new InvocationTargetException(e);
    }
  }

  /**
   * Calls the check method of the property, if there is one; a check that refuses the value
   * throws PropertyVetoException.
   */
  public static void invokeCheckMethod(String PropName, String name, String qualifier, Object targetObj,
                                       Hashtable checkMethodSet, Object value) throws PropertyVetoException
  {
    Method m = (Method)checkMethodSet.get(PropName);
    if (m == null)
      return;
    try
    {
      Class type = m.getParameterTypes()[0];
      m.invoke(targetObj, new Object[] { (value instanceof String) ? toType((String)value, type) : value });
    }
    catch (InvocationTargetException e)
    {
      if (e.getTargetException() instanceof PropertyVetoException)
        throw (PropertyVetoException)e.getTargetException();
      throw new RuntimeException(e.getTargetException());
    }
    catch (IllegalAccessException e)
    {
      throw new RuntimeException(e);
    }
  }

  private static Object toType(String value, Class type)
  {
    if (type == int.class || type == Integer.class)
      return Integer.valueOf(value.trim());
    if (type == long.class || type == Long.class)
      return Long.valueOf(value.trim());
    if (type == boolean.class || type == Boolean.class)
      return Boolean.valueOf(value.trim());
    if (type == char.class || type == Character.class)
      return Character.valueOf(value.charAt(0));
    return value;
  }

  /**
   * A new instance of the named class made with the constructor of the given argument types, or
   * null when it can't be made.
   */
  public static Object createInstance(String name, Object args[], Class typeSet[])
  {
    try
    {
      return Class.forName(name).getConstructor(typeSet).newInstance(args);
    }
    catch (Exception e)
    {
      return null;
    }
  }
}
