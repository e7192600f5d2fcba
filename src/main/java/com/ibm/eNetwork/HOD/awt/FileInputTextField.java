/*
 * A panel holds a 15-column text field in the centre and a browse button to its right. Pressing
 * the button opens a file chooser at the field's current text; when the user approves a file, its
 * path is written into the field. Text, enabling, focus and key listeners, and accessibility
 * settings are passed on to the inner field, so callers can use the panel much like the field
 * itself.
 */
package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HTextField;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import javax.swing.JFileChooser;

/**
 * A file name field with a browse button that fills it from a file chooser.
 */
public class FileInputTextField extends HPanel implements ActionListener
{
   private HTextField textField = new HTextField(15);
   private HButton browse;

   public FileInputTextField(String browseLabel)
   {
      setLayout(new BorderLayout(5, 0));
      browse = new HButton(browseLabel);
      browse.addActionListener(this);
      add("Center", textField);
      add("East", browse);
   }

   public HTextField getTextField()
   {
      return textField;
   }

   public String getText()
   {
      return textField.getText();
   }

   public void setText(String text)
   {
      textField.setText(text);
   }

   /**
    * Enables or disables the field and the button along with the panel.
    */
   public void setEnabled(boolean b)
   {
      super.setEnabled(b);
      textField.setEnabled(b);
      browse.setEnabled(b);
   }

   /**
    * Focus listeners are attached to the text field, so they see the field's focus changes and not
    * the panel's.
    */
   public void addFocusListener(FocusListener l)
   {
      textField.addFocusListener(l);
   }

   public void removeFocusListener(FocusListener l)
   {
      textField.removeFocusListener(l);
   }

   public void addKeyListener(KeyListener l)
   {
      // Key listeners likewise hear the typing in the field.
      textField.addKeyListener(l);
   }

   public void removeKeyListener(KeyListener l)
   {
      textField.removeKeyListener(l);
   }

   public void setAccessDesc(String desc)
   {
      textField.setAccessDesc(desc);
   }

   public void setAccessibleName(String name)
   {
      textField.setAccessName(name);
   }

   public void actionPerformed(ActionEvent e)
   {
      JFileChooser fc = new JFileChooser(textField.getText());
      // If the chooser is cancelled, the field keeps its old text.
      if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
         textField.setText(fc.getSelectedFile().getPath());
   }
}
