/*
 * Builds the connection rows in this order: session name, host, port capped at 65535 and security.
 * For type "2" it adds a workstation ID of at most 10 characters, returned in upper case. The host
 * and protocol rows are kept in fields so callers can reach them directly.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;

/**
 * The connection of a session: its name, host, port and security, and for 5250 sessions
 * (type "2") the workstation ID.
 */
public class DataPanelConnection extends DataPanel
{
  private DataText hostServer;
  private DataChoiceProtocol protocol;

  public DataPanelConnection(String type, Environment env)
  {
    super(env);
    addData(new DataText("KEY_SESSION_NAME", "sessionName", env), env.getMessage("hod", "KEY_SESSION_NAME_DESC"));
    hostServer = new DataText("KEY_HOST", "host", false, true, env);
    addData(hostServer, env.getMessage("hod", "KEY_HOST_DESC"));
    DataText port = new DataText("KEY_PORT", "port", true, true, env);
    // 65535 is the largest TCP port number.
    port.setMax("65535");
    addData(port, env.getMessage("hod", "KEY_PORT_DESC"));
    protocol = new DataChoiceProtocol(env);
    addData(protocol);
    // Only a type of exactly "2" adds the ID row; a null type adds none.
    if ("2".equals(type))
    {
      DataText id = new DataText("KEY_WORKSTATION_ID", "workstationID", env);
      id.setMaxLength(10);
      id.returnUpperCase();
      addData(id);
    }
  }

  public DataText getHostServer()
  {
    return hostServer;
  }

  public DataChoiceProtocol getDataChoiceProtocol()
  {
    return protocol;
  }
}
