package com.ibm.eNetwork.security.intf;

import java.util.Properties;

/**
 * The SSH side of a connection: its state (KEY_SSH_* entries, including the reason and
 * description of a disconnect) and the keyboard-interactive exchange, in which the server's
 * prompts are read, the user's answers set and the waiting connection told to go on.
 */
public interface SSHIntf
{
  public Properties getConnectionStatus();

  /**
   * The server's keyboard-interactive request: the text of each prompt (Strings), one answer each.
   */
  public Object[] getUserauthInfoRequest();

  public void setUserauthInfoResponse(String[] responses);

  /** Lets the connection go on with the responses set. */
  public void notifyUserAction();
}
