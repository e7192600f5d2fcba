package com.ibm.eNetwork.beans.HOD;

/**
 * Rules for the names a session's configuration gives to the system it reaches.
 */
public class Session
{
  private static final String NAME_FIRST = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#@$";
  private static final String NAME_REST = NAME_FIRST + "0123456789_";
  private static final String SLP_RESERVED = "(),\\!<=>~;*+";

  /**
   * An SLP system name: empty (any system), or up to 8 characters, the first a letter, #, @ or $,
   * the others also digits.
   */
  public static boolean isValidSLPAS400Name(String name)
  {
    return name == null || name.length() == 0 || isSystemName(name, 8, NAME_FIRST + "0123456789");
  }

  /**
   * An SLP scope: up to 255 characters, none of them reserved by SLP.
   */
  public static boolean isValidSLPScope(String scope)
  {
    if (scope == null)
      return true;
    if (scope.length() > 255)
      return false;
    for (int i = 0; i < scope.length(); i++)
    {
      if (SLP_RESERVED.indexOf(scope.charAt(i)) >= 0 || Character.isISOControl(scope.charAt(i)))
        return false;
    }
    return true;
  }

  /**
   * A workstation ID: empty (the system chooses one), or a device name of up to 10 characters,
   * the first a letter, #, @ or $, the others also digits or _.
   */
  public static boolean isValidWorkstationID(String id)
  {
    return id == null || id.length() == 0 || isSystemName(id, 10, NAME_REST);
  }

  private static boolean isSystemName(String name, int maxLength, String rest)
  {
    String n = name.toUpperCase();
    if (n.length() > maxLength || NAME_FIRST.indexOf(n.charAt(0)) < 0)
      return false;
    for (int i = 1; i < n.length(); i++)
    {
      if (rest.indexOf(n.charAt(i)) < 0)
        return false;
    }
    return true;
  }
}
