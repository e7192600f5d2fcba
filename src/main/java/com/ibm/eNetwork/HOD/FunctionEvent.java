package com.ibm.eNetwork.HOD;

import java.util.EventObject;

/**
 * A request to run one of a session window's functions (exit, connect, disconnect, scratch pad,
 * ...), made from its menu, its keys or the program itself.
 */
public class FunctionEvent extends EventObject
{
  /** Where the request came from. */
  public static final int MENU_ACTION = 1;
  public static final int INTERNAL = 2;

  private int type;
  private int function;
  private String syntax;

  public FunctionEvent(Object source, int type, String syntax, int function, boolean state)
  {
    super(source);
    this.type = type;
    this.function = function;
    this.syntax = syntax;
  }

  public int getType() { return type; }

  /** The function's number, as the menu items carry it. */
  public int getFunction() { return function; }

  /** The function's argument: for play macro (30), the macro's name. */
  public String getSyntax() { return syntax; }
}
