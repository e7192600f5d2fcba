package com.ibm.eNetwork.HOD.common.gui;

import javax.swing.JRadioButton;

/**
 * Radio button of a group; its state is read and set as that of java.awt.Checkbox.
 */
public class HRadioButton extends JRadioButton
{
   public HRadioButton(String label, HCheckboxGroup group, boolean state)
   {
      super(label, state);
      group.add(this);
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
