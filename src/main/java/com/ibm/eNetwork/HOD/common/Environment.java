package com.ibm.eNetwork.HOD.common;

import com.ibm.eNetwork.HOD.RASTraceIntf;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HODUtil.services.config.client.Directory;
import com.ibm.eNetwork.HODUtil.services.config.client.DirectoryException;
import com.ibm.eNetwork.HODUtil.services.config.client.User;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;

/**
 * The program's environment: its parameters and messages, the user with the session
 * configurations of the user's profile, the policy of enabled functions and the main panel.
 */
public class Environment extends BaseEnvironment
{
   /**
    * The profile of a local user.
    */
   static final String LOCAL_USER = "localuser";

   private static Vector environments = new Vector();
   private static Environment current;

   private boolean local;
   private boolean localSave;
   private boolean readFromDirectory;
   private boolean syncChanges;
   private boolean writeDeltas;
   private boolean readDeltas;
   private boolean configServerUnavailable;
   private boolean useWindowsDomain;
   private boolean policyOn;
   private boolean sessionLaunch;
   private String userName;
   private String userPassword;
   private User user;
   private LocalProfile profile;
   private HPanel mainPanel;
   private Policy policy = new Policy();
   private Frame progHODParentFrame;
   private boolean hodSession;
   private static boolean hod;

   /**
    * An environment from "Name=Value" arguments, as the program's main class gets them.
    */
   public Environment(String[] args)
   {
      parseArguments(args);
      register(this);
   }

   public boolean isApplet()
   {
      return applet != null;
   }

   /** "true" when the logon must not show the host's address and port (parameter HideDestAddress). */
   public String getHideDestAddress()
   {
      return getParameter("HideDestAddress");
   }

   /** Whether this is a 1.5 runtime on Linux, whose modal dialogs would leave the parent disabled. */
   public static boolean isIBM15OnLinux()
   {
      return isLinux() && String.valueOf(System.getProperty("java.version")).startsWith("1.5");
   }

   /**
    * An environment whose parameters are the applet's page parameters.
    */
   public Environment(Applet applet)
   {
      this.applet = applet;
      readParameterFile();
      local = "true".equalsIgnoreCase(getParameter("Local")) || getParameter("ConfigServer") == null;
      register(this);
   }

   /**
    * Takes the "Name=Value" lines of the file that the page names in "parameterfile" (relative to
    * the applet's code base, as a programmed desktop names its params.txt) as parameters.
    */
   private void readParameterFile()
   {
      String file = applet.getParameter("parameterfile");
      if (file == null || applet.getCodeBase() == null)
         return;
      try (InputStream in = new URL(applet.getCodeBase(), file.replace('\\', '/')).openStream())
      {
         Properties p = new Properties();
         p.load(in);
         for (String name : p.stringPropertyNames())
            setParameter(name, p.getProperty(name));
      }
      catch (IOException e)
      {
         System.out.println("Cannot read " + file + ": " + e);
      }
   }

   private static synchronized void register(Environment env)
   {
      environments.addElement(env);
      current = env;
   }

   /**
    * Returns the current environment; a new one with no parameters when there is none.
    */
   public static synchronized Environment createEnvironment()
   {
      if (current == null)
         new Environment(new String[0]);
      return current;
   }

   public static synchronized void remove(Environment env)
   {
      environments.removeElement(env);
      if (current == env)
         current = environments.isEmpty() ? null : (Environment)environments.lastElement();
   }

   /**
    * Returns the environment kept for an applet of the same page, now bound to the given applet;
    * null when there is none.
    */
   public static synchronized Environment reload(Applet applet)
   {
      for (int i = environments.size() - 1; i >= 0; i--)
      {
         Environment env = (Environment)environments.elementAt(i);
         Applet old = env.getApplet();
         if (old != null && applet != null && old != applet && old.getDocumentBase() != null
             && old.getDocumentBase().equals(applet.getDocumentBase()))
         {
            env.setApplet(applet);
            current = env;
            return env;
         }
      }
      return null;
   }

   /**
    * The kind of security manager the browser's JVM has; "IE" for Internet Explorer's.
    */
   public static String getUseSecurityManager()
   {
      return System.getProperty("java.vendor", "").startsWith("Microsoft") ? "IE" : "Java";
   }

   public boolean isIE()
   {
      return "IE".equals(getUseSecurityManager());
   }

   public Applet getApplet()
   {
      return applet;
   }

   public void setApplet(Applet applet)
   {
      this.applet = applet;
      if (applet != null && mainPanel != null)
         showMainPanel();
   }

