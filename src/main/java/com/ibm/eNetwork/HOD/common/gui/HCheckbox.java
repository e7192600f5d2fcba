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

   /** One of a group, of which only one is checked. */
   public HCheckbox(String label, HCheckboxGroup group, boolean state)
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
