package com.ibm.eNetwork.HOD.common.gui;

import java.awt.Menu;

/**
 * A menu of a menu bar.
 */
public class HMenu extends Menu
{
   public HMenu(String label)
   {
      super(label);
   }
}