   // -------------------------------------------------------------------------
   // Modes and profile settings
   // -------------------------------------------------------------------------
   public void setLocal(boolean local)
   {
      this.local = local;
   }

   public boolean isLocal()
   {
      return local;
   }

   public void setLocalSave(boolean localSave)
   {
      this.localSave = localSave;
   }

   public boolean isWriteEnabled()
   {
      return localSave;
   }

   public void setReadFromDirectory(boolean readFromDirectory)
   {
      this.readFromDirectory = readFromDirectory;
   }

   public void setSyncChanges(boolean syncChanges)
   {
      this.syncChanges = syncChanges;
   }

   public void setWriteDeltas(boolean writeDeltas)
   {
      this.writeDeltas = writeDeltas;
   }

   public void setReadDeltas(boolean readDeltas)
   {
      this.readDeltas = readDeltas;
   }

   public boolean useLocalFilesInPortal()
   {
      return "true".equalsIgnoreCase(getParameter("UseLocalFilesInPortal"));
   }

   public void setConfigServerUnavailable(boolean unavailable)
   {
      configServerUnavailable = unavailable;
   }

   public void setIsUseWindowsDomain(boolean useWindowsDomain)
   {
      this.useWindowsDomain = useWindowsDomain;
   }

   /**
    * Marks the environment of the session launcher's page.
    */
   public void setSessionLaunch(boolean sessionLaunch)
   {
      this.sessionLaunch = sessionLaunch;
   }

   public boolean hasURLParameters()
   {
      URL base = (applet == null) ? null : applet.getDocumentBase();
      return base != null && base.getQuery() != null;
   }

   // -------------------------------------------------------------------------
   // The user and the profile
   // -------------------------------------------------------------------------
   public String getUserName()
   {
      return (userName != null) ? userName : getParameter("UserName");
   }

   public void setUserName(String userName)
   {
      this.userName = userName;
   }

   public String getUserPassword()
   {
      return (userPassword != null) ? userPassword : getParameter("UserPassword");
   }

   public void setUserPassword(String userPassword)
   {
      this.userPassword = userPassword;
   }

   public User getUser()
   {
      return user;
   }

   public void setUser(User user)
   {
      this.user = user;
   }

   /**
    * Makes the user from the name and password set before.
    */
   public void setUser()
   {
      user = new User(getUserName(), getUserPassword());
   }

   /**
    * Checks the user against the configuration server: 0 when the name and password are right,
    * -43 for a wrong password, a negative code for other failures.
    */
   public int validateUser()
   {
      try
      {
         if (user == null)
            setUser();
         user.setDirectory(Directory.getActiveDirectory());
         return user.validate();
      }
      catch (DirectoryException e)
      {
         return -41;
      }
   }

   /**
    * Loads the profile of the local user.
    */
   public void initializeUser()
   {
      initializeUser(false);
   }

   /**
    * Loads the profile of the current user, or of the local user when none is set. The sessions
    * of a user of the configuration server are kept there; a local profile is copied from the
    * default profile on the first start.
    */
   public void initializeUser(boolean fromDirectory)
   {
      if (fromDirectory && user != null && user.getDirectory() != null)
      {
         profile = new DirectoryProfile(this, user);
         return;
      }
      String name = (fromDirectory && user != null) ? user.getName() : LOCAL_USER;
      profile = new LocalProfile(this, name, localSave);
      Vector configs = profile.getConfigurations();
      if (localSave && !profile.getFile().exists())
         profile.writeProfile(configs);
   }

   /**
    * The session configurations of the user's profile; the desktop changes this list in place.
    */
   public Vector getConfigurations()
   {
      if (profile == null)
         initializeUser();
      return profile.getConfigurations();
   }

   /**
    * Writes the session configurations back to the user's profile.
    */
   public void writeProfile()
   {
      if (profile != null)
         profile.writeProfile(getConfigurations());
   }

   public boolean isUsingELP()
   {
      return getEnhancedLocalParam() != null;
   }

   public String getEnhancedLocalParam()
   {
      return getParameter("EnhancedLocal");
   }

   public String getELPGroupName()
   {
      return getParameter("ELPGroupName");
   }

   /**
    * Loads the enhanced-local profile of the user: 0 when loaded, -41 when the configuration
    * server can't be reached.
    */
   public int setProfile()
   {
      if (configServerUnavailable)
      {
         initializeUser(false);
         return 0;
      }
      try
      {
         Directory.getActiveDirectory();
      }
      catch (DirectoryException e)
      {
         return -41;
      }
      initializeUser(true);
      return 0;
   }

