/*
 * Describes the host printer session type: its icon images, the HostPrintFrame window, and a
 * configuration dialog built by DataPanelHPrintSession over the HostPrintTerminal stanza.
 * Subclasses change the images and getSessionType. initializeConfig stores that type and the
 * session name, configDialogOpen opens the panel for the stored type, validateData rejects a blank
 * host, and configDialogUpdate writes the values back and flags a rename.
 */
package com.ibm.eNetwork.HOD.icons;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.HostPrintFrame;
import com.ibm.eNetwork.HOD.RunnableInterface;
import com.ibm.eNetwork.HOD.ConfigDialogIntf;
import com.ibm.eNetwork.HOD.IconInterface;
import com.ibm.eNetwork.HOD.IconInterfaceValidate;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.DataPanelHPrintSession;

/**
 * A host printer session type; its configuration is the connection of the stanza
 * HostPrintTerminal, which needs a host. This is the 3270 printer; its window is HostPrintFrame.
 */
public class HostPrintIcon extends IconConfigBase implements IconInterface
{
   private static final String STANZA = "HostPrintTerminal";

   /**
    * Set by configDialogOpen; validateData and configDialogUpdate use it, so the dialog must be
    * opened first.
    */
   private DataPanelHPrintSession panel;

   public String getSelectedImageName()
   {
      return "printsel.gif";
   }

   public String getUnselectedImageName()
   {
      return "print.gif";
   }

   public RunnableInterface createRunnable() throws Exception
   {
      return new HostPrintFrame();
   }

   /** The session type of the printer: "5" for 3270. */
   protected String getSessionType()
   {
      return "5";
   }

   public Object configDialogOpen(ConfigDialogIntf dialog, Config config, Environment env)
   {
      // The panel is built for the stored HostPrintTerminal/sessionType, falling back to "1" when
      // it is absent. Normally initializeConfig has already stored "5" here, or "6" for the 5250
      // subclass.
      panel = new DataPanelHPrintSession(config.getProperty("HostPrintTerminal", "sessionType", "1"), config, env);
      return panel;
   }

   public IconInterfaceValidate validateData(Environment env)
   {
      // The host field sits in the panel's connection sub-panel; a host of only spaces counts as
      // empty.
      if (panel.getDataPanelConnection().getDataObject("host").getValue().trim().equals(""))
         return new IconInterfaceValidate(env.getMessage("hod", "KEY_HOST_NEEDED"));
      return new IconInterfaceValidate();
   }

   public void configDialogUpdate(ConfigDialogIntf dialog, Config config)
   {
      panel.getProperties();
      changeName(config, "HostPrintTerminal");
   }

   public void initializeConfig(Config config, boolean isNew)
   {
      // A new icon always gets this type's value; an existing one keeps its stored type unless the
      // key is absent.
      if (isNew || config.getNoCreateProperty(STANZA, "sessionType") == null)
         config.putProperty(STANZA, "sessionType", getSessionType());
      if (isNew || config.getNoCreateProperty(STANZA, "sessionName") == null)
         config.putProperty(STANZA, "sessionName", config.getProperty("Icon", "name"));
   }

   public void convertConfig(Config config)
   {
      // Icon/name takes HostPrintTerminal/sessionName, or keeps its own value when that key is
      // absent.
      config.putProperty("Icon", "name", config.getProperty(STANZA, "sessionName", config.getProperty("Icon", "name")));
   }
}
