package com.ibm.eNetwork.HOD.common;

import com.ibm.eNetwork.HOD.common.cached.CachedAppletSupportAppletInterface;

import java.applet.Applet;
import java.applet.AppletContext;
import java.lang.reflect.Method;
import java.util.Enumeration;

// Replacement for Class.forName(name) for applets: if the class cannot be loaded
// directly, the lookup is delegated to the cached applet support helper applet
// found in the applet context.
public class CachedClassLoader
{
	public static Class newForName(Applet applet,String clazz) throws ClassNotFoundException
	{
		try
		{
			return Class.forName(clazz);
		}
		catch(Throwable t)
		{
			try
			{
				if(Environment.getUseSecurityManager().equals(""))
				{
					// try to give ourselves permission to do what we want here
					Class cls = Class.forName("netscape.security.PrivilegeManager");

					Method method = cls.getMethod("enablePrivilege", new Class[]{"".getClass()});

					method.invoke(cls, new Object[] {"UniversalClassLoaderAccess"});
				}
			}
			catch(Exception ex)
			{
				// ignored; continue with the applet lookup
			}

			if(applet == null) throw new ClassNotFoundException(clazz);

			AppletContext aContext = applet.getAppletContext();

			if(aContext == null) throw new ClassNotFoundException(clazz);

			Enumeration enumAps = aContext.getApplets();

			// look for the cached applet support applet among the applets in the context

			CachedAppletSupportAppletInterface intface = null;

			while(enumAps.hasMoreElements() && intface == null)
			{
				// get next applet if there is one
				Applet applet2 = (Applet)enumAps.nextElement();

				try
				{
					intface = (CachedAppletSupportAppletInterface)applet2;
				}
				catch(Exception ex)
				{
					intface = null;
				}
			}

			if(intface == null) throw new ClassNotFoundException(clazz);

			return intface.newForName(clazz);
		}
	}

}
