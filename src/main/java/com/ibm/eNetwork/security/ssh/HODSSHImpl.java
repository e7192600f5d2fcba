package com.ibm.eNetwork.security.ssh;

import com.ibm.eNetwork.security.intf.SSHIntf;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UIKeyboardInteractive;
import com.jcraft.jsch.UserInfo;

import java.util.Properties;

/**
 * An SFTP connection over SSH (com.github.mwiede:jsch). What the server requires is asked through
 * prompt(type), which the owner answers (types as the SSHLOGIN status of the FTP session: 501 the
 * password, 502 the password again after a refusal, 509 a keyboard-interactive request whose
 * prompts are read with getUserauthInfoRequest and answered with setUserauthInfoResponse). The
 * connection's state is kept as KEY_SSH_* entries; a host key is taken as the server sends it and
 * shown with its fingerprint.
 */
public abstract class HODSSHImpl implements SSHIntf
{
  private JSch jsch = new JSch();
  private Session session;
  private ChannelSftp sftp;
  private Properties status = new Properties();
  private String[] request;
  private String[] response;
  private boolean answered;

  /**
   * Asks the user. Returns the password for the types 501 and 502, any text for the others, and
   * null when the user cancelled.
   */
  protected abstract String prompt(int type);

  /** Connects, authenticates and opens the SFTP channel. */
  public void connect(String host, int port, String user, final String password) throws JSchException
  {
    session = jsch.getSession(user, host, port);
    session.setConfig("StrictHostKeyChecking", "no");
    if (password != null)
      session.setPassword(password);
    session.setUserInfo(new Prompter(password));
    status.clear();
    try
    {
      session.connect(30000);
      sftp = (ChannelSftp)session.openChannel("sftp");
      sftp.connect(30000);
    }
    catch (JSchException e)
    {
      status.setProperty("KEY_SSH_DISCONNECT_REASON", String.valueOf(e.getMessage()));
      disconnect();
      throw e;
    }
    status.setProperty("KEY_SSH_SERVER_VERSION", session.getServerVersion());
    status.setProperty("KEY_SSH_HOST_KEY", session.getHostKey().getType());
    status.setProperty("KEY_SSH_HOST_KEY_FINGERPRINT", session.getHostKey().getFingerPrint(jsch));
    status.setProperty("KEY_SSH_CIPHER_C2S", session.getConfig("cipher.c2s"));
    status.setProperty("KEY_SSH_CIPHER_S2C", session.getConfig("cipher.s2c"));
  }

  public boolean isConnected()
  {
    return sftp != null && sftp.isConnected();
  }

  public ChannelSftp getSftp()
  {
    return sftp;
  }

  public void disconnect()
  {
    if (sftp != null)
      sftp.disconnect();
    if (session != null)
      session.disconnect();
    sftp = null;
  }

  public Properties getConnectionStatus()
  {
    return status;
  }

  public Object[] getUserauthInfoRequest()
  {
    return request;
  }

  public void setUserauthInfoResponse(String[] responses)
  {
    response = responses;
  }

  public synchronized void notifyUserAction()
  {
    answered = true;
    notifyAll();
  }

  private class Prompter implements UserInfo, UIKeyboardInteractive
  {
    private String password;
    private int tries;

    Prompter(String password)
    {
      this.password = password;
    }

    public String getPassword()
    {
      return password;
    }

    /** Asked when the given password (tried first by the session) is missing or refused. */
    public boolean promptPassword(String message)
    {
      int type = tries++ == 0 && password == null ? 501 : 502;
      password = prompt(type);
      if (password == null)
        return false;
      status.setProperty("KEY_SSH_AUTH_METHOD", "password");
      return true;
    }

    public String[] promptKeyboardInteractive(String destination, String name, String instruction,
                                              String[] prompt, boolean[] echo)
    {
      request = prompt;
      response = null;
      synchronized (HODSSHImpl.this)
      {
        answered = false;
      }
      if (prompt(509) == null)
        return null;
      synchronized (HODSSHImpl.this)
      {
        while (!answered)
        {
          try
          {
            HODSSHImpl.this.wait();
          }
          catch (InterruptedException e)
          {
            return null;
          }
        }
      }
      status.setProperty("KEY_SSH_AUTH_METHOD", "keyboard-interactive");
      return response;
    }

    public String getPassphrase() { return null; }

    public boolean promptPassphrase(String message) { return false; }

    /** Host keys are not checked against a known-hosts file (see the class comment). */
    public boolean promptYesNo(String message) { return true; }

    public void showMessage(String message) { }
  }
}
