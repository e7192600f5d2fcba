package com.ibm.eNetwork.HOD.common.gui;

import javax.swing.JComboBox;

/**
 * Drop-down list of text choices.
 */
public class HChoice extends JComboBox
{
   public HChoice()
   {
      super();
   }

   public void add(String item)
   {
      addItem(item);
   }

   public void select(int index)
   {
      setSelectedIndex(index);
   }

   public String getHSelectedItem()
   {
      return getSelectedItemText();
   }

   /** Removes all items (not the parts of the drop-down), as java.awt.Choice does. */
   public void removeAll()
   {
      removeAllItems();
   }

   public String getSelectedItemText()
   {
      Object o = getSelectedItem();
      return (o == null) ? null : o.toString();
   }

   public void setAccessDesc(String desc)
   {
      getAccessibleContext().setAccessibleDescription(desc);
   }
}
