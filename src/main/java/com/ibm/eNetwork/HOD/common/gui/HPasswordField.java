package com.ibm.eNetwork.HOD.common.gui;

import javax.swing.JPasswordField;

/**
 * One-line entry field that echoes a mask character instead of what is typed.
 */
public class HPasswordField extends JPasswordField
{
   public HPasswordField()
   {
      super();
   }

   public HPasswordField(int columns)
   {
      super(columns);
   }

   public String getText()
   {
      return new String(getPassword());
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
