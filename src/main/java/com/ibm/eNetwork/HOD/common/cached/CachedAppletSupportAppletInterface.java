package com.ibm.eNetwork.HOD.common.cached;

/**
 * An applet of the page that loads classes the calling applet cannot load itself.
 */
public interface CachedAppletSupportAppletInterface
{
   public Class newForName(String clazz) throws ClassNotFoundException;
}
