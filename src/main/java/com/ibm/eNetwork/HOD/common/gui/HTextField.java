package com.ibm.eNetwork.HOD.common.gui;

import javax.swing.JTextField;

/**
 * One-line text entry field.
 */
public class HTextField extends JTextField
{
   public HTextField()
   {
      super();
   }

   public HTextField(int columns)
   {
      super(columns);
   }

   public HTextField(String text, int columns)
   {
      super(text, columns);
   }

   public void setAccessDesc(String desc)
   {
      getAccessibleContext().setAccessibleDescription(desc);
   }

   public void setAccessName(String name)
   {
      getAccessibleContext().setAccessibleName(name);
   }
}
