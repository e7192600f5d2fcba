/*
 * Holds a macro screen's actions in run order and passes each call (owner, variable binding,
 * conversion, formatting, cloning) to every action in that order. clone copies each action with
 * its own clone, and mClone gives each copy the vars and chain it is handed.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.macrovariable.MacroVariables;

import java.io.Serializable;
import java.util.Vector;

/**
 * The actions of a macro screen, in the order they run.
 */
public class MacroActions implements Serializable
{
  /**
   * Run order is the order of add; nothing here sorts or drops duplicates, so one action can be
   * added twice and then runs twice.
   */
  private Vector actions = new Vector();

  public void add(MacroAction action)
  {
    actions.addElement(action);
  }

  /**
   * Removes only the first equal element, if there is one; later duplicates stay, and an absent
   * action is ignored.
   */
  public void remove(MacroAction action)
  {
    actions.removeElement(action);
  }

  public int size()
  {
    return actions.size();
  }

  public MacroAction elementAt(int i)
  {
    return (MacroAction)actions.elementAt(i);
  }

  public int indexOf(MacroAction action)
  {
    return actions.indexOf(action);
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

  public void convertForVariables()
  {
    for (int i = 0; i < size(); i++)
      elementAt(i).convertForVariables();
  }

  public String format(int indent, boolean unsetProp)
  {
    // The indent argument is only passed on; the tags and each action line use fixed eight- and
    // twelve-space prefixes, and an action's comments go on the lines just above it.
    StringBuffer sb = new StringBuffer("        <actions>\n");
    for (int i = 0; i < size(); i++)
    {
      MacroAction a = elementAt(i);
      if (a.getComments() != null)
        sb.append(a.getComments().format(indent, "            ")).append('\n');
      sb.append("            ").append(a.format(indent, unsetProp)).append('\n');
    }
    return sb.append("        </actions>").toString();
  }

  public Object clone()
  {
    MacroActions copy = new MacroActions();
    for (int i = 0; i < size(); i++)
      copy.add((MacroAction)elementAt(i).clone());
    return copy;
  }

  public Object mClone(MacroVariables vars, Vector chain)
  {
    MacroActions copy = new MacroActions();
    for (int i = 0; i < size(); i++)
      copy.add((MacroAction)elementAt(i).mClone(vars, chain));
    return copy;
  }
}
