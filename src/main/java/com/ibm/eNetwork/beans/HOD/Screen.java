package com.ibm.eNetwork.beans.HOD;

/**
 * The screen of a terminal: it holds the screen's text layer, which knows the hotspots.
 */
public class Screen
{
  private ScreenText screenText;

  Screen(Terminal terminal)
  {
    screenText = new ScreenText(terminal);
  }

  public ScreenText getScreenText()
  {
    return screenText;
  }
}
