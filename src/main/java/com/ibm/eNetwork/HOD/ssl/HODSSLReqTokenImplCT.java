/*
 * Builds a read-only text listing. Its first line is the trust store path, followed by one line
 * for each server certificate accepted in this session. Accepted certificates are listed only when
 * intf is an HODSSLImpl; for any other implementation the text holds just the path.
 */
package com.ibm.eNetwork.HOD.ssl;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HTextArea;
import com.ibm.eNetwork.security.intf.HODSSLIntf;
import com.ibm.eNetwork.security.ssl.HODSSLImpl;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.security.cert.X509Certificate;
import java.util.Vector;

/**
 * Lists what the client trusts: the JDK's trust store file and the server certificates the user
 * accepted for this session.
 */
public class HODSSLReqTokenImplCT extends HDialog
{
  public HODSSLReqTokenImplCT(HFrame parent, HODSSLIntf intf, Environment env)
  {
    super(parent, env.getMessage("hod", "KEY_SSL_SHOW_CLIENT_TRUST"), true);
    // The javax.net.ssl.trustStore system property wins when it is set. Otherwise the JDK's
    // default store under java.home is named, e.g. java.home /opt/jre gives
    // /opt/jre/lib/security/cacerts where the separator is "/".
    String store = System.getProperty("javax.net.ssl.trustStore");
    if (store == null)
      store = System.getProperty("java.home") + File.separator + "lib" + File.separator + "security" + File.separator + "cacerts";
    // The newline after the path and the one before each subject leave one empty line between the
    // path and the first certificate.
    StringBuffer text = new StringBuffer(store).append('\n');
    if (intf instanceof HODSSLImpl)
    {
      Vector accepted = ((HODSSLImpl)intf).getAcceptedCertificates();
      for (int i = 0; i < accepted.size(); i++)
        text.append('\n').append(((X509Certificate)accepted.elementAt(i)).getSubjectX500Principal());
    }
    HTextArea area = new HTextArea(text.toString(), 8, 60, HTextArea.SCROLLBARS_BOTH);
    area.setEditable(false);
    getContentPane().setLayout(new BorderLayout(10, 10));
    getContentPane().add("Center", area);
    HPanel buttons = new HPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
    HButton ok = new HButton(env.getMessage("hod", "KEY_OK"));
    ok.addActionListener(e -> dispose());
    buttons.add(ok);
    getContentPane().add("South", buttons);
    pack();
    AWTUtil.center(this, parent);
  }
}
