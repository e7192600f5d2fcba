/*
 * Drives the client side of a TLS connection and keeps what it negotiated for the session dialogs.
 * getSSLContext is called before each connection; it pairs a key manager that sends the token's
 * certificate with a trust manager that wraps the JDK's. The key manager calls chooseCertificate
 * when the server asks for a client certificate, and the trust manager falls back to asking the
 * user when the JDK refuses a chain. Both inner classes share this object's token, requester,
 * flags and accepted list, and both lock this object around user prompts. setSSLSession must
 * follow the handshake before the cipher suite or protocol is reported.
 */
package com.ibm.eNetwork.security.ssl;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.HOD.ssl.HODSSLReqTokenImpl;
import com.ibm.eNetwork.security.intf.HODSSLCertIntf;
import com.ibm.eNetwork.security.intf.HODSSLIntf;
import com.ibm.eNetwork.security.intf.HODSSLTokenIntf;

import java.net.Socket;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedKeyManager;
import javax.net.ssl.X509TrustManager;

/**
 * The SSL side of a session, on the JDK's javax.net.ssl. The session's configuration (the
 * FTPTerminal properties certificateProvided, certificateSource, certificateURL,
 * certificatePassword, certificateName, certificatePromptHowOften, certificatePromptBeforeConnect,
 * cryptoModule, cryptoLabel, cryptoPwd) fills the token. When the server asks for a client
 * certificate the user is asked through HODSSLReqTokenImpl (unless the configuration says not to
 * prompt) and the token's certificate, if any, is sent. A server certificate that the JDK's trust
 * store does not hold is shown to the user, who accepts it for this session or refuses it.
 */
public class HODSSLImpl implements HODSSLIntf
{
  /**
   * Kept by reference, so the getConfigured* methods read it live, while the token gets its copy
   * only once in the constructor.
   */
  private Properties config;
  private HODSSLTokenImpl token = new HODSSLTokenImpl();
  private SSLSession session;
  private X509Certificate[] serverChain;
  /**
   * Leaf certificates the user accepted; they are remembered for as long as this object lives,
   * across connections.
   */
  private Vector accepted = new Vector();
  /**
   * Reset by each getSSLContext, so the prompt rule is applied once per connection.
   */
  private boolean chosen;
  /**
   * Never reset: it marks that some earlier connection already went through chooseCertificate,
   * which the first-connect settings depend on.
   */
  private boolean everChosen;
  private HODSSLReqTokenImpl requester;

  public HODSSLImpl(Properties config)
  {
    this.config = config;
    // Each token setter also drops the token's cached key store, so the first handshake reads the
    // configured source fresh.
    token.setCertificateProvided(getConfiguredCertificateProvided());
    token.setCertificateSource(getConfiguredCertificateSource());
    token.setCertificateURL(getConfiguredCertificateURL());
    token.setCertificatePassword(getConfiguredCertificatePassword());
    token.setCertificateName(getConfiguredCertificateName());
    token.setCertificatePromptHowOften(getConfiguredCertificatePromptHowOften());
    token.setCertificatePromptBeforeConnect(getConfiguredCertificatePromptBeforeConnect());
    token.setCryptoModule(getConfiguredCryptoModule());
    token.setCryptoLabel(getConfiguredCryptoLabel());
    token.setCryptoPwd(getConfiguredCryptoPwd());
  }

  /** An SSL interface with no connection and no configuration. */
  public static HODSSLIntf getHODSSLIntf() throws ECLErr
  {
    // With empty properties the defaults apply: no certificate provided, URL source, prompt on
    // each connect.
    return new HODSSLImpl(new Properties());
  }

  /**
   * A context for the next connection: its key manager sends the token's certificate, its trust
   * manager checks the server's chain.
   */
  public SSLContext getSSLContext() throws ECLErr
  {
    // Clearing session makes getCipherSuite and getSecurityProtocolUsed report nothing until
    // setSSLSession is called for the new connection.
    chosen = false;
    session = null;
    try
    {
      TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore makes the factory use the JDK's default trust store.
      tmf.init((KeyStore)null);
      SSLContext ctx = SSLContext.getInstance("TLS");
      ctx.init(new KeyManager[] { new ClientKeyManager() },
               new TrustManager[] { new ServerTrustManager((X509TrustManager)tmf.getTrustManagers()[0]) }, null);
      return ctx;
    }
    catch (Exception e)
    {
      // Any failure building the context, such as a missing algorithm, is reported as ECL0036 with
      // the cause's text.
      throw new ECLErr(getClass().getName() + ":1", "ECL0036", e.toString(), "-1");
    }
  }

