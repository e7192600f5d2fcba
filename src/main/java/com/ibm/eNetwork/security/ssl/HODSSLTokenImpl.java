/*
 * Holds where a session's client certificate comes from and loads it into a KeyStore on first use.
 * load caches the store and the chosen key's alias; getKeyStore, getPrivateCertificate and
 * getCertificateChain all work from that cache. Setters that change the source, file, password,
 * name or crypto module drop the cache so the next use reloads; the prompt setters do not, as they
 * do not affect the key.
 */
package com.ibm.eNetwork.security.ssl;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.security.intf.HODSSLCertIntf;
import com.ibm.eNetwork.security.intf.HODSSLTokenIntf;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * The client certificate of a session. A PKCS#12 file or URL is read with its password
 * (SESSION_SSL_CERTIFICATE_IN_URL); a certificate of a crypto module is read through the JDK's
 * PKCS#11 provider with the module's library, label and password (SESSION_SSL_CERTIFICATE_IN_CSP).
 */
public class HODSSLTokenImpl implements HODSSLTokenIntf
{
  private boolean provided;
  private String source = "SESSION_SSL_CERTIFICATE_IN_URL";
  private String url = "";
  private String password = "";
  private String name = "";
  private String promptHowOften = "SESSION_SSL_CERTIFICATE_PROMPT_EACH_CONNECT";
  private boolean promptBefore;
  private String cryptoModule = "";
  private String cryptoLabel = "";
  private String cryptoPwd = "";
  /**
   * Non-null only after a load that found a matching key entry, and alias is set together with it.
   */
  private KeyStore keyStore;
  private String alias;

  public HODSSLTokenImpl()
  {
  }

  public boolean getCertificateProvided() { return provided; }

  public void setCertificateProvided(boolean provided) { this.provided = provided; keyStore = null; }

  public String getCertificateSource() { return source; }

  public void setCertificateSource(String source) { this.source = source; keyStore = null; }

  public String getCertificateURL() { return url; }

  /**
   * Nulls become "", so load can call length and toCharArray without null checks.
   */
  public void setCertificateURL(String url) { this.url = url == null ? "" : url; keyStore = null; }

  public String getCertificatePassword() { return password; }

  public void setCertificatePassword(String password) { this.password = password == null ? "" : password; keyStore = null; }

  public String getCertificateName() { return name; }

  public void setCertificateName(String name) { this.name = name == null ? "" : name; keyStore = null; }

  public String getCertificatePromptHowOften() { return promptHowOften; }

  public void setCertificatePromptHowOften(String howOften) { promptHowOften = howOften; }

  public boolean getCertificatePromptBeforeConnect() { return promptBefore; }

  public void setCertificatePromptBeforeConnect(boolean before) { promptBefore = before; }

  public String getCryptoModule() { return cryptoModule; }

  public void setCryptoModule(String module) { cryptoModule = module == null ? "" : module; keyStore = null; }

  public String getCryptoLabel() { return cryptoLabel; }

  public void setCryptoLabel(String label) { cryptoLabel = label == null ? "" : label; keyStore = null; }

  public String getCryptoPwd() { return cryptoPwd; }

  public void setCryptoPwd(String pwd) { cryptoPwd = pwd == null ? "" : pwd; keyStore = null; }

  /**
   * The certificate chain of the chosen key, or null when no certificate is sent, the password
   * does not open the file, or the source holds no key.
   */
  public HODSSLCertIntf getPrivateCertificate() throws ECLErr
  {
    // When not provided, the source is never read; a refused password or no matching key gives
    // null, not an exception.
    if (!provided || !load())
      return null;
    try
    {
      return new HODSSLCertImpl(getCertificateChain(), 0);
    }
    catch (Exception e)
    {
      throw new ECLErr(getClass().getName() + ":1", "ECL0045", url);
    }
  }

  /** The key store holding the chosen key, loaded on first use; null when there is none. */
  public KeyStore getKeyStore() throws ECLErr
  {
    // Example: provided with a valid file gives the loaded store; provided with a wrong password
    // gives null.
    return provided && load() ? keyStore : null;
  }

  public String getAlias()
  {
    return alias;
  }

  public char[] getKeyPassword()
  {
    // Example: with the crypto module source the module password unlocks the key; otherwise the
    // file password does.
    return ("SESSION_SSL_CERTIFICATE_IN_CSP".equals(source) ? cryptoPwd : password).toCharArray();
  }

  public X509Certificate[] getCertificateChain() throws Exception
  {
    // Needs a successful load first, as it reads the cached store and alias; a missing chain or a
    // non-X.509 certificate throws.
    Certificate[] c = keyStore.getCertificateChain(alias);
    X509Certificate[] chain = new X509Certificate[c.length];
    for (int i = 0; i < c.length; i++)
      chain[i] = (X509Certificate)c[i];
    return chain;
  }

  private boolean load() throws ECLErr
  {
    // A cached store means the source was already read with the current settings.
    if (keyStore != null)
      return true;
    KeyStore ks;
    try
    {
      if ("SESSION_SSL_CERTIFICATE_IN_CSP".equals(source))
      {
        // An inline configuration: an empty label falls back to the name "token", and cryptoModule
        // is the library path.
        Provider p = Security.getProvider("SunPKCS11").configure(
            "--name=" + (cryptoLabel.length() > 0 ? cryptoLabel : "token") + "\nlibrary=" + cryptoModule + "\n");
        ks = KeyStore.getInstance("PKCS11", p);
        // The crypto module password is passed as the PIN; the module itself supplies the data, so
        // no stream is given.
        ks.load(null, cryptoPwd.toCharArray());
      }
      else
      {
        ks = KeyStore.getInstance("PKCS12");
        File f = new File(url);
        // A path of an existing file is opened as a file URL; any other text is opened as a URL.
        try (InputStream in = f.exists() ? f.toURI().toURL().openStream() : new URL(url).openStream())
        {
          ks.load(in, password.toCharArray());
        }
      }
    }
    catch (Exception e)
    {
      // a wrong password shows as an unrecoverable key
      for (Throwable t = e; t != null; t = t.getCause())
        if (t instanceof UnrecoverableKeyException)
          return false;
      // Every other failure names the module for the crypto source or the URL otherwise.
      throw new ECLErr(getClass().getName() + ":2", "ECL0045", "SESSION_SSL_CERTIFICATE_IN_CSP".equals(source) ? cryptoModule : url);
    }
    try
    {
      for (Enumeration e = ks.aliases(); e.hasMoreElements(); )
      {
        String a = (String)e.nextElement();
        // The first key entry wins when no name is set; otherwise the name must equal the alias,
        // ignoring case. Entries holding only a certificate are skipped.
        if (ks.isKeyEntry(a) && (name.length() == 0 || name.equalsIgnoreCase(a)))
        {
          keyStore = ks;
          alias = a;
          return true;
        }
      }
    }
    catch (Exception e)
    {
    }
    // With no match, keyStore stays null, so the next call reads the source again.
    return false;
  }
}
