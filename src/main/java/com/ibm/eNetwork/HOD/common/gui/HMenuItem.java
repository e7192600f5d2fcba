package com.ibm.eNetwork.HOD.common.gui;

import java.awt.MenuItem;

/**
 * An item of a menu.
 */
public class HMenuItem extends MenuItem
{
   public HMenuItem(String label)
   {
      super(label);
   }
}
