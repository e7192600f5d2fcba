package com.ibm.eNetwork.HOD.common;

import com.ibm.eNetwork.HOD.help.HelpEvent;
import com.ibm.eNetwork.HOD.help.HelpListener;

import java.applet.Applet;
import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The parameters, messages and platform facts that every part of the program reads.
 * Parameters are "Name=Value" pairs; names are matched without regard to case.
 */
public abstract class BaseEnvironment implements HelpListener
{
   /**
    * The message bundles, one ".properties" file a name, in this package.
    */
   static final String MSG_PACKAGE = "com.ibm.eNetwork.HOD.msg.";

   protected Hashtable parameters = new Hashtable();
   protected Applet applet;
   private Hashtable bundles = new Hashtable();

   /**
    * Reads "Name=Value" arguments; an argument with no "=" is ignored.
    */
   protected void parseArguments(String[] args)
   {
      if (args == null)
         return;
      for (int i = 0; i < args.length; i++)
      {
         int eq = (args[i] == null) ? -1 : args[i].indexOf('=');
         if (eq > 0)
            setParameter(args[i].substring(0, eq).trim(), args[i].substring(eq + 1).trim());
      }
   }

   public void setParameter(String name, String value)
   {
      parameters.put(name.toLowerCase(Locale.ENGLISH), value);
   }

   /**
    * Returns the parameter's value, or null. A value set here wins over the page's parameter.
    */
   public String getParameter(String name)
   {
      if (name == null)
         return null;
      String value = (String)parameters.get(name.toLowerCase(Locale.ENGLISH));
      if (value == null && applet != null)
         value = applet.getParameter(name);
      return value;
   }

   /**
    * Returns the message of the "hod" bundle.
    */
   public String nls(String key, Object... args)
   {
      return getMessage("hod", key, args);
   }

   /**
    * Returns the message with the key from the named bundle, with "%1", "%2", ... replaced by the
    * arguments; the key itself when the bundle or the key is missing.
    */
   public String getMessage(String bundle, String key, Object... args)
   {
      String text = key;
      try
      {
         ResourceBundle rb = (ResourceBundle)bundles.get(bundle);
         if (rb == null)
         {
            rb = ResourceBundle.getBundle(MSG_PACKAGE + bundle);
            bundles.put(bundle, rb);
         }
         text = rb.getString(key);
      }
      catch (MissingResourceException e)
      {
      }
      if (args != null)
      {
         for (int i = args.length; i > 0; i--)
            text = text.replace("%" + i, String.valueOf(args[i - 1]));
      }
      return text;
   }

   /**
    * True when the "DebugCode" parameter has any of the given bits.
    */
   public boolean isDebug(long bits)
   {
      return (getDebugCode() & bits) != 0;
   }

   public boolean isDebug()
   {
      return getDebugCode() != 0;
   }

   private long getDebugCode()
   {
      try
      {
         return Long.parseLong(getParameter("DebugCode"));
      }
      catch (Exception e)
      {
         return 0;
      }
   }

   public String getDisableHODMenuBar()
   {
      return getParameter("DisableHODMenuBar");
   }

   public boolean isAssociateEmbeddedMenuBar()
   {
      return "true".equalsIgnoreCase(getParameter("AssociateEmbeddedMenuBar"));
   }

   /**
    * Shows the help page of the request's context, under the "HelpURL" parameter.
    */
   public void helpRequest(HelpEvent e)
   {
      String base = getParameter("HelpURL");
      try
      {
         if (base != null)
            showDocument(new URL(new URL(base), e.getHelpContext()), "_blank");
         else if (isDebug())
            System.out.println("Help requested for " + e.getHelpContext() + "; no HelpURL is set.");
      }
      catch (Exception ex)
      {
         System.out.println("Help for " + e.getHelpContext() + " cannot be shown: " + ex);
      }
   }

   /**
    * Shows a document: through the page's browser for an applet, else through the desktop's
    * browser where there is one.
    */
   public void showDocument(URL url, String target)
   {
      if (applet != null && applet.getAppletContext() != null)
         applet.getAppletContext().showDocument(url, target);
      else
      {
         try
         {
            java.awt.Desktop.getDesktop().browse(url.toURI());
         }
         catch (Exception e)
         {
            System.out.println("Cannot show " + url + ": " + e);
         }
      }
   }

   /**
    * Points the sockets of the sessions at the SOCKS proxy named by the parameters SocksHost and
    * SocksPort, when they are given.
    */
   public void setSocks()
   {
      String host = getParameter("SocksHost");
      if (host != null && host.length() > 0)
      {
         System.setProperty("socksProxyHost", host);
         String port = getParameter("SocksPort");
         if (port != null && port.length() > 0)
            System.setProperty("socksProxyPort", port);
      }
   }

   /** Whether the program runs as an applet in a page (else as an application). */
   public boolean isApplet()
   {
      return false;
   }

   /**
    * Whether the parameter DisableFTPRemoteFileBrowse is "true": file-transfer sessions then show
    * no listing of the host's files.
    */
   public boolean isDisableFTPRemoteFileBrowse()
   {
      return "true".equalsIgnoreCase(getParameter("DisableFTPRemoteFileBrowse"));
   }

   /** The desktop's main panel, where there is one. */
   public com.ibm.eNetwork.HOD.common.gui.HPanel getMainPanel()
   {
      return null;
   }

   public static boolean isAcsPackage()
   {
      return false;
   }

   public static boolean inWCT()
   {
      return false;
   }

   public static boolean isOS2()
   {
      return osName().startsWith("os/2");
   }

   public static boolean isWindows()
   {
      return osName().startsWith("windows");
   }

   public static boolean isLinux()
   {
      return osName().startsWith("linux");
   }

   public static boolean isMac()
   {
      return osName().startsWith("mac");
   }

   public static boolean isUnix()
   {
      return !isWindows() && !isMac();
   }

   private static String osName()
   {
      return System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH);
   }
}
