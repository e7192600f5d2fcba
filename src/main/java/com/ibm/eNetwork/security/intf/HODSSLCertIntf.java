package com.ibm.eNetwork.security.intf;

import java.util.Date;

/**
 * An X.509 certificate as the SSL dialogs show it: the parts of its subject, its issuer (also as
 * a certificate, up the chain), fingerprints, key, validity and serial number. A part the
 * certificate does not hold is null.
 */
public interface HODSSLCertIntf
{
  /** The whole subject name, e.g. "CN=host, O=Org, C=US". */
  public String getFullName();

  /** The subject as shown after "Subject:". */
  public String getSubject();

  /** The common name (CN) of the subject. */
  public String getName();

  public String getOrganizationalUnit();

  public String getOrganization();

  /** The locality, state or province of the subject. */
  public String getLocation();

  public String getCountry();

  /** The whole issuer name. */
  public String getIssuer();

  /** The certificate that signed this one, or null at the end of the chain. */
  public HODSSLCertIntf getIssuerCertificate();

  /** MD5 fingerprint, as hex pairs separated by colons. */
  public String getFingerPrint();

  /** SHA-1 fingerprint, as hex pairs separated by colons. */
  public String getSHAFingerPrint();

  /** The algorithm and size of the public key, e.g. "RSA (2048 bits)". */
  public String getKeyInfo();

  /** Not before and not after. */
  public Date[] getValidity();

  public String getSerialNumber();
}
