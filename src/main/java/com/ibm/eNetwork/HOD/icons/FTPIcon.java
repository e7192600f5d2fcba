/*
 * Describes the FTP session type to the desktop: its icon images, the FTPFrame window its sessions
 * run in, and its configuration dialog. configDialogOpen builds a DataPanel over the FTPTerminal
 * stanza. validateData then rejects a blank host, and configDialogUpdate writes the panel back and
 * flags a renamed session. initializeConfig fills a new or older configuration with the session
 * name and default settings, and convertConfig copies the session name back to the icon name.
 */
package com.ibm.eNetwork.HOD.icons;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.ConfigDialogIntf;
import com.ibm.eNetwork.HOD.FTPFrame;
import com.ibm.eNetwork.HOD.IconInterface;
import com.ibm.eNetwork.HOD.IconInterfaceValidate;
import com.ibm.eNetwork.HOD.RunnableInterface;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.DataPanel;
import com.ibm.eNetwork.beans.HOD.DataPassword;
import com.ibm.eNetwork.beans.HOD.DataText;

/**
 * The FTP (file transfer) session type. Its configuration dialog edits the stanza FTPTerminal:
 * session name, host, port, user ID and password (kept encrypted); a session needs a host.
 */
public class FTPIcon extends IconConfigBase implements IconInterface
{
   private static final String STANZA = "FTPTerminal";
   /** The settings of an FTP session as the default profile gives them: stanza, key, value. */
   private static final String[][] DEFAULTS = {
      { "Icon", "ftpButtonBarVisible", "true" }, { "Icon", "ftpButtonTextVisible", "true" },
      { "Icon", "ftpStatusBarVisible", "true" }, { "Icon", "transferBarVisible", "true" },
      { "Icon", "QuickConnectVisible", "false" }, { "Icon", "confirmExitOn", "false" },
      { STANZA, "DisplaySessionName", "" }, { STANZA, "transferListError", "PROMPT" } };

   /**
    * Built by configDialogOpen and read by validateData and configDialogUpdate, so both of those
    * need configDialogOpen to have run first on the same instance.
    */
   private DataPanel panel;

   public String getSelectedImageName()
   {
      return "ftpsel.gif";
   }

   public String getUnselectedImageName()
   {
      return "ftp.gif";
   }

   public RunnableInterface createRunnable() throws Exception
   {
      return new FTPFrame();
   }

   public Object configDialogOpen(ConfigDialogIntf dialog, Config config, Environment env)
   {
      panel = new DataPanel(env);
      panel.addData(new DataText("KEY_SESSION_NAME", "sessionName", env));
      panel.addData(new DataText("KEY_HOST", "host", false, true, env));
      DataText port = new DataText("KEY_PORT", "port", true, true, env);
      // Caps the port at 65535, the highest TCP port number.
      port.setMax("65535");
      panel.addData(port);
      panel.addData(new DataText("KEY_USERID", "userid", env));
      DataPassword password = new DataPassword("KEY_PASSWORD", "password", env);
      // The password is kept encrypted in the configuration and shown masked with '*'.
      password.setUseEncryption(true);
      password.setEchoChar('*');
      panel.addData(password);
      // Loads the panel from the "FTPTerminal" stanza, the same stanza STANZA names.
      panel.setProperties(config.get("FTPTerminal"));
      return panel;
   }

   public IconInterfaceValidate validateData(Environment env)
   {
      // Trimming makes a host of only spaces, such as "  ", count as empty and fail.
      if (panel.getDataObject("host").getValue().trim().equals(""))
         return new IconInterfaceValidate(env.getMessage("hod", "KEY_HOST_NEEDED"));
      return new IconInterfaceValidate();
   }

   /**
    * Writes the values into FTPTerminal; a new session name is left in Icon/changeName for the
    * desktop to rename the icon.
    */
   public void configDialogUpdate(ConfigDialogIntf dialog, Config config)
   {
      // Runs before changeName, because changeName reads FTPTerminal/sessionName and compares it
      // with Icon/name.
      panel.getProperties();
      changeName(config, "FTPTerminal");
   }

   public void initializeConfig(Config config, boolean isNew)
   {
      // A new icon always takes its session name from Icon/name; an existing one keeps its stored
      // name unless the key is absent.
      if (isNew || config.getNoCreateProperty(STANZA, "sessionName") == null)
         config.putProperty(STANZA, "sessionName", config.getProperty("Icon", "name"));
      // Each default is written only where its key is absent, so any value already stored stays as
      // it is.
      for (int i = 0; i < DEFAULTS.length; i++)
         if (config.getNoCreateProperty(DEFAULTS[i][0], DEFAULTS[i][1]) == null)
            config.putProperty(DEFAULTS[i][0], DEFAULTS[i][1], DEFAULTS[i][2]);
   }

   public void convertConfig(Config config)
   {
      // Icon/name takes FTPTerminal/sessionName; when that key is absent, the current Icon/name is
      // written back unchanged.
      config.putProperty("Icon", "name", config.getProperty(STANZA, "sessionName", config.getProperty("Icon", "name")));
   }
}
