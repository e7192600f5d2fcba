/*
 * Builds a modal dialog from the properties that ssh.getConnectionStatus returns. It has a status
 * line at the top, a grid of label and read-only value pairs for the six keys in the middle, and
 * an OK button that disposes the dialog. The constructor does all the work: it packs the dialog
 * and centres it on the owner but does not show it, so the caller must make it visible.
 */
package com.ibm.eNetwork.HOD.ssh;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.security.intf.SSHIntf;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.Properties;

/**
 * The security information of an SSH connection: the server's version, its host key with the
 * key's fingerprint, the ciphers of both directions and how the user was authenticated. A session
 * that is not connected (or when showAll is FALSE) shows "Not connected".
 */
public class SSHSecurityInfo extends HDialog
{
  /**
   * Each name serves twice, once as the message key of the row's label in the "hod" bundle and
   * once as the property name of the row's value, so a new row needs an entry of both kinds.
   */
  private static final String[] KEYS = { "KEY_SSH_SERVER_VERSION", "KEY_SSH_HOST_KEY", "KEY_SSH_HOST_KEY_FINGERPRINT",
                                         "KEY_SSH_CIPHER_C2S", "KEY_SSH_CIPHER_S2C", "KEY_SSH_AUTH_METHOD" };

  public SSHSecurityInfo(Frame owner, SSHIntf ssh, Environment env, Boolean showAll)
  {
    super(owner, env.getMessage("hod", "KEY_SSH_SECURITY_INFO"), true);
    getContentPane().setLayout(new BorderLayout(10, 10));
    Properties status = ssh.getConnectionStatus();
    // A null showAll counts as showing all. The presence of the server version is what marks the
    // session as connected.
    boolean connected = showAll != Boolean.FALSE && status.getProperty("KEY_SSH_SERVER_VERSION") != null;
    getContentPane().add("North", new HLabel(env.getMessage("hod", "KEY_SSL_CONN_STATUS") + " "
        + (connected ? env.getMessage("hod", "KEY_SSH") : env.getMessage("hod", "KEY_SSL_NO_CONN"))));
    if (connected)
    {
      // One grid row per key with two columns, label then value, filled in row order by the loop
      // below.
      HPanel details = new HPanel(new GridLayout(KEYS.length, 2, 5, 5));
      for (int i = 0; i < KEYS.length; i++)
      {
        details.add(new HLabel(env.getMessage("hod", KEYS[i])));
        HTextField value = new HTextField(36);
        // A property the status lacks shows as an empty field instead of null.
        value.setText(status.getProperty(KEYS[i], ""));
        value.setEditable(false);
        details.add(value);
      }
      getContentPane().add("Center", details);
    }
    HPanel buttons = new HPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
    HButton ok = new HButton(env.getMessage("hod", "KEY_OK"));
    ok.addActionListener(e -> dispose());
    buttons.add(ok);
    getContentPane().add("South", buttons);
    pack();
    AWTUtil.center(this, owner);
  }
}