  /** The negotiated session, after the handshake of the control connection. */
  public void setSSLSession(SSLSession session)
  {
    this.session = session;
  }

  /** The certificates accepted by the user for this session. */
  public Vector getAcceptedCertificates()
  {
    return accepted;
  }

  public String getCipherSuite()
  {
    return session == null ? null : session.getCipherSuite();
  }

  public int getSecurityProtocolUsed()
  {
    if (session == null)
      return 0;
    String p = session.getProtocol();
    if (p.equals("SSLv3"))
      return 768;
    if (p.equals("TLSv1"))
      return 769;
    // Example: "TLSv1.2" leaves "2" after the prefix, giving 769 + 2 = 771; "TLSv1.3" gives 772.
    if (p.startsWith("TLSv1."))
      return 769 + Integer.parseInt(p.substring(6));
    return 0;
  }

  public HODSSLCertIntf getServerCertificate()
  {
    // This is the chain of the latest handshake, recorded even when it was refused.
    return serverChain == null ? null : new HODSSLCertImpl(serverChain, 0);
  }

  // No part of the client certificate settings is locked for the user.
  public boolean getAllowCertificateProvidedModify() { return true; }

  public boolean getAllowCertificateSourceModify() { return true; }

  public boolean getAllowCertificateURLModify() { return true; }

  public boolean getAllowCertificateNameModify() { return true; }

  public boolean getAllowCertificatePromptBeforeConnectModify() { return true; }

  public boolean getAllowCertificatePromptHowOftenModify() { return true; }

  public boolean getConfiguredCertificateProvided()
  {
    // Anything but "true" in any letter case, including an absent property, gives false.
    return "true".equalsIgnoreCase(config.getProperty("certificateProvided"));
  }

  public String getConfiguredCertificateSource()
  {
    return config.getProperty("certificateSource", "SESSION_SSL_CERTIFICATE_IN_URL");
  }

  public String getConfiguredCertificateURL() { return config.getProperty("certificateURL", ""); }

  public String getConfiguredCertificatePassword() { return config.getProperty("certificatePassword", ""); }

  public String getConfiguredCertificateName() { return config.getProperty("certificateName", ""); }

  public String getConfiguredCertificatePromptHowOften()
  {
    return config.getProperty("certificatePromptHowOften", "SESSION_SSL_CERTIFICATE_PROMPT_EACH_CONNECT");
  }

  public boolean getConfiguredCertificatePromptBeforeConnect()
  {
    return "true".equalsIgnoreCase(config.getProperty("certificatePromptBeforeConnect"));
  }

  public String getConfiguredCryptoModule() { return config.getProperty("cryptoModule", ""); }

  public String getConfiguredCryptoLabel() { return config.getProperty("cryptoLabel", ""); }

  public String getConfiguredCryptoPwd() { return config.getProperty("cryptoPwd", ""); }

  /** The names of the keys of the configured crypto module; none when it cannot be opened. */
  public String[] getPrivateCertNames()
  {
    // A throwaway token, so the session's token and its cached store stay untouched; an empty
    // certificate name makes load accept the first key entry.
    HODSSLTokenImpl t = new HODSSLTokenImpl();
    t.setCertificateProvided(true);
    t.setCertificateSource("SESSION_SSL_CERTIFICATE_IN_CSP");
    t.setCryptoModule(getConfiguredCryptoModule());
    t.setCryptoLabel(getConfiguredCryptoLabel());
    t.setCryptoPwd(getConfiguredCryptoPwd());
    Vector v = new Vector();
    try
    {
      KeyStore ks = t.getKeyStore();
      if (ks != null)
        for (Enumeration e = ks.aliases(); e.hasMoreElements(); )
        {
          String a = (String)e.nextElement();
          if (ks.isKeyEntry(a))
            v.addElement(a);
        }
    }
    catch (Exception e)
    {
    }
    // Any failure, including a password that does not open the module, leaves the list empty.
    String[] names = new String[v.size()];
    v.copyInto(names);
    return names;
  }

  public HODSSLTokenIntf getHODSSLTokenIntf()
  {
    return token;
  }

