package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import javax.swing.JTextArea;

/**
 * A modal message dialog with a row of buttons. The button pressed gives the exit code.
 */
public class HODDialog extends HDialog implements ActionListener
{
   private HPanel buttons = new HPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
   private Hashtable exitCodes = new Hashtable();
   private int exitCode;

   public HODDialog(String message, Frame parent)
   {
      super(parent, "", true);
      layoutMessage(message);
   }

   public HODDialog(String message, Dialog parent)
   {
      super(parent, "", true);
      layoutMessage(message);
   }

   private void layoutMessage(String message)
   {
      JTextArea text = new JTextArea(message);
      text.setEditable(false);
      text.setOpaque(false);
      text.setLineWrap(true);
      text.setWrapStyleWord(true);
      text.setColumns(40);
      // a wrapping text area reports its wrapped height only once it has a width
      text.setSize(text.getPreferredSize().width, Short.MAX_VALUE);
      getContentPane().setLayout(new BorderLayout(10, 10));
      getContentPane().add("Center", text);
      getContentPane().add("South", buttons);
   }

   /**
    * Adds a button whose exit code is its position, counted from 1.
    */
   public void addButton(HButton b)
   {
      addButton(b, buttons.getComponentCount() + 1);
   }

   public void addButton(HButton b, int code)
   {
      exitCodes.put(b, Integer.valueOf(code));
      b.addActionListener(this);
      buttons.add(b);
   }

   /**
    * The exit code of the button pressed; 0 when the dialog was closed otherwise.
    */
   public int getExitCode()
   {
      return exitCode;
   }

   public void actionPerformed(ActionEvent e)
   {
      Integer code = (Integer)exitCodes.get(e.getSource());
      if (code != null)
      {
         exitCode = code.intValue();
         setVisible(false);
      }
   }
}
