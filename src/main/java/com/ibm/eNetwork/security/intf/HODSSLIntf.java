package com.ibm.eNetwork.security.intf;

import com.ibm.eNetwork.ECL.ECLErr;

/**
 * The SSL side of a connection: what was negotiated (protocol, cipher suite, the server's
 * certificate with its issuers), the client certificate settings of the session's configuration,
 * which of them the user may change, and the token that holds the current choice.
 */
public interface HODSSLIntf
{
  /** The negotiated cipher suite, or null when the connection does not use SSL. */
  public String getCipherSuite();

  /** The protocol version as major * 256 + minor: 768 SSL 3.0, 769 TLS 1.0 ("SSL v3.1"), ... */
  public int getSecurityProtocolUsed();

  /** The certificate the server sent, or null. */
  public HODSSLCertIntf getServerCertificate();

  public boolean getAllowCertificateProvidedModify();

  public boolean getAllowCertificateSourceModify();

  public boolean getAllowCertificateURLModify();

  public boolean getAllowCertificateNameModify();

  public boolean getAllowCertificatePromptBeforeConnectModify();

  public boolean getAllowCertificatePromptHowOftenModify();

  public boolean getConfiguredCertificateProvided();

  public String getConfiguredCertificateSource();

  public String getConfiguredCertificateURL();

  public String getConfiguredCertificatePassword();

  public String getConfiguredCertificateName();

  public String getConfiguredCertificatePromptHowOften();

  public boolean getConfiguredCertificatePromptBeforeConnect();

  public String getConfiguredCryptoModule();

  public String getConfiguredCryptoLabel();

  public String getConfiguredCryptoPwd();

  /** The names of the certificates with private keys of the crypto module. */
  public String[] getPrivateCertNames();

  /** The token the connection uses for its client certificate. */
  public HODSSLTokenIntf getHODSSLTokenIntf();

  /** A new token with these settings, for viewing a certificate before it is chosen. */
  public HODSSLTokenIntf getHODSSLTokenIntf(boolean provided, String source, String url, String password,
                                            String name, String promptHowOften, boolean promptBefore,
                                            String message) throws ECLErr;
}