  public HODSSLTokenIntf getHODSSLTokenIntf(boolean provided, String source, String url, String password,
                                            String name, String promptHowOften, boolean promptBefore,
                                            String message) throws ECLErr
  {
    HODSSLTokenImpl t = new HODSSLTokenImpl();
    t.setCertificateProvided(provided);
    t.setCertificateSource(source);
    t.setCertificateURL(url);
    t.setCertificatePassword(password);
    t.setCertificateName(name);
    t.setCertificatePromptHowOften(promptHowOften);
    t.setCertificatePromptBeforeConnect(promptBefore);
    // The crypto module settings come from the session token, not the arguments; the returned
    // token is separate, so changing it does not change the connection's token.
    t.setCryptoModule(token.getCryptoModule());
    t.setCryptoLabel(token.getCryptoLabel());
    t.setCryptoPwd(token.getCryptoPwd());
    return t;
  }

  private HODSSLReqTokenImpl getRequester()
  {
    // Created on first use and shared by certificate requests and certificate acceptance prompts.
    if (requester == null)
      requester = new HODSSLReqTokenImpl();
    return requester;
  }

  /**
   * Asks once per connection, as often as the token's prompt setting says: each connect, the
   * first connect of the session (also "only once"), until a certificate is chosen, or never.
   */
  private synchronized void chooseCertificate()
  {
    if (chosen)
      return;
    // Set before asking, so a second call in the same connection returns at once.
    chosen = true;
    String howOften = token.getCertificatePromptHowOften();
    boolean ask;
    if ("SESSION_SSL_CERTIFICATE_DO_NOT_PROMPT".equals(howOften))
      ask = false;
    else if ("SESSION_SSL_CERTIFICATE_PROMPT_EACH_CONNECT".equals(howOften))
      ask = true;
    else if ("SESSION_SSL_CERTIFICATE_PROMPT_FIRST_CERTIFICATE".equals(howOften))
      ask = !everChosen || !token.getCertificateProvided();
    else
      ask = !everChosen;
    // Set whether or not the user was asked.
    everChosen = true;
    if (ask)
      getRequester().requestCertificate(this);
  }

  private class ClientKeyManager extends X509ExtendedKeyManager
  {
    public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket)
    {
      // JSSE calls this only when the server requests a client certificate, so the user is never
      // asked otherwise.
      chooseCertificate();
      try
      {
        // A null alias sends no certificate; an error reading the source also leads to no
        // certificate rather than an exception here.
        return token.getKeyStore() == null ? null : token.getAlias();
      }
      catch (ECLErr e)
      {
        return null;
      }
    }

    public String chooseEngineClientAlias(String[] keyType, Principal[] issuers, SSLEngine engine)
    {
      return chooseClientAlias(keyType, issuers, null);
    }

    public X509Certificate[] getCertificateChain(String alias)
    {
      try
      {
        // Ignores the alias and uses the one the token fixed in load, which is the alias
        // chooseClientAlias returned.
        return token.getCertificateChain();
      }
      catch (Exception e)
      {
        return null;
      }
    }

    public PrivateKey getPrivateKey(String alias)
    {
      try
      {
        // The key password is the file password or the crypto module password, depending on the
        // source.
        return (PrivateKey)token.getKeyStore().getKey(alias, token.getKeyPassword());
      }
      catch (Exception e)
      {
        return null;
      }
    }

    /**
     * These serve only the server side or listing, which this client-only manager does not use.
     */
    public String[] getClientAliases(String keyType, Principal[] issuers) { return null; }

    public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) { return null; }

    public String[] getServerAliases(String keyType, Principal[] issuers) { return null; }
  }

  private class ServerTrustManager implements X509TrustManager
  {
    private X509TrustManager jdk;

    ServerTrustManager(X509TrustManager jdk)
    {
      this.jdk = jdk;
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
      // Recorded before checking, so getServerCertificate can show a chain the user is about to
      // judge or has refused.
      serverChain = chain;
      try
      {
        jdk.checkServerTrusted(chain, authType);
      }
      catch (CertificateException e)
      {
        synchronized (HODSSLImpl.this)
        {
          // contains uses X509Certificate.equals, so the same leaf is let through without asking
          // again on later connections.
          if (accepted.contains(chain[0]))
            return;
          // A refusal rethrows the JDK's own exception, so the handshake fails with its reason.
          if (!getRequester().acceptCertificate(new HODSSLCertImpl(chain, 0)))
            throw e;
          accepted.addElement(chain[0]);
        }
      }
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
      throw new CertificateException("client side only");
    }

    public X509Certificate[] getAcceptedIssuers()
    {
      // Delegates to the JDK's trusted issuers.
      return jdk.getAcceptedIssuers();
    }
  }
}
