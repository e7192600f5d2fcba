/*
 * JPanel that takes an optional layout manager and lets callers set the accessible name and
 * description that assistive technologies read.
 */
package com.ibm.eNetwork.HOD.common.gui;

import java.awt.LayoutManager;
import javax.swing.JPanel;

/**
 * Panel of the desktop's windows and dialogs.
 */
public class HPanel extends JPanel
{
   public HPanel()
   {
      super();
   }

   public HPanel(LayoutManager layout)
   {
      super(layout);
   }

   public void setAccessibleName(String name)
   {
      getAccessibleContext().setAccessibleName(name);
   }

   public void setAccessDesc(String desc)
   {
      getAccessibleContext().setAccessibleDescription(desc);
   }
}
