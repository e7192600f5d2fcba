package com.ibm.eNetwork.HOD.acs;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.Icon;
import com.ibm.eNetwork.HOD.common.Environment;

import java.util.Vector;

/**
 * The sessions of the current user's profile, by kind.
 */
public class SessionManager
{
  /**
   * Icons of the printer sessions (session types named HostPrintIcon...); with only5250, those
   * of 5250 printers.
   */
  public static Vector getAllPrinters(boolean only5250)
  {
    Vector printers = new Vector();
    Vector configs = Environment.createEnvironment().getConfigurations();
    for (int i = 0; i < configs.size(); i++)
    {
      Config cfg = (Config)configs.elementAt(i);
      String type = cfg.getProperty("Icon", "interface", "");
      if (type.startsWith("com.ibm.eNetwork.HOD.icons.HostPrintIcon") && (!only5250 || type.endsWith("5250")))
        printers.addElement(new Icon(cfg, null, null));
    }
    return printers;
  }
}
