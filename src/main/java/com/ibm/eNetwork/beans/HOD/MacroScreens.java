package com.ibm.eNetwork.beans.HOD;

import java.io.Serializable;
import java.util.Vector;

/**
 * The screens of a macro in the order they were read; the names of next screens are looked up
 * here.
 */
public class MacroScreens implements Serializable
{
  private Vector screens = new Vector();

  public void add(MacroScreen screen)
  {
    screens.addElement(screen);
  }

  public int size()
  {
    return screens.size();
  }

  public MacroScreen elementAt(int i)
  {
    return (MacroScreen)screens.elementAt(i);
  }

  public MacroScreen get(String name)
  {
    for (int i = 0; i < size(); i++)
      if (elementAt(i).getName().equals(name))
        return elementAt(i);
    return null;
  }
}
