/*
 * Builds a modal logon dialog whose rows depend on the type, then waits for OK, cancel or the
 * window's close box. Each of these hides the dialog, passes the action string to every registered
 * listener, then disposes the dialog. Callers register a listener before showing the dialog and
 * read the entered values through the getters while handling the action.
 */
package com.ibm.eNetwork.HOD.common;

import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HPasswordField;
import com.ibm.eNetwork.HOD.common.gui.HTextField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

/**
 * Asks the user for what a secured logon needs. Type 0 asks for the user ID, 1 and 3 for the
 * password, 2 for both, 4 for the key store password, 5 for the key's password, 6 answers the
 * host's prompts (one field each). The listeners hear "OK", "CANCEL" or "CLOSE".
 */
public class PasswordDialog extends HDialog implements ActionListener
{
   private Environment env;
   private int type;
   /**
    * Raw vector of PasswordDialogListener objects; close notifies a copy of it, so a listener that
    * adds another during notification does not change the loop in progress.
    */
   private Vector listeners = new Vector();
   /**
    * Added to the layout only for types 0 and 2; for other types getUserId returns whatever text
    * was set, empty unless setUserId was called.
    */
   private HTextField userField = new HTextField(20);
   /**
    * Shown for types 1 to 5 only, under a label chosen by type.
    */
   private HPasswordField passwordField = new HPasswordField(20);
   /**
    * Stays null unless the type is 6 and prompts were given, in which case getUserauthInfoResponse
    * returns null.
    */
   private HPasswordField[] promptFields;
   private HButton ok;
   private HButton cancel;

   public PasswordDialog(Environment env, Frame parent, int type)
   {
      // Passing no prompts means a type 6 dialog built here shows no fields, only the buttons.
      this(env, parent, type, null);
   }

   public PasswordDialog(Environment env, Frame parent, int type, Object[] prompts)
   {
      super(parent, env.getMessage("ftp", "PWD_Title"), true);
      this.env = env;
      this.type = type;
      // Zero rows with two columns lets the grid grow one row per label and field pair; type 2,
      // for example, gives two rows: user ID, then password.
      HPanel fields = new HPanel(new GridLayout(0, 2, 5, 5));
      if (type == 0 || type == 2)
      {
         fields.add(new HLabel(env.getMessage("ftp", "LOGON_UserID")));
         fields.add(userField);
      }
      if (type >= 1 && type <= 5)
      {
         // Types 1, 2 and 3 get the password label, 4 the key store label and 5 the key alias
         // label.
         fields.add(new HLabel(env.getMessage("ftp", type == 4 ? "PWD_KeyStore" : type == 5 ? "PWD_KeyAlias" : "LOGON_Password")));
         fields.add(passwordField);
      }
      if (type == 6 && prompts != null)
      {
         promptFields = new HPasswordField[prompts.length];
         for (int i = 0; i < prompts.length; i++)
         {
            // String.valueOf turns each prompt object into its label text, so a null prompt shows
            // as "null".
            fields.add(new HLabel(String.valueOf(prompts[i])));
            fields.add(promptFields[i] = new HPasswordField(20));
         }
      }
      HPanel buttons = new HPanel(new FlowLayout(FlowLayout.CENTER));
      buttons.add(ok = new HButton(env.getMessage("hod", "KEY_OK")));
      buttons.add(cancel = new HButton(env.getMessage("hod", "KEY_CANCEL")));
      ok.addActionListener(this);
      cancel.addActionListener(this);
      getContentPane().add("Center", fields);
      getContentPane().add("South", buttons);
      // Pressing Enter in any field activates OK.
      getRootPane().setDefaultButton(ok);
      // Closing the window reports "CLOSE", which listeners can tell apart from "CANCEL".
      addWindowListener(new WindowAdapter()
      {
         public void windowClosing(WindowEvent e)
         {
            close("CLOSE");
         }
      });
      pack();
   }

   public void addPasswordDialogListener(PasswordDialogListener l) { listeners.addElement(l); }

   public void setUserId(String id) { userField.setText(id == null ? "" : id); }

   public String getUserId() { return userField.getText(); }

   public void setPassword(String password) { passwordField.setText(password == null ? "" : password); }

   public String getPassword() { return new String(passwordField.getPassword()); }

   /** The answers to the host's prompts, in their order. */
   public String[] getUserauthInfoResponse()
   {
      if (promptFields == null)
         return null;
      String[] r = new String[promptFields.length];
      for (int i = 0; i < r.length; i++)
         r[i] = new String(promptFields[i].getPassword());
      return r;
   }

   public void actionPerformed(ActionEvent e)
   {
      // Any source other than the OK button counts as "CANCEL".
      close(e.getSource() == ok ? "OK" : "CANCEL");
   }

   private void close(String action)
   {
      // The dialog is hidden before listeners run and disposed only after all of them return, so
      // their handlers can still read the fields.
      setVisible(false);
      Vector v = (Vector)listeners.clone();
      for (int i = 0; i < v.size(); i++)
         ((PasswordDialogListener)v.elementAt(i)).passwordDialogAction(action);
      dispose();
   }
}
