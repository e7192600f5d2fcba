package com.ibm.eNetwork.HOD.common.gui;

import javax.swing.JMenuItem;

/**
 * An item of a menu.
 */
public class HMenuItem extends JMenuItem
{
   public HMenuItem(String label)
   {
      super(label);
   }
}
