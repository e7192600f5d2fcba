package com.ibm.network.ftp.protocol;

/**
 * The connection of an FTP session through a SOCKS or HTTP proxy: which connection errors ask the
 * user for the proxy's credentials.
 */
public class ProxyConnection
{
   /** The message number (as of ECLErr.GetMsgNumber) of a SOCKS v5 proxy that refused the credentials. */
   public static final int SOCKS_V5_AUTH_ERR = 208;
   /** The message number (as of ECLErr.GetMsgNumber) of an HTTP proxy that asked for credentials (407). */
   public static final int HTTP_PROXY_AUTH_ERR = 209;

   public static boolean isSocksV5AuthErr(int msgNumber)
   {
      return msgNumber == SOCKS_V5_AUTH_ERR;
   }

   public static boolean isHTTPProxyAuthErr(int msgNumber)
   {
      return msgNumber == HTTP_PROXY_AUTH_ERR;
   }
}
