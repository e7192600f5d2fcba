package com.ibm.eNetwork.HOD.common.gui;

import java.awt.PopupMenu;

/**
 * A popup menu of HMenuItems.
 */
public class HPopupMenu extends PopupMenu
{
   public HPopupMenu()
   {
   }
}
