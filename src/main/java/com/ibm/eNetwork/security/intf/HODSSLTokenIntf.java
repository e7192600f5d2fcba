package com.ibm.eNetwork.security.intf;

import com.ibm.eNetwork.ECL.ECLErr;

/**
 * The client certificate a session sends when the server asks for one: whether one is sent, where
 * it comes from (SESSION_SSL_CERTIFICATE_IN_URL: a PKCS#12 file or URL with its password;
 * SESSION_SSL_CERTIFICATE_IN_CSP: a named certificate of a crypto module), and how often the user
 * is asked.
 */
public interface HODSSLTokenIntf
{
  public void setCertificateProvided(boolean provided);

  public String getCertificateSource();

  public void setCertificateSource(String source);

  public String getCertificateURL();

  public void setCertificateURL(String url);

  public String getCertificatePassword();

  public void setCertificatePassword(String password);

  public String getCertificateName();

  public void setCertificateName(String name);

  public void setCertificatePromptHowOften(String howOften);

  public void setCertificatePromptBeforeConnect(boolean before);

  public String getCryptoModule();

  public void setCryptoModule(String module);

  public String getCryptoLabel();

  public void setCryptoLabel(String label);

  public String getCryptoPwd();

  public void setCryptoPwd(String pwd);

  /**
   * Reads the certificate from its source; null when none is sent or none is found.
   *
   * @exception ECLErr when the source cannot be read (e.g. a wrong password)
   */
  public HODSSLCertIntf getPrivateCertificate() throws ECLErr;
}
