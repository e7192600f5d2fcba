package com.ibm.eNetwork.HOD.common.gui;

import javax.swing.JPopupMenu;

/**
 * A popup menu of HMenuItems.
 */
public class HPopupMenu extends JPopupMenu
{
   public HPopupMenu()
   {
   }
}
