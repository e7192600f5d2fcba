package com.ibm.eNetwork.ECL.macrovariable.intf;

import java.util.Vector;

/**
 * A user-defined variable type: a class whose instances macro variables of that type hold.
 */
public interface Type
{
  public String getName();

  public String getShortName();

  public boolean isInstance(Object obj);

  /**
   * Calls the named method on obj (a constructor when name is "new") with the values of the
   * evaluables in args.
   */
  public MacroValueIntf executeMethod(Object obj, String name, Vector args, ClassLoader loader);
}
