package com.ibm.network.ftp.protocol;

/**
 * The secured (SSL) control connection of an FTP session: which connection errors ask the user
 * for a client certificate.
 */
public class SecureConnection
{
   /** The message number of a connection refused for want of a client certificate. */
   public static final String CLIENT_AUTH_ERR = "FTP_SSL_CLIENT_AUTH";

   public static boolean isClientAuthErr(String msgNumber)
   {
      return CLIENT_AUTH_ERR.equals(msgNumber);
   }
}
