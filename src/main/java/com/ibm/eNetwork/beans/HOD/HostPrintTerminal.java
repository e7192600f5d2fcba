package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLErr;

import java.util.Properties;

/**
 * The terminal of a host print session: the printer device's session with the host and port of
 * the "HostPrintTerminal" properties (the device asked for in "LUName"). The host print engine
 * that formats what the host sends for a printer is not part of this program; the session's
 * terminal shows what the host sent.
 */
public class HostPrintTerminal
{
  private Terminal session;

  public HostPrintTerminal(Properties p) throws ECLErr
  {
    session = new Terminal(p);
  }

  public Terminal getSession()
  {
    return session;
  }

  public void dispose()
  {
    session.dispose();
  }
}
