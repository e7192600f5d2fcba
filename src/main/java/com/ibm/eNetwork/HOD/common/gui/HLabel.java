package com.ibm.eNetwork.HOD.common.gui;

import java.awt.Component;
import javax.swing.JLabel;

/**
 * Text label; it can name the field it stands beside for assistive technologies.
 */
public class HLabel extends JLabel
{
   public HLabel()
   {
      super();
   }

   public HLabel(String text)
   {
      super(text);
   }

   public HLabel(String text, int alignment)
   {
      super(text, alignment);
   }

   /**
    * Associates this label with the component it describes.
    */
   public void createAssociation(Component c)
   {
      setLabelFor(c);
   }

   public void setAccessDesc(String desc)
   {
      getAccessibleContext().setAccessibleDescription(desc);
   }
}