   /**
    * True when the local user's profile file holds configurations.
    */
   public boolean checkForLocalConfigs(String userName)
   {
      LocalProfile p = new LocalProfile(this, (userName == null) ? LOCAL_USER : userName, false);
      return p.getFile().exists() && !p.getConfigurations().isEmpty();
   }

   // -------------------------------------------------------------------------
   // The policy of enabled functions
   // -------------------------------------------------------------------------
   public Policy getPolicy()
   {
      return policy;
   }

   public void setPolicy(Policy policy)
   {
      this.policy = (policy == null) ? new Policy() : policy;
   }

   public void setPolicy(boolean on)
   {
      policyOn = on;
   }

   public void resetPolicy()
   {
      policy = new Policy();
      policyOn = false;
   }

   /**
    * Writes the policy next to the user's profile.
    */
   public void writePolicyFile()
   {
      if (profile == null || !policyOn)
         return;
      java.io.File f = new java.io.File(profile.getFile().getParentFile(), "policy.properties");
      try (java.io.FileOutputStream out = new java.io.FileOutputStream(f))
      {
         java.util.Properties p = new java.util.Properties();
         for (java.util.Enumeration e = policy.keys(); e.hasMoreElements(); )
         {
            String key = (String)e.nextElement();
            p.put(key, policy.get(key));
         }
         p.store(out, null);
      }
      catch (java.io.IOException e)
      {
         System.out.println("Cannot write " + f + ": " + e);
      }
   }

   // -------------------------------------------------------------------------
   // The main panel
   // -------------------------------------------------------------------------
   public HPanel getMainPanel()
   {
      return mainPanel;
   }

   /**
    * Keeps the program's main panel; an applet shows it as its whole content.
    */
   public void setMainPanel(HPanel panel)
   {
      mainPanel = panel;
      if (applet != null)
         showMainPanel();
   }

   private void showMainPanel()
   {
      applet.removeAll();
      applet.setLayout(new BorderLayout());
      applet.add("Center", mainPanel);
      applet.validate();
   }

   /**
    * Set by the programming interface's session manager: the program runs under a caller's
    * program.
    */
   public static void setHOD(boolean on)
   {
      hod = on;
   }

   /**
    * Set by a custom desktop: its sessions are started and driven by the caller's program.
    */
   public void setHODSession(boolean on)
   {
      hodSession = on;
   }

   public void setProgHODParentFrame(Frame frame)
   {
      progHODParentFrame = frame;
   }

   public Frame getProgHODParentFrame()
   {
      return progHODParentFrame;
   }

   /**
    * True when the page reports that the cached client is installed.
    */
   public boolean isCachedClientInstalled(Applet applet)
   {
      return "true".equalsIgnoreCase(getParameter("CachedClientInstalled"));
   }

   public BookmarkSupport getBookmarkSupport()
   {
      return new BookmarkSupport(this);
   }

   // -------------------------------------------------------------------------
   // Trace
   // -------------------------------------------------------------------------
   public boolean getTraceOptions()
   {
      return getParameter("TraceOptions") != null;
   }

   public void loadTraceOptions(RASTraceIntf trace)
   {
   }

   /**
    * "true" when the program runs in a 64-bit Java machine, where 32-bit native helpers can't be
    * loaded.
    */
   public String isML64bit()
   {
      return String.valueOf("64".equals(System.getProperty("sun.arch.data.model")));
   }

   /**
    * Whether the file transfer logon also asks for the JSSE truststore (parameter
    * JSSEOptionForISeries=true).
    */
   public boolean getJSSEOptionForISeries()
   {
      return "true".equalsIgnoreCase(getParameter("JSSEOptionForISeries"));
   }

   /**
    * An image of the program, read from the resources under com/ibm/eNetwork/HOD/images; null
    * when there is none of that name.
    */
   public java.awt.Image getImage(String name)
   {
      URL url = Environment.class.getResource("/com/ibm/eNetwork/HOD/images/" + name);
      return url == null ? null : java.awt.Toolkit.getDefaultToolkit().getImage(url);
   }

   /**
    * The parameter HideCertSource: "true" shows the location of a client certificate masked.
    */
   public String getHideCertSource()
   {
      return getParameter("HideCertSource");
   }

   /**
    * The configuration of the session whose icon has the given name, or null.
    */
   public com.ibm.eNetwork.HOD.Config getConfigByName(String name)
   {
      Vector v = getConfigurations();
      for (int i = 0; v != null && i < v.size(); i++)
      {
         com.ibm.eNetwork.HOD.Config c = (com.ibm.eNetwork.HOD.Config)v.elementAt(i);
         if (name.equals(c.getProperty("Icon", "name")))
            return c;
      }
      return null;
   }
}
