/*
 * JRadioButton whose getState and setState read and set selection, as java.awt.Checkbox does, and
 * whose constructor joins it to a group.
 */
package com.ibm.eNetwork.HOD.common.gui;

import javax.swing.JRadioButton;

/**
 * Radio button; it joins the group it is made with.
 */
public class HRadioButton extends JRadioButton
{
   public HRadioButton(String label, HCheckboxGroup group, boolean state)
   {
      super(label, state);
      // A null group leaves the button ungrouped, so it turns on and off independently.
      if (group != null)
         group.add(this);
   }

   public void setState(boolean state)
   {
      setSelected(state);
   }

   public boolean getState()
   {
      return isSelected();
   }

   public void setAccessDesc(String desc)
   {
      getAccessibleContext().setAccessibleDescription(desc);
   }
}
