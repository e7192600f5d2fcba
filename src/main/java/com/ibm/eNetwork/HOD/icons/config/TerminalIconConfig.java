package com.ibm.eNetwork.HOD.icons.config;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.ConfigDialogIntf;
import com.ibm.eNetwork.HOD.IconInterfaceValidate;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.icons.IconConfigBase;
import com.ibm.eNetwork.beans.HOD.Data;
import com.ibm.eNetwork.beans.HOD.DataPanelSession;

import java.util.Properties;

/**
 * Dialog support for display sessions: the session panel of the session type
 * (Terminal/sessionType, "1" when absent). A session needs a host.
 */
public class TerminalIconConfig extends IconConfigBase
{
  private DataPanelSession dps;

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
    changeName(config, "Terminal");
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
}
