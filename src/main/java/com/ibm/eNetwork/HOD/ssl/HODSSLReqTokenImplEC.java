package com.ibm.eNetwork.HOD.ssl;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HFileDialog;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.security.intf.HODSSLCertIntf;
import com.ibm.eNetwork.security.intf.HODSSLIntf;
import com.ibm.eNetwork.security.ssl.HODSSLCertImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Base64;

/**
 * Writes a certificate to a file the user chooses, Base64 encoded between the PEM lines, so that
 * it can be added to a trust store.
 */
public class HODSSLReqTokenImplEC
{
  private HFrame parent;
  private HODSSLCertIntf certificate;
  private Environment env;

  public HODSSLReqTokenImplEC(HFrame parent, HODSSLIntf intf, HODSSLCertIntf certificate, Environment env)
  {
    this.parent = parent;
    this.certificate = certificate;
    this.env = env;
  }

  public void show()
  {
    HFileDialog fd = new HFileDialog(parent, env.getMessage("hod", "KEY_SSL_EXTRACT"), HFileDialog.SAVE);
    String name = certificate.getName();
    fd.setFile((name == null ? "certificate" : name) + ".pem");
    fd.setVisible(true);
    if (fd.getFile() != null)
      extract(new File(fd.getDirectory(), fd.getFile()));
  }

  /** Writes the certificate to the file; a failure is shown in a message. */
  public void extract(File file)
  {
    try (OutputStream out = new FileOutputStream(file))
    {
      byte[] der = ((HODSSLCertImpl)certificate).getX509Certificate().getEncoded();
      String pem = "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(der)
                   + "\n-----END CERTIFICATE-----\n";
      out.write(pem.getBytes("US-ASCII"));
    }
    catch (Exception e)
    {
      new HODSSLReqTokenImplMB(env.getMessage("hod", "ECL0036", e.toString(), "-1"), parent, env).show();
    }
  }
}
