package com.ibm.eNetwork.HOD.common.cached;

import java.applet.Applet;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * The support applet placed on the page beside the program's applet: it loads classes from its
 * own code base, for applets whose class loader does not reach them.
 */
public class CachedAppletSupportApplet extends Applet implements CachedAppletSupportAppletInterface
{
   private URLClassLoader loader;

   public synchronized Class newForName(String clazz) throws ClassNotFoundException
   {
      if (loader == null)
         loader = new URLClassLoader(new URL[] { getCodeBase() }, getClass().getClassLoader());
      return Class.forName(clazz, true, loader);
   }
}
