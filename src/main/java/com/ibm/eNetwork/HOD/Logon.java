/*
 * Builds a centred form with a title, user ID and password fields, a Logon button and a status
 * line. Clicking Logon or pressing Enter in the password field hands the entries to the
 * environment and asks it to validate the user. Return codes 0 and 1 pass the user to the
 * listener; any other code shows a message in the status line.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The logon panel: the user's name and password, checked against the configuration server. An
 * accepted user is handed to the logon listener.
 */
public class Logon extends HPanel implements ActionListener
{
   private Environment env;
   private LogonInterface listener;
   private JTextField name = new JTextField(20);
   private JPasswordField password = new JPasswordField(20);
   private HButton logon;
   /**
    * Starts as a single space so the status line keeps a text height before any message appears.
    */
   private HLabel status = new HLabel(" ");

   public Logon(Environment env, String title, boolean showPasswordChange, boolean showHelp,
                boolean bookmarking, int options, LogonInterface listener)
   {
      this.env = env;
      this.listener = listener;
      setLayout(new FlowLayout(FlowLayout.CENTER, 20, 40));
      HPanel form = new HPanel(new BorderLayout(5, 5));
      form.add("North", new HLabel(title));
      HPanel fields = new HPanel(new GridLayout(2, 2, 5, 5));
      HLabel nameLabel = new HLabel(env.getMessage("logon", "KEY_USER_ID"));
      nameLabel.createAssociation(name);
      HLabel passwordLabel = new HLabel(env.getMessage("logon", "KEY_PASSWORD"));
      passwordLabel.createAssociation(password);
      fields.add(nameLabel);
      fields.add(name);
      fields.add(passwordLabel);
      fields.add(password);
      form.add("Center", fields);
      logon = new HButton(env.getMessage("logon", "KEY_LOGON"));
      logon.addActionListener(this);
      // Only the password field answers Enter; Enter in the name field does nothing.
      password.addActionListener(this);
      HPanel south = new HPanel(new BorderLayout());
      south.add("North", logon);
      south.add("South", status);
      form.add("South", south);
      add(form);
   }

   public void actionPerformed(ActionEvent e)
   {
      env.setUserName(name.getText());
      env.setUserPassword(new String(password.getPassword()));
      // The entries are stored in the environment first, because validateUser takes no arguments.
      env.setUser();
      int rc = env.validateUser();
      // Code -43 shows the invalid-password message; every other failing code shows the
      // configuration-server message.
      if (rc == 0 || rc == 1)
         listener.validUser(env.getUser());
      else
         status.setText(env.getMessage("hod", (rc == -43) ? "KEY_INVALID_PASSWORD" : "KEY_CONFIG_SERVER_UNAVAILABLE"));
   }
}
