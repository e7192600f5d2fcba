package com.ibm.eNetwork.beans.HOD;

import javax.swing.JPanel;

/**
 * The macro manager bar of a display session: the panel from which a session's macros are
 * chosen, played and recorded.
 */
public class MacroManager extends JPanel
{
  /** The macro the manager plays. */
  protected Macro macro;

  /** Hands the answers of a prompt event on to the macro being played. */
  public void setPrompts(MacroPrompts mp) throws MacroException
  {
    if (macro != null)
      macro.setPrompts(mp);
  }
}
