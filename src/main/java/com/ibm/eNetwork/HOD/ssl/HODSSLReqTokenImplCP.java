/*
 * Shows a modal dialog that edits the token's certificate URL and password in place. Both fields
 * are prefilled from the token. OK writes them back and disposes the dialog, while Cancel disposes
 * it and leaves the token unchanged. The constructor packs the dialog and centres it on the parent
 * but does not show it.
 */
package com.ibm.eNetwork.HOD.ssl;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HPasswordField;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.security.intf.HODSSLTokenIntf;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

/**
 * The settings of a client certificate read from a file or URL: its location and password. OK
 * writes them to the token.
 */
public class HODSSLReqTokenImplCP extends HDialog
{
  public HODSSLReqTokenImplCP(HFrame parent, final HODSSLTokenIntf token, Environment env)
  {
    super(parent, env.getMessage("hod", "KEY_SSL_SETTINGS"), true);
    // The OK listener reads these fields when it is clicked, so it takes what the user typed, not
    // the prefilled text.
    final HTextField url = new HTextField(30);
    url.setText(token.getCertificateURL());
    final HPasswordField password = new HPasswordField(30);
    password.setText(token.getCertificatePassword());
    // Two rows of label and field: location, then password.
    HPanel fields = new HPanel(new GridLayout(2, 2, 5, 5));
    fields.add(new HLabel(env.getMessage("hod", "KEY_SSL_CERTIFICATE_URL")));
    fields.add(url);
    fields.add(new HLabel(env.getMessage("hod", "KEY_SSL_CERTIFICATE_PASSWORD")));
    fields.add(password);
    HPanel buttons = new HPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
    HButton ok = new HButton(env.getMessage("hod", "KEY_OK"));
    ok.addActionListener(e -> {
      // The URL is trimmed and the password is stored as typed. The token changes only on OK.
      token.setCertificateURL(url.getText().trim());
      token.setCertificatePassword(password.getText());
      dispose();
    });
    HButton cancel = new HButton(env.getMessage("hod", "KEY_CANCEL"));
    cancel.addActionListener(e -> dispose());
    buttons.add(ok);
    buttons.add(cancel);
    getContentPane().setLayout(new BorderLayout(10, 10));
    getContentPane().add("Center", fields);
    getContentPane().add("South", buttons);
    pack();
    AWTUtil.center(this, parent);
  }
}
