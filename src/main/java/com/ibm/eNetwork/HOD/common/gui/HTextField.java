/*
 * JTextField that adds AWT-style text listeners and setters for the accessible name and
 * description.
 */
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

   /** Text listeners are told of each change of the text, as with java.awt.TextField. */
   public void addTextListener(final java.awt.event.TextListener l)
   {
      // Each call adds its own document listener; every insert, remove or attribute change sends a
      // TEXT_VALUE_CHANGED event whose source is this field, so replacing existing text can raise
      // two events.
      getDocument().addDocumentListener(new javax.swing.event.DocumentListener()
      {
         public void insertUpdate(javax.swing.event.DocumentEvent e) { changed(); }
         public void removeUpdate(javax.swing.event.DocumentEvent e) { changed(); }
         public void changedUpdate(javax.swing.event.DocumentEvent e) { changed(); }
         private void changed()
         {
            l.textValueChanged(new java.awt.event.TextEvent(HTextField.this, java.awt.event.TextEvent.TEXT_VALUE_CHANGED));
         }
      });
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
