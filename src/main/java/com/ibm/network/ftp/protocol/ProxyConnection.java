package com.ibm.network.ftp.protocol;

/**
 * The connection of an FTP session through a SOCKS or HTTP proxy: which connection errors ask the
 * user for the proxy's credentials.
 */
public class ProxyConnection
{
   /** The message number of a SOCKS v5 proxy that refused the credentials. */
   public static final String SOCKS_V5_AUTH_ERR = "FTP_SOCKS5_AUTH";
   /** The message number of an HTTP proxy that asked for credentials (407). */
   public static final String HTTP_PROXY_AUTH_ERR = "FTP_HTTP_PROXY_AUTH";

   public static boolean isSocksV5AuthErr(String msgNumber)
   {
      return SOCKS_V5_AUTH_ERR.equals(msgNumber);
   }

   public static boolean isHTTPProxyAuthErr(String msgNumber)
   {
      return HTTP_PROXY_AUTH_ERR.equals(msgNumber);
   }
}
