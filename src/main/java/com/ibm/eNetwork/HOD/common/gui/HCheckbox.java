package com.ibm.eNetwork.HOD.common.gui;

import javax.swing.JCheckBox;

/**
 * Check box; its state is read and set as that of java.awt.Checkbox.
 */
public class HCheckbox extends JCheckBox
{
   public HCheckbox(String label, boolean state)
   {
      super(label, state);
   }

   public boolean getState()
   {
      return isSelected();
   }

   public void setState(boolean state)
   {
      setSelected(state);
   }
}
