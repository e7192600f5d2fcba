package com.ibm.eNetwork.HOD.ssl;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.security.intf.HODSSLIntf;
import com.ibm.eNetwork.security.intf.HODSSLTokenIntf;

/**
 * Shows the client certificate the connection sends: that of the session's token, or the one at
 * the given URL (read with the token's password). A missing certificate is reported instead.
 */
public class HODSSLReqTokenImplCC
{
  private HFrame parent;
  private HODSSLIntf intf;
  private String url;
  private Environment env;

  public HODSSLReqTokenImplCC(HFrame parent, HODSSLIntf intf, String url, Environment env)
  {
    this.parent = parent;
    this.intf = intf;
    this.url = url;
    this.env = env;
  }

  public void show()
  {
    HODSSLTokenIntf token = intf.getHODSSLTokenIntf();
    try
    {
      if (url != null && url.length() > 0)
        token = intf.getHODSSLTokenIntf(true, "SESSION_SSL_CERTIFICATE_IN_URL", url, token.getCertificatePassword(),
                                        "", "SESSION_SSL_CERTIFICATE_PROMPT_ONLY_ONCE", false, "");
      if (token.getPrivateCertificate() != null)
      {
        new HODSSLReqTokenImplSI(5, 0, parent, intf, token, env).show();
        return;
      }
    }
    catch (ECLErr e)
    {
      new HODSSLReqTokenImplMB(HODSSLReqTokenImplSRC.getMsgText(e), parent, env).show();
      return;
    }
    new HODSSLReqTokenImplMB(env.getMessage("hod", "KEY_SSL_CERTIFICATE_NOT_FOUND"), parent, env).show();
  }
}
