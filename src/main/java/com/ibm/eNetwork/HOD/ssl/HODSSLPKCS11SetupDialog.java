/*
 * Shows a modal dialog prefilled with the crypto settings configured in intf. The caller shows it,
 * then reads getAction and the trimmed module and label and the password once it returns. OK and
 * Cancel only hide the dialog and never dispose it, so the getters can still read the fields
 * afterwards. Nothing is written back to intf here.
 */
package com.ibm.eNetwork.HOD.ssl;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HPasswordField;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.security.intf.HODSSLIntf;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

/**
 * The crypto module (PKCS#11 library), its token label and password. The action is 1 after OK and
 * 0 after Cancel or closing.
 */
public class HODSSLPKCS11SetupDialog extends HDialog
{
  private HTextField module = new HTextField(30);
  private HTextField label = new HTextField(30);
  private HPasswordField pwd = new HPasswordField(30);
  /**
   * Stays 0 unless OK was clicked. Nothing here sets it back to 0, so showing the same dialog
   * again after an OK still reports 1.
   */
  private int action;

  public HODSSLPKCS11SetupDialog(Frame parent, HODSSLIntf intf, Environment env)
  {
    super(parent, env.getMessage("hod", "KEY_SSL_PKCS11_SETUP"), true);
    module.setText(intf.getConfiguredCryptoModule());
    label.setText(intf.getConfiguredCryptoLabel());
    pwd.setText(intf.getConfiguredCryptoPwd());
    // Three rows of label and field: module, token label, password.
    HPanel fields = new HPanel(new GridLayout(3, 2, 5, 5));
    fields.add(new HLabel(env.getMessage("hod", "KEY_SSL_PKCS11_MODULE")));
    fields.add(module);
    fields.add(new HLabel(env.getMessage("hod", "KEY_SSL_PKCS11_LABEL")));
    fields.add(label);
    fields.add(new HLabel(env.getMessage("hod", "KEY_SSL_CERTIFICATE_PASSWORD")));
    fields.add(pwd);
    HPanel buttons = new HPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
    HButton ok = new HButton(env.getMessage("hod", "KEY_OK"));
    // Hiding instead of disposing ends the modal show and returns control to the caller, while the
    // fields keep their text for the getters.
    ok.addActionListener(e -> { action = 1; setVisible(false); });
    HButton cancel = new HButton(env.getMessage("hod", "KEY_CANCEL"));
    cancel.addActionListener(e -> setVisible(false));
    buttons.add(ok);
    buttons.add(cancel);
    getContentPane().setLayout(new BorderLayout(10, 10));
    getContentPane().add("Center", fields);
    getContentPane().add("South", buttons);
    pack();
    AWTUtil.center(this, parent);
  }

  /**
   * Lets the caller replace the configured value before the dialog is shown.
   */
  public void setModule(String m) { module.setText(m); }

  public void setLabel(String l) { label.setText(l); }

  public int getAction() { return action; }

  /**
   * The module and label are trimmed. The password from getPwd is returned as typed, so leading or
   * trailing spaces stay part of it.
   */
  public String getModule() { return module.getText().trim(); }

  public String getLabel() { return label.getText().trim(); }

  public String getPwd() { return pwd.getText(); }
}
