/*
 * Shows one DataPanelConnection in the centre of a BorderLayout, loaded from the config's
 * HostPrintTerminal stanza. getProperties returns that nested panel's stanza.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.BorderLayout;

/**
 * The configuration of a host printer session: its connection, kept in the stanza
 * HostPrintTerminal.
 */
public class DataPanelHPrintSession extends DataPanel
{
  private DataPanelConnection connection;

  public DataPanelHPrintSession(String type, Config config, Environment env)
  {
    super(env);
    setLayout(new BorderLayout());
    connection = new DataPanelConnection(type, env);
    connection.setProperties(config.get("HostPrintTerminal"));
    add("Center", connection);
    // Enter in the nested panel's fields reaches its listeners, and from there this panel's
    // listeners.
    listenForEnter(connection);
  }

  public DataPanel getDataPanelConnection()
  {
    return connection;
  }

  public java.util.Properties getProperties()
  {
    // The rows belong to connection, so this panel's own row list is empty.
    return connection.getProperties();
  }
}
