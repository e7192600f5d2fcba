package com.ibm.eNetwork.HOD.awt.statusbar;

import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.awt.FlowLayout;

/**
 * A row of status-bar items along the bottom of a window.
 */
public class StatusBar extends HPanel
{
   public StatusBar()
   {
      setLayout(new FlowLayout(FlowLayout.LEFT, 2, 1));
   }

   public void addItem(StatusBarItem item)
   {
      item.setStatusBar(this);
      add(item);
   }
}
