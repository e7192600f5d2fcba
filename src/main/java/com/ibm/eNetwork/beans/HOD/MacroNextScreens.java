/*
 * Keeps a macro screen's possible next screens in try order, with at most one per name, plus the
 * wait timeout. Owner and variable binding go to each screen, format writes the timeout and the
 * names only, and both clones copy the timeout and every screen.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.macrovariable.MacroVariables;

import java.io.Serializable;
import java.util.Vector;

/**
 * The screens that may follow a macro screen, by name, in the order they are tried, and how long
 * (ms) the macro waits for one of them; a timeout of 0 takes the macro's timeout.
 */
public class MacroNextScreens implements Serializable
{
  private Vector screens = new Vector();
  private int timeout = 0;

  /**
   * A name already present is dropped first and the new screen appended, so putting a screen again
   * moves it to the end of the try order.
   */
  public void put(MacroScreen screen)
  {
    remove(screen.getName());
    screens.addElement(screen);
  }

  public void remove(String name)
  {
    // The i-- keeps the loop on the slot the next screen shifts into, so every match goes:
    // [A,B,B,C] with B removed takes index 1 twice and leaves [A,C].
    for (int i = 0; i < screens.size(); i++)
      if (elementAt(i).getName().equals(name))
        screens.removeElementAt(i--);
  }

  public int size()
  {
    return screens.size();
  }

  public MacroScreen elementAt(int i)
  {
    return (MacroScreen)screens.elementAt(i);
  }

  public int getTimeout()
  {
    return timeout;
  }

  public void setTimeout(int ms)
  {
    timeout = ms;
  }

  public void setOwner(Macro m)
  {
    for (int i = 0; i < size(); i++)
      elementAt(i).setOwner(m);
  }

  public void associateWithMacro(MacroVariables vars)
  {
    for (int i = 0; i < size(); i++)
      elementAt(i).associateWithMacro(vars);
  }

  public String format(int indent, boolean unsetProp)
  {
    // Each next screen is written only by its escaped name; the timeout is an int and needs no
    // escaping.
    StringBuffer sb = new StringBuffer("        <nextscreens timeout=\"" + timeout + "\" >\n");
    for (int i = 0; i < size(); i++)
      sb.append("            <nextscreen name=\"" + MacroAction.escapeChars(elementAt(i).getName()) + "\" />\n");
    return sb.append("        </nextscreens>").toString();
  }

  public Object clone()
  {
    MacroNextScreens copy = new MacroNextScreens();
    copy.timeout = timeout;
    for (int i = 0; i < size(); i++)
      copy.screens.addElement(elementAt(i).clone());
    return copy;
  }

  public Object mClone(MacroVariables vars, Vector chain)
  {
    MacroNextScreens copy = new MacroNextScreens();
    copy.timeout = timeout;
    // Unlike clone, each screen copy is made with the vars and chain passed in.
    for (int i = 0; i < size(); i++)
      copy.screens.addElement(elementAt(i).mClone(vars, chain));
    return copy;
  }
}
