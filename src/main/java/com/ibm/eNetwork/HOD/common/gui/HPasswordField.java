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

   /** Text listeners are told of each change of the text, as with java.awt.TextField. */
   public void addTextListener(final java.awt.event.TextListener l)
   {
      getDocument().addDocumentListener(new javax.swing.event.DocumentListener()
      {
         public void insertUpdate(javax.swing.event.DocumentEvent e) { changed(); }
         public void removeUpdate(javax.swing.event.DocumentEvent e) { changed(); }
         public void changedUpdate(javax.swing.event.DocumentEvent e) { changed(); }
         private void changed()
         {
            l.textValueChanged(new java.awt.event.TextEvent(HPasswordField.this, java.awt.event.TextEvent.TEXT_VALUE_CHANGED));
         }
      });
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
