package com.ibm.eNetwork.HOD.common.gui;

import javax.swing.JButton;

/**
 * Push button of the desktop's windows and dialogs.
 */
public class HButton extends JButton
{
   public HButton()
   {
      super();
   }

   public HButton(String label)
   {
      super(label);
   }

   public void setAccessDesc(String desc)
   {
      getAccessibleContext().setAccessibleDescription(desc);
   }
}
