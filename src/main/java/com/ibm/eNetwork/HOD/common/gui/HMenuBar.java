package com.ibm.eNetwork.HOD.common.gui;

import javax.swing.JMenuBar;

/**
 * Menu bar of the desktop's windows; an HFrame shows it with setMenuBar.
 */
public class HMenuBar extends JMenuBar
{
   public HMenuBar()
   {
      super();
   }
}
