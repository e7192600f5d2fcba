package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLErr;

import java.util.Properties;

/**
 * The terminal of a session window: the terminal bean made from the "Terminal" properties of the
 * session's configuration.
 */
public class HostTerminal extends Terminal
{
  private String sessionType;

  public HostTerminal(Properties p) throws ECLErr
  {
    super(p);
    sessionType = p.getProperty("sessionType", "1");
  }

  /** The session type of the configuration: "1" for a 3270 display. */
  public String getSessionType()
  {
    return sessionType;
  }
}
