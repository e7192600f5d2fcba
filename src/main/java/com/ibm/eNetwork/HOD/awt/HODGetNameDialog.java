/*
 * Asks for a name in a modal dialog and reports which button closed it. The public constructors
 * take the title, prompt and standard buttons from message bundles; the protected one only lays
 * out the prompt, field and button row, so a subclass adds its own buttons through addButton.
 * Every button and the text field send their action command to actionPerformed, which stores it in
 * result and hides the dialog. Callers read isOK, isCanceled and getConfirmName once show returns.
 */
package com.ibm.eNetwork.HOD.awt;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HTextField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A modal dialog that asks for a name: a prompt, a text field and the buttons OK, Skip (when
 * asked for, to go on to the next name) and Cancel. Closing the window cancels.
 */
public class HODGetNameDialog extends HDialog implements ActionListener
{
   public static final String OK = "OK";
   public static final String SKIP = "SKIP";
   public static final String CANCEL = "CANCEL";

   protected Environment env;
   protected HLabel messageLabel = new HLabel();
   protected HTextField nameField = new HTextField(30);
   protected HPanel buttonPanel = new HPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
   /**
    * Starts as CANCEL, and show sets it back to CANCEL, so a dialog closed without a button keeps
    * that value; SKIP makes both isOK and isCanceled false.
    */
   protected String result = CANCEL;
   private int helpContext;

   public HODGetNameDialog(Environment env, Frame parent, String bundle, String titleKey, String promptKey)
   {
      this(env, parent, bundle, titleKey, promptKey, false);
   }

   public HODGetNameDialog(Environment env, Frame parent, String bundle, String titleKey, String promptKey, boolean skip)
   {
      this(env, parent, env.getMessage(bundle, titleKey));
      messageLabel.setText(env.getMessage(bundle, promptKey));
      addButton(env.getMessage("hod", "KEY_OK"), OK);
      if (skip)
         addButton(env.getMessage("ftp", "FTPSCN_SKIP"), SKIP);
      addButton(env.getMessage("hod", "KEY_CANCEL"), CANCEL);
      // Component 0 is the OK button, as it is added first above, so it becomes the button the
      // root pane presses on Enter.
      getRootPane().setDefaultButton((HButton)buttonPanel.getComponent(0));
   }

   /** A dialog laid out as this one, whose subclass adds its own buttons. */
   protected HODGetNameDialog(Environment env, Frame parent, String title)
   {
      super(parent, title, true);
      this.env = env;
      getContentPane().setLayout(new BorderLayout(5, 5));
      getContentPane().add("North", messageLabel);
      getContentPane().add("Center", nameField);
      getContentPane().add("South", buttonPanel);
      nameField.addActionListener(this);
      // Enter in the field fires the field's action with this command, which ends the dialog as
      // OK, the same as the OK button.
      nameField.setActionCommand(OK);
   }

   /** Adds a button that closes the dialog with the given result. */
   protected HButton addButton(String label, String action)
   {
      HButton b = new HButton(label);
      b.setActionCommand(action);
      b.addActionListener(this);
      buttonPanel.add(b);
      return b;
   }

   public void actionPerformed(ActionEvent e)
   {
      result = e.getActionCommand();
      setVisible(false);
   }

   public void show()
   {
      result = CANCEL;
      nameField.selectAll();
      nameField.requestFocusInWindow();
      // The dialog is modal, so super.show returns only once actionPerformed or a window close
      // hides it, and result then holds the outcome.
      super.show();
   }

   public void setConfirmName(String name)
   {
      nameField.setText(name);
   }

   public String getConfirmName()
   {
      // Surrounding blanks are dropped, so a field of only spaces gives an empty name.
      return nameField.getText().trim();
   }

   public boolean isOK()
   {
      return OK.equals(result);
   }

   public boolean isCanceled()
   {
      return CANCEL.equals(result);
   }

   public void setHelpContext(int context)
   {
      helpContext = context;
   }

   public int getHelpContext()
   {
      return helpContext;
   }
}
