package com.ibm.network.ftp.protocol;

/**
 * The secured (SSL) control connection of an FTP session: which connection errors ask the user
 * for a client certificate.
 */
public class SecureConnection
{
   /** The message number (as of ECLErr.GetMsgNumber) of a connection refused for want of a client certificate. */
   public static final int CLIENT_AUTH_ERR = 207;

   public static boolean isClientAuthErr(int msgNumber)
   {
      return msgNumber == CLIENT_AUTH_ERR;
   }
}
