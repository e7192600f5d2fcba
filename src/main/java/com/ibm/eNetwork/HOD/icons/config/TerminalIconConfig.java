package com.ibm.eNetwork.HOD.icons.config;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.ConfigDialogIntf;
import com.ibm.eNetwork.HOD.IconInterfaceValidate;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.help.HelpEvent;
import com.ibm.eNetwork.HOD.help.HelpListener;
import com.ibm.eNetwork.HOD.icons.IconConfigIntf;
import com.ibm.eNetwork.beans.HOD.Data;
import com.ibm.eNetwork.beans.HOD.DataPanelSession;

import java.util.Properties;

/**
 * Dialog support for display sessions: the session panel of the session type
 * (Terminal/sessionType, "1" when absent). A session needs a host.
 */
public class TerminalIconConfig implements IconConfigIntf
{
  private DataPanelSession dps;
  private HelpListener helpListener;

  public Object configDialogOpen(ConfigDialogIntf dialog, Config config, Environment env)
  {
    dps = new DataPanelSession(config.getProperty("Terminal", "sessionType", "1"), config, env);
    dps.done();
    return dps;
  }

  public IconInterfaceValidate validateData(Environment env)
  {
    Data host = dps.getDataPanelConnection().getDataObject("host");
    if (host.getValue().trim().equals(""))
      return new IconInterfaceValidate(env.getMessage("hod", "KEY_HOST_NEEDED"));
    return new IconInterfaceValidate();
  }

  /**
   * Writes the values into the configuration; a new session name is left in Icon/changeName for
   * the desktop to rename the icon.
   */
  public void configDialogUpdate(ConfigDialogIntf dialog, Config config)
  {
    dps.update();
    String name = config.getProperty("Terminal", "sessionName");
    if (name != null && !name.equals(config.getProperty("Icon", "name")))
      config.putProperty("Icon", "changeName", name);
  }

  /**
   * Removes all properties of the stanza.
   */
  public static void deletePropsFromStanza(Config config, String stanza)
  {
    Properties p = config.getNoCreate(stanza);
    if (p != null)
      p.clear();
  }

  public HDialog getKeyRemapFrame()
  {
    return null;
  }

  public void addHelpListener(HelpListener hl)
  {
    helpListener = hl;
  }

  public void removeHelpListener(HelpListener hl)
  {
    if (helpListener == hl)
      helpListener = null;
  }

  public void fireHelpEvent()
  {
    if (helpListener != null)
      helpListener.helpRequest(new HelpEvent(this, getHelpContext()));
  }

  public int getHelpContext()
  {
    return 0;
  }
}
