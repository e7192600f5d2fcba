/*
 * Converts a file by reading it whole, decoding it with the source code page, encoding the text
 * with the target code page, and writing the result to the target path. init must be called after
 * construction to build and pack the window. Each press of Convert runs one conversion and reports
 * the outcome in the status label; Close disposes the dialog.
 */
package com.ibm.eNetwork.beans.HOD.cpc;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HTextField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The code page converter: rewrites a text file from one code page into another.
 */
public class ConverterDialog extends HDialog implements ActionListener
{
   private Environment env = Environment.createEnvironment();
   private HTextField source = new HTextField(30);
   private HTextField sourceCP = new HTextField("Cp037", 10);
   private HTextField target = new HTextField(30);
   private HTextField targetCP = new HTextField(System.getProperty("file.encoding"), 10);
   private HLabel status = new HLabel(" ");
   private HButton convert;
   private HButton close;

   public ConverterDialog()
   {
      // The dialog has no owner and is not modal.
      super((Frame)null, false);
   }

   public void init()
   {
      setTitle(env.getMessage("ftp", "CPC_Title"));
      HPanel fields = new HPanel(new GridLayout(0, 2, 5, 5));
      fields.add(new HLabel(env.getMessage("ftp", "CPC_Source")));
      fields.add(source);
      fields.add(new HLabel(env.getMessage("ftp", "CPC_SourceCP")));
      fields.add(sourceCP);
      fields.add(new HLabel(env.getMessage("ftp", "CPC_Target")));
      fields.add(target);
      fields.add(new HLabel(env.getMessage("ftp", "CPC_TargetCP")));
      fields.add(targetCP);
      HPanel buttons = new HPanel(new FlowLayout());
      buttons.add(convert = new HButton(env.getMessage("ftp", "CPC_Convert")));
      buttons.add(close = new HButton(env.getMessage("hod", "KEY_CLOSE")));
      convert.addActionListener(this);
      close.addActionListener(this);
      getContentPane().add("North", fields);
      getContentPane().add("Center", status);
      getContentPane().add("South", buttons);
      pack();
   }

   public void actionPerformed(ActionEvent e)
   {
      if (e.getSource() == close)
      {
         dispose();
         return;
      }
      try
      {
         // The whole file is held in memory. A bad code page name, a missing file or a read error
         // throws and ends in the failure message. Bytes that are malformed for the source code
         // page become replacement characters rather than an error.
         String text = new String(Files.readAllBytes(Paths.get(source.getText().trim())), Charset.forName(sourceCP.getText().trim()));
         // Files.write creates the target or truncates it. Characters the target code page cannot
         // encode become that charset's replacement bytes.
         Files.write(Paths.get(target.getText().trim()), text.getBytes(Charset.forName(targetCP.getText().trim())));
         status.setText(env.getMessage("ftp", "CPC_Done", target.getText().trim()));
      }
      catch (Exception ex)
      {
         // String.valueOf turns a null exception message into "null", so the status line always
         // gets text.
         status.setText(env.getMessage("ftp", "CPC_Failed", String.valueOf(ex.getMessage())));
      }
   }
}
