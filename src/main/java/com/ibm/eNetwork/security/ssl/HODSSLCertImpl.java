/*
 * Wraps one certificate of an X.509 chain for display, reading every part from chain[index].
 * getIssuerCertificate builds a new wrapper one index further over the same array. Subject parts
 * are parsed from the RFC 2253 name on each call. Fingerprints and the serial number go through
 * hex as colon-separated upper-case pairs.
 */
package com.ibm.eNetwork.security.ssl;

import com.ibm.eNetwork.security.intf.HODSSLCertIntf;

import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECKey;
import java.security.interfaces.RSAKey;
import java.util.Date;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

/**
 * A certificate of a chain (the JDK's X509Certificate), with the parts of its subject read from the
 * distinguished name. Its issuer is the next certificate of the chain.
 */
public class HODSSLCertImpl implements HODSSLCertIntf
{
  /**
   * Held by reference and shared with every issuer wrapper built from it; index 0 is the end
   * certificate.
   */
  private X509Certificate[] chain;
  private int index;

  public HODSSLCertImpl(X509Certificate[] chain, int index)
  {
    this.chain = chain;
    this.index = index;
  }

  public X509Certificate getX509Certificate()
  {
    return chain[index];
  }

  public String getFullName()
  {
    return chain[index].getSubjectX500Principal().getName();
  }

  public String getSubject()
  {
    return chain[index].getSubjectX500Principal().toString();
  }

  public String getName()
  {
    return part("CN");
  }

  public String getOrganizationalUnit()
  {
    return part("OU");
  }

  public String getOrganization()
  {
    return part("O");
  }

  public String getLocation()
  {
    // Example: L=Springfield and ST=Ohio give "Springfield, Ohio"; when only one is present, that
    // one alone; when neither is, null.
    String l = part("L");
    String st = part("ST");
    if (l == null)
      return st;
    return st == null ? l : l + ", " + st;
  }

  public String getCountry()
  {
    return part("C");
  }

  public String getIssuer()
  {
    return chain[index].getIssuerX500Principal().toString();
  }

  public HODSSLCertIntf getIssuerCertificate()
  {
    // In a three-certificate chain, index 0 yields index 1, and index 2 yields null, which ends
    // the walk.
    return index + 1 < chain.length ? new HODSSLCertImpl(chain, index + 1) : null;
  }

  public String getFingerPrint()
  {
    return digest("MD5");
  }

  public String getSHAFingerPrint()
  {
    return digest("SHA-1");
  }

  public String getKeyInfo()
  {
    PublicKey key = chain[index].getPublicKey();
    int bits = 0;
    // Only RSA (modulus length) and EC (curve order length) keys get a size; any other key shows
    // just its algorithm name.
    if (key instanceof RSAKey)
      bits = ((RSAKey)key).getModulus().bitLength();
    else if (key instanceof ECKey)
      bits = ((ECKey)key).getParams().getOrder().bitLength();
    return bits > 0 ? key.getAlgorithm() + " (" + bits + " bits)" : key.getAlgorithm();
  }

  public Date[] getValidity()
  {
    return new Date[] { chain[index].getNotBefore(), chain[index].getNotAfter() };
  }

  public String getSerialNumber()
  {
    // BigInteger.toByteArray is two's complement, so serial 0x80 gives bytes 00 80 and shows as
    // "00:80".
    return hex(chain[index].getSerialNumber().toByteArray());
  }

  private String part(String type)
  {
    try
    {
      // LdapName lists RDNs from the rightmost, so with two OU values the rightmost one wins; a
      // parse failure or an absent type gives null.
      LdapName name = new LdapName(chain[index].getSubjectX500Principal().getName());
      for (Rdn rdn : name.getRdns())
        if (rdn.getType().equalsIgnoreCase(type))
          return rdn.getValue().toString();
    }
    catch (Exception e)
    {
    }
    return null;
  }

  private String digest(String algorithm)
  {
    try
    {
      return hex(MessageDigest.getInstance(algorithm).digest(chain[index].getEncoded()));
    }
    catch (Exception e)
    {
      return null;
    }
  }

  private static String hex(byte[] b)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < b.length; i++)
    {
      if (i > 0)
        sb.append(':');
      // The masks drop sign extension: byte 0xFF shifted right is -1, and & 15 makes it 15, so
      // {0x0A, 0xFF} gives "0A:FF"; an empty array gives "".
      sb.append(Character.toUpperCase(Character.forDigit((b[i] >> 4) & 15, 16)));
      sb.append(Character.toUpperCase(Character.forDigit(b[i] & 15, 16)));
    }
    return sb.toString();
  }
}
