package com.ibm.eNetwork.HOD.common.gui;

import javax.swing.JMenu;

/**
 * A menu of a menu bar.
 */
public class HMenu extends JMenu
{
   public HMenu(String label)
   {
      super(label);
   }
}
