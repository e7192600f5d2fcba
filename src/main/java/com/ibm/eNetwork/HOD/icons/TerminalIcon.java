/*
 * Base of the display session types. It creates the SessionFrame window by reflection and passes
 * every dialog and help call to one IconConfigIntf, made lazily by the overridable
 * createIconConfig and kept for the icon's life. Subclasses override getSessionType and
 * createIconConfig. initializeConfig and configDialogOpen store the session type in the Terminal
 * stanza, so the dialog opens for the icon's own type.
 */
package com.ibm.eNetwork.HOD.icons;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.ConfigDialogIntf;
import com.ibm.eNetwork.HOD.IconInterface;
import com.ibm.eNetwork.HOD.IconInterfaceValidate;
import com.ibm.eNetwork.HOD.RunnableInterface;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.help.HelpListener;
import com.ibm.eNetwork.HOD.icons.config.TerminalIconConfig;

/**
 * A display session type. Its sessions run in a SessionFrame; its configuration dialog is the
 * one of the session type's IconConfigIntf (createIconConfig).
 */
public abstract class TerminalIcon implements IconInterface
{
   private static final String STANZA = "Terminal";

   /**
    * Created on first use by getIconConfig and then reused, so the panel built by configDialogOpen
    * is still there for the later validateData and configDialogUpdate calls on the same instance.
    */
   private IconConfigIntf iconConfig;

   /**
    * The configuration dialog of this session type.
    */
   protected IconConfigIntf createIconConfig()
   {
      return new TerminalIconConfig();
   }

   private IconConfigIntf getIconConfig()
   {
      if (iconConfig == null)
         iconConfig = createIconConfig();
      return iconConfig;
   }

   public RunnableInterface createRunnable() throws Exception
   {
      // Loaded by name, so this class holds no compile-time reference to SessionFrame; a missing
      // class or constructor surfaces as the declared Exception.
      return (RunnableInterface)Class.forName("com.ibm.eNetwork.HOD.SessionFrame").getDeclaredConstructor().newInstance();
   }

   /**
    * The Terminal/sessionType of this session type: "1" 3270, "2" 5250, "3" VT, "4" CICS.
    */
   protected String getSessionType()
   {
      return "1";
   }

   /**
    * A session without a session type gets the one of its icon.
    */
   public Object configDialogOpen(ConfigDialogIntf dialog, Config config, Environment env)
   {
      if (config.getProperty("Terminal", "sessionType") == null)
         config.putProperty("Terminal", "sessionType", getSessionType());
      return getIconConfig().configDialogOpen(dialog, config, env);
   }

   public IconInterfaceValidate validateData(Environment env)
   {
      return getIconConfig().validateData(env);
   }

   public void configDialogUpdate(ConfigDialogIntf dialog, Config config)
   {
      getIconConfig().configDialogUpdate(dialog, config);
   }

   public HDialog getKeyRemapFrame()
   {
      return getIconConfig().getKeyRemapFrame();
   }

   public void addHelpListener(HelpListener hl)
   {
      getIconConfig().addHelpListener(hl);
   }

   public void removeHelpListener(HelpListener hl)
   {
      getIconConfig().removeHelpListener(hl);
   }

   public void fireHelpEvent()
   {
      getIconConfig().fireHelpEvent();
   }

   public int getHelpContext()
   {
      return getIconConfig().getHelpContext();
   }

   public void initializeConfig(Config config, boolean isNew)
   {
      // For a new icon the type is written even when one is present; for an existing icon it is
      // only filled in when absent, so a stored type survives.
      if (isNew || config.getNoCreateProperty(STANZA, "sessionType") == null)
         config.putProperty(STANZA, "sessionType", getSessionType());
      if (isNew || config.getNoCreateProperty(STANZA, "sessionName") == null)
         config.putProperty(STANZA, "sessionName", config.getProperty("Icon", "name"));
   }

   public void convertConfig(Config config)
   {
      // Icon/name takes Terminal/sessionName, or keeps its own value when that key is absent.
      config.putProperty("Icon", "name", config.getProperty(STANZA, "sessionName", config.getProperty("Icon", "name")));
   }
}
