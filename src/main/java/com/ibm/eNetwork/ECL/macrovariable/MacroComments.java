package com.ibm.eNetwork.ECL.macrovariable;

import java.io.Serializable;
import java.util.Vector;

/**
 * The XML comments that stand before an element of a macro, kept so that formatting writes them
 * back in place.
 */
public class MacroComments implements Serializable, Cloneable
{
  private Vector comments = new Vector();

  public MacroComments()
  {
  }

  public MacroComments(String comment)
  {
    comments.addElement(comment);
  }

  public void addComments(MacroComments more)
  {
    for (int i = 0; i < more.comments.size(); i++)
      comments.addElement(more.comments.elementAt(i));
  }

  /**
   * One "&lt;!--text--&gt;" per comment, each on its own line after space.
   */
  public String format(int argType, String space)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < comments.size(); i++)
    {
      if (i > 0)
        sb.append(System.getProperty("line.separator"));
      sb.append(space + "<!--" + comments.elementAt(i) + "-->");
    }
    return sb.toString();
  }

  public Object clone()
  {
    MacroComments c = new MacroComments();
    c.comments = (Vector) comments.clone();
    return c;
  }
}
