/*
 * Shows host, port and user ID fields with a Connect button. Connect, or Enter in the host field,
 * copies the icon's configuration, replaces the FTPTerminal host, port and user ID, and drops the
 * stored password. It then opens a new FTPFrame with that copy. Without an icon the button is
 * disabled and actions do nothing.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HTextField;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;

/**
 * The quick connect bar of an FTP window: a host, port and user ID typed here open another FTP
 * window, with the settings of this window's session for the rest.
 */
public class QuickConnectFTP extends HPanel implements ActionListener
{
   private Icon icon;
   private BaseEnvironment env;
   private HTextField host = new HTextField(16);
   /**
    * Port 21 is filled in; whatever is typed is stored trimmed, without checks.
    */
   private HTextField port = new HTextField("21", 5);
   private HTextField user = new HTextField(10);
   private HButton connect;

   public QuickConnectFTP(Icon icon, BaseEnvironment env)
   {
      super(new FlowLayout(FlowLayout.LEFT, 4, 2));
      this.icon = icon;
      this.env = env;
      add(new HLabel(env.getMessage("ftp", "QC_Host")));
      add(host);
      add(new HLabel(env.getMessage("ftp", "QC_Port")));
      add(port);
      add(new HLabel(env.getMessage("ftp", "QC_User")));
      add(user);
      add(connect = new HButton(env.getMessage("ftp", "QC_Connect")));
      connect.addActionListener(this);
      host.addActionListener(this);
      connect.setEnabled(icon != null);
   }

   /** Sets the bar off from the bars beside it by lines above and below. */
   public void setStripes(boolean stripes)
   {
      setBorder(stripes ? BorderFactory.createMatteBorder(1, 0, 1, 0, java.awt.Color.gray) : null);
   }

   public void actionPerformed(ActionEvent e)
   {
      // A host of only spaces counts as blank and opens nothing.
      if (icon == null || host.getText().trim().length() == 0)
         return;
      // Changes go to the clone Config.clone returns, not to the icon's configuration object.
      Config config = (Config)icon.getConfig().clone();
      config.putProperty("FTPTerminal", "host", host.getText().trim());
      config.putProperty("FTPTerminal", "port", port.getText().trim());
      config.putProperty("FTPTerminal", "userid", user.getText().trim());
      // The password of the icon's session is not carried to the typed host and user.
      config.removeProperty("FTPTerminal", "password");
      try
      {
         FTPFrame frame = new FTPFrame();
         // The host becomes the window ID, so the title reads "host - name".
         frame.setIDToUse(host.getText().trim());
         frame.setIcon(icon);
         frame.init(config, env);
      }
      catch (Exception ex)
      {
         // A failure only prints to standard output; no window opens.
         System.out.println("QuickConnectFTP: " + ex);
      }
   }
}
