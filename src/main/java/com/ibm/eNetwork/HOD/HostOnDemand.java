/*
 * Starts the client either as a standalone window through main or as an applet through init, and
 * places a main panel in a static Environment shared by every instance. init_work runs under the
 * initSync lock. It first decides whether an existing Environment can be reused for the same
 * document base. It then picks client, local or simple mode, and in client mode it logs the user
 * in transparently, through an enhanced local profile, through domain membership, through an ID
 * mapper, or by showing a Logon panel. The Logon panel reports back through validUser, which
 * clears env and reruns init so the next pass picks up the validated user.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.OSUserInfo.OSUserInfo;
import com.ibm.eNetwork.HOD.OSUserInfo.OSUserReturn;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.HODDialog;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HODVersion;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.cached.WSLoadableAppletInterface;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;
import com.ibm.eNetwork.HOD.jni.JNILoadException;
import com.ibm.eNetwork.HOD.jni.JNILoader;
import com.ibm.eNetwork.HODUtil.services.config.client.Directory;
import com.ibm.eNetwork.HODUtil.services.config.client.DirectoryException;
import com.ibm.eNetwork.HODUtil.services.config.client.Group;
import com.ibm.eNetwork.HODUtil.services.config.client.KeywordConstants;
import com.ibm.eNetwork.HODUtil.services.config.client.User;
import com.ibm.eNetwork.HODUtil.services.ras.AutoTraceGUI;
import com.ibm.eNetwork.HODUtil.services.ras.DebugFlag;
import com.ibm.eNetwork.beans.HOD.trace.BeanTrace;
import com.ibm.eNetwork.security.sso.CMResponse;
import com.ibm.eNetwork.security.sso.HODSSOConnection;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyVetoException;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

public class HostOnDemand extends BaseApplet
   implements WindowListener, ActionListener, KeywordConstants,
              WSLoadableAppletInterface, LogonInterface
{
   // -----------------------------------------------------------------------
   // Constant field specific to the HostOnDemand class
   // -----------------------------------------------------------------------
   public static final String   SIMPLE_GUI = "SimpleGUI";

   /**
    * Values for the static mode field. init_work switches on them to choose how the main panel is
    * built.
    */
   private static final int     CLIENT_MODE = 0;
   private static final int     LOCAL_MODE = 1;
   private static final int     SIMPLE_MODE = 2;

   /**
    * Static, so every instance and both entry points (main and init) share one Environment. When
    * init_work sets it to null, the next pass builds a new one.
    */
   protected static Environment env;

   /**
    * This is static and starts as CLIENT_MODE (0). It is set to LOCAL_MODE or CLIENT_MODE each
    * time init_work creates a new environment, before the LDAP and SimpleGUI checks.
    */
   private static int           mode;
   // -----------------------------------------------------------------------
   // Member fields specific to the HostOnDemand class
   // -----------------------------------------------------------------------
   private static Object        initSync = new Object();
   /**
    * Holds a user handed in by validUser. The next client-mode pass of init_work reads its name
    * and password, then sets it back to null.
    */
   private User                 user;
   /**
    * Static user kept by validUser when bookmarking is active. A later client-mode init reuses it
    * when its credentials match the Environment's, or when the Environment user is "localuser" and
    * this one is not.
    */
   private static User          saveUser;
   /**
    * Set by stop and cleared by start, so start only reattaches the applet after a real stop.
    */
   private boolean              stopped;

   /**
    * Static main GUI. actionPerformed treats events from it as a logoff, and areSessionsActive and
    * closeAllSessions delegate to it when it is not null.
    */
   protected static HODMainGUI  hodmaingui;
   /**
    * actionPerformed compares the event source with these buttons to tell which one was pressed.
    */
   HButton                           pluginDownload;
   HButton                           pluginNo;
   HButton 							  pluginHelp;

   /**
    * Flags set by actionPerformed. pluginInstall is only set when the platform is Windows and the
    * browser check passes.
    */
   boolean                      pluginInstall = false;
   boolean                      pluginForceInstall = false;
   boolean 						 pluginShowHelp = false;
   /**
    * Target opened by showDelayedHelpFile after its one-second delay.
    */
   URL                          helpURL;
   private static Applet        thisApplet; // set by the constructor and setApplet so that it is available for init_work
   
   // ----------------------------------------------------------------------------
   // The constructor
   // ----------------------------------------------------------------------------
   static
   {
     // Runs once, when the class loads, before any instance or main call, and prints the version
     // to standard output.
     HODVersion.systemOutHODVersion();
   }

   /**
    * Each new instance replaces the static thisApplet, so init_work always works with the most
    * recently constructed (or setApplet-supplied) applet.
    */
   public HostOnDemand() {
		super();
	   thisApplet = this;
   }

// ---------------------------------------------------------------------------
// Methods specific to the HostOnDemand class
// ---------------------------------------------------------------------------
/**
 * Constructs HOD application.
 */
public static void main(String[] realArgs)
{
    // Makes the array one slot longer than the caller's arguments so the extra parameter can go in
    // the last slot without losing any given argument.
    String[] args = new String[realArgs.length + 1];
    // copy the arguments and add an internal parameter to disable LUM
    System.arraycopy(realArgs, 0, args, 0, realArgs.length);
    args[realArgs.length] = "Disable=LUM";
	HFrame         frame = new HFrame();

	// env must exist before the HostOnDemand instance and the trace listener are created, because
	// createTraceListener reads the static env.
	env = new Environment(args);
	env.setLocal(true);
	env.setLocalSave(true);
	// These settings make the standalone application read from and save to local configuration
	// without syncing changes. main then initializes the user directly, without a logon step.
	env.setReadFromDirectory(true);
	env.setSyncChanges(false);
   HostOnDemand hod = new HostOnDemand();
		env.initializeUser();

	if (DebugFlag.DEBUG) {
      createTraceListener();
	}

    // The instance is used here only as the frame's window listener. Closing the frame reaches
    // windowClosing, which stops the instance and exits the JVM.
    frame.addWindowListener(hod);
	frame.setBackground(HSystemColor.control);
	hodmaingui = new HODMainGUI(env);
	env.setMainPanel(hodmaingui);
	frame.add("Center",hodmaingui);
	frame.setTitle(env.nls("KEY_HOD"));
    frame.setAccessDesc(env.nls("KEY_HOD_APPLICATION"));
	// The frame opens at a fixed 600 by 400 size and is centered on screen before it is shown.
	frame.setSize(600, 400);
    AWTUtil.center(frame);
	frame.show();
} /* main */
/* ---------------------------------------------------------------------------
 * Overrides the method in java.applet.Applet
 * --------------------------------------------------------------------------- */
public void init()
{
	super.init();
	// The security manager setting chooses the route. Only init_other calls init_work, and init_IE
	// has an empty body.
	if ((Environment.getUseSecurityManager()).equals("IE"))
		init_IE();
	else init_other();
} /* init */

private void init_IE(){
}

private void init_other()

{
	init_work();
}

private void init_work()
{
	// Set to true on each branch that starts a main or simple GUI.
	boolean initTrace = false;
   String paramDelimeter;

   // The document base on Mac is compared using the percent-encoded form of the query marker, and
   // on other platforms using a literal "?".
   if (Environment.isMac()) {
	   paramDelimeter = "%3F";
   }
   else {
	   paramDelimeter = "?";
   }

	// Shares the lock with validUser, so a logon result cannot clear env while this method is
	// still reading or rebuilding it.
	synchronized (initSync)
	{
		// if using Sun JVM then do not recreate the visual window if using
		// SessionPersist=true
		String javaVersion = System.getProperty("java.version");
		// With a Java version of at least "1.3" and an existing env, a SessionPersist value that
		// parses as false discards the old Environment, so a fresh one is built below. A missing
		// or "true" value keeps env for possible reuse.
		if (javaVersion != null &&
			javaVersion.trim().compareTo("1.3") >= 0 &&
			env != null)
		{
			String spValue = env.getParameter("SessionPersist");
			if (spValue != null && !Boolean.valueOf(spValue).booleanValue())
			{
				// preform normal reload steps
				Environment.remove(env);
				env = null;
			}
		}

		// Reuse path: compare the document base of the applet that owns env with the current
		// applet's document base.
		if (env != null)
		{
			Applet tempApplet = env.getApplet();
         
         String tempURL = null;
         String currentURL = new String();
         boolean urlHasParms = false;
         boolean urlMatch = false;
			URL docBaseTemp = null;
			if (thisApplet != null)
			{
				docBaseTemp = thisApplet.getDocumentBase();
				if (docBaseTemp != null)
					currentURL = docBaseTemp.toString();
				else
					currentURL = null;
			}

			if (tempApplet != null)
			{
				docBaseTemp = tempApplet.getDocumentBase();
				if (docBaseTemp != null)
					tempURL = docBaseTemp.toString();
				else
					tempURL = null;
			}

         // urlHasParms can only become true when both URLs are non-null, so the prefix comparison
         // below never sees a null string.
         if (currentURL != null && tempURL != null) {
            if (currentURL.indexOf(paramDelimeter) >= 0) {
               urlHasParms = true;
            }
            if (tempURL.indexOf(paramDelimeter) >= 0) {
               urlHasParms = true;
            }
         }
         
         if (urlHasParms) {
            if (currentURL.length() >= tempURL.length()) {
               int paramIndex = tempURL.indexOf(paramDelimeter);
               // A marker at index 0 or absent leaves urlMatch false, so the URLs must then be
               // exactly equal for reuse.
               if (paramIndex > 0) {
                  if (currentURL.startsWith(tempURL.substring(0, paramIndex-1))) {
                     urlMatch = true;
                  }
               }
            }
            else {
               int paramIndex = currentURL.indexOf(paramDelimeter);
               if (paramIndex > 0) {
                  if (tempURL.startsWith(currentURL.substring(0, paramIndex-1))) {
                     urlMatch = true;
                  }
               }
            }
         }

			// Reuse the existing environment when the document base matches; otherwise reload it.
			if ((tempURL != null && currentURL != null)
            && (tempURL.equals(currentURL) || urlMatch) )
			{
				if (env.isDebug(8192L))
				{
					System.out.println("Host On-Demand Reloading...");
				}
				// Same page: point the existing Environment at the new applet instance and return
				// without rebuilding any GUI.
				env.setApplet(thisApplet);
				return;
			}
			else
			{
				// Different page: clear the policy and the directory cache before reloading, so
				// the reloaded Environment does not keep state from the old page.
				env.resetPolicy();
				Directory.resetDirectoryHash();
				env = (Environment)Environment.reload(thisApplet);
			}

			// When reload succeeds, adopt its existing main panel and return. When it returns
			// null, control falls through and a brand-new Environment is created.
			if (env != null)
			{
				env.setPolicy(env.getPolicy());
				HPanel panel = env.getMainPanel();
				if (panel instanceof HODMainGUI)
					hodmaingui = (HODMainGUI)panel;
				setLookAndFeel(env);
				return;
			}
		}

		// Reached when there was no env, when SessionPersist discarded it, or when reload returned
		// null.
		env = new Environment(thisApplet);
		setLookAndFeel(env);

	// refuse to start when the HOD Cached Client is installed
	if( env.isCachedClientInstalled(thisApplet) ) {
      popupMessage(env.getMessage("hod","KEY_CACHED_CLIENT_DETECTED"));
		Environment.remove(env);
		env = null;
		return;
	}

    // Only decides which invalid-password message the transparent login shows.
    boolean isLaunchedFromBookmark = env.hasURLParameters();

	if (env.isLocal())
	{
		mode = LOCAL_MODE;
	}
	else
	{
		mode = CLIENT_MODE;
	}
       // A local-mode Environment is switched to client mode when the package capability check
       // passes, the directory in use is LDAP, and isProgrammableHODMode (false here) does not
       // prevent it.
       if((mode == LOCAL_MODE) && PkgCapability.hasSupport(22) && (!isProgrammableHODMode())){

		boolean ldapDirectory = false;
		try{
			// Looked up through reflection. Any exception, including a missing class or method,
			// leaves ldapDirectory false, so the Environment stays local.
			Class dirClass = Class.forName("com.ibm.eNetwork.HODUtil.services.config.client.Directory");
			Method m = dirClass.getMethod("getActiveDirectory",null);
			Object currentDirectory = m.invoke(null,null);
			Method isLdap = dirClass.getMethod("isLDAP",null);
			ldapDirectory = ((Boolean)isLdap.invoke(currentDirectory,null)).booleanValue();
		}
		catch (Exception e) {}

		if(ldapDirectory){
			mode = CLIENT_MODE;
			env.setLocal(false);
		}
	}

   // The SimpleGUI applet parameter outranks both earlier decisions. Any value that
   // Boolean.valueOf reads as true forces simple mode.
   String simpleGUIParam = thisApplet.getParameter(SIMPLE_GUI);
   if (simpleGUIParam != null &&
       Boolean.valueOf(simpleGUIParam).booleanValue())
   {
      mode = SIMPLE_MODE;
   }

   // These credentials come from the Environment. The client and simple branches below may
   // override or default them.
   String userName = env.getUserName();
	String userPassword = env.getUserPassword();
	switch (mode)
	{
		case CLIENT_MODE :
		{

			boolean showLogonWindow = true;

			// Every operand is checked for null before the equals calls below use it.
			boolean saveUserInit = saveUser != null && saveUser.getPassword() != null && saveUser.getName() != null &&
									  userName != null && userPassword != null;

			// Use saveUser to overwrite RUNNING user.
			if ((saveUserInit == true) &&
            (( saveUser.getName().equals(userName)  &&
			    saveUser.getPassword().equals(userPassword) ) ||
			    (userName.equals("localuser") && (!saveUser.getName().equals("localuser")))
			 ))
		   {
			   // Reuses the saved user without validating it again and builds the main GUI
			   // straight away. Registering this as logoff listener lets actionPerformed return to
			   // the Logon panel later.
			   user = saveUser;
	            env.setUserName(userName);
				env.setUserPassword(userPassword);
			   env.setUser(user);
			   env.initializeUser(true);
			   initTrace = true;

			   if (DebugFlag.DEBUG) {
                  createTraceListener();
			   }
		      hodmaingui = new HODMainGUI(env);
			   hodmaingui.setLogoffListener(this);
			   env.setMainPanel(hodmaingui);
			   showLogonWindow = false;
			   user.setEndUser(false);
			}
			else
			{
				// take the name and password from a previously validated user, if there is one
				if (user != null) {
			   	// A user delivered by validUser outranks the Environment's credentials. Clearing
			   	// the field makes it apply to one pass only.
			   	userName = user.getName();
					userPassword = user.getPassword();
					user = null;
			   	}
				// Transparent login is skipped for enhanced local profiles, which are handled
				// below instead.
				if ((userName != null) && (userPassword != null) && (! env.isUsingELP())) { // transparent login
					env.setUserName(userName);
					env.setUserPassword(userPassword);
					env.setUser();
					int rc = env.validateUser();
       				// Return codes 0 and 1 both count as success. Any other code leaves
       				// showLogonWindow true, so the Logon panel appears further down.
       				if ((rc == 0) || (rc == 1)) {
       					env.initializeUser(true);
      					initTrace = true;
      					if (DebugFlag.DEBUG) {
                     	createTraceListener();
       					}
        					hodmaingui = new HODMainGUI(env);
        					hodmaingui.setLogoffListener(this);
       					env.setMainPanel(hodmaingui);
       					showLogonWindow = false;
    			   	}
					// Only this code produces a popup. The popup does not stop the Logon panel
					// from being shown afterwards.
					if(rc == -43) { // invalid logon password
							String message = null;

						if (!isLaunchedFromBookmark) {
							message = "KEY_INVALID_PASSWORD_FROM_HTML";
						} else {
							message = "KEY_INVALID_PASSWORD_FROM_LAUNCH";
						}
							popupMessage(env.getMessage("hod", message));
					}

				}
				// enhanced local configuration
				if (env.isUsingELP()) {
					String ELPModel = env.getEnhancedLocalParam();
					// Debug flag checks only control console output here. They do not change which
					// profile is loaded.
					if ( (env.isDebug(2048L)) && (ELPModel != null) ) {
						System.out.println("Using the " +
							ELPModel + " Model web page");
						if ( (ELPModel.equalsIgnoreCase("Combined")) &&
							(env.getELPGroupName() != null) ) {
							System.out.println("Group for session info is: " +
								env.getELPGroupName());
						}
					}
				// A non-negative return means the profile loaded. The negative codes handled below
				// each end with showLogonWindow false, so no Logon panel appears on failure.
				int rtnCode = env.setProfile();
					if (rtnCode >= 0) {
					/*** Turn on the policy and write the policy files if writing is enabled. ***/
						if (ELPModel.equalsIgnoreCase("Combined")) {
							// Only the "Combined" model turns the policy on, and it writes the
							// policy file only when writing is enabled.
							env.setPolicy(true);
							if (env.isWriteEnabled())
								env.writePolicyFile();
						}
						initTrace = true;

						if (DebugFlag.DEBUG) {
							createTraceListener();
						}
						hodmaingui = new HODMainGUI(env);
						hodmaingui.setLogoffListener(this);
						env.setMainPanel(hodmaingui);
						showLogonWindow = false;
					}
					else {
						// This code marks the config server unavailable and loads the profile
						// again. The GUI still starts, with the policy off, only if local
						// configurations exist and writing is enabled; otherwise the user is told
						// to contact the administrator and close the browser.
						if (rtnCode == -41) {
							env.setConfigServerUnavailable(true);
                     env.setProfile();
							if (env.checkForLocalConfigs(null) && env.isWriteEnabled()) {
                           popupMessage(env.nls("KEY_CONFIG_SERVER_UNAVAILABLE") + "  " + env.nls("KEY_READ_LOCAL_CONFIGS"));
									initTrace = true;
									if (DebugFlag.DEBUG) {
										createTraceListener();
									}
									env.setPolicy(false);
									hodmaingui = new HODMainGUI(env);
									hodmaingui.setLogoffListener(this);
									env.setMainPanel(hodmaingui);
									showLogonWindow = false;
							}
							else{
                           popupMessage(env.nls("KEY_CONFIG_SERVER_UNAVAILABLE") + "  " + env.nls("KEY_CONTACT_ADMIN") + "  " + env.nls("KEY_CLOSE_BROWSER"));
								showLogonWindow = false;
							}
						}
						else {
                     // This code reports the missing ELP group by name. Any other negative code
                     // gets a generic message plus the code printed on the console.
                     if(rtnCode == -99){
                        popupMessage( env.nls("KEY_GROUP_NOT_FOUND", env.getELPGroupName()) + "  " + env.nls("KEY_CONTACT_ADMIN"));
                     }else{
                        popupMessage( env.nls("HOD5002") + "  " + env.nls("KEY_CONTACT_ADMIN"));
	                     System.out.println("HostOnDemand.init: could not get ELP profile.");
	                     System.out.println("Return code: " + rtnCode);
                     }
							showLogonWindow = false;

						}
					}
				}

            }

            if (showLogonWindow)
            {
               /******** see if we will do Windows domain authentication ****/
               String useWindowsDomainValue = env.getParameter("UseWindowsDomain");
               String useExpressLogonValue = env.getParameter("UseNetworkExpressLogon");
               // The parameter is compared case-insensitively. The express logon branch is only
               // tried when this one is not enabled.
               if (useWindowsDomainValue != null && useWindowsDomainValue.equalsIgnoreCase ("true")) {

                  HPanel errorPanel = null;
                  String windowsDomainValue, HODGroupValue, HODUserMustExistValue;

                  env.setIsUseWindowsDomain (true);
                  windowsDomainValue = env.getParameter("WindowsDomain");
                  HODGroupValue = env.getParameter("WDHODGroup");
                  HODUserMustExistValue = env.getParameter("HODUserMustExist");

                  // Each break in this branch leaves the whole switch, so the error panel stays as
                  // the main panel and neither the GUI nor the Logon panel is created.
                  if(windowsDomainValue == null){
                     errorPanel = new HPanel();
                     HLabel errorLabel = new HLabel(env.getMessage("hod","KEY_SSO_NO_WINDOWSDOMAIN"));
                     errorPanel.add(errorLabel);
                     env.setMainPanel(errorPanel);
                     break;
                  }

                  // load native methods
                  try {
                       // A JNILoadException ends the branch with its message on screen. Other
                       // exceptions are only printed, and the domain check goes on.
                       new JNILoader(Environment.createEnvironment()).loadFiles(4);
                  }
                  catch (JNILoadException e) {
                       errorPanel = new HPanel();
                       HLabel errorLabel = new HLabel(e.getMessage());
                       errorPanel.add(errorLabel);
                       env.setMainPanel(errorPanel);
                       break;
                  } catch (Exception e2) {
                     e2.printStackTrace();
                  }

                  // check each listed domain for the current user
                  OSUserReturn r = null;
                  // Domains may be separated by commas or spaces. The break inside the loop leaves
                  // only the while loop, so r holds the result for the first matching domain or
                  // for the last one tried.
                  StringTokenizer st = new StringTokenizer(windowsDomainValue, ", ");
                  while (st.hasMoreTokens()) {
                     r = isUserInDomain (st.nextToken());
                     // stop at the first domain that contains the user
                     if(r != null && r.getReturnCode() == 0) break;
                  }

                  if (r != null && r.getReturnCode() == 0) {
                     // The OS user id is lowercased before it is used as the directory user name.
                     String windowsUserName = r.getUserid().toLowerCase();

                     // six digit random password for the generated user
                     Random r1 = new SecureRandom ();
                     // The masked value is non-negative, so the suffix falls between 100000 and
                     // 999998. For example, a masked value of 1000000 gives 1000000 % 899999 =
                     // 100001, plus 100000 = 200001.
                     String WDUserPassword = "wduser" + ((r1.nextInt () & 0x7fffffff) % 899999 + 100000);

                     user = new User(windowsUserName, env.getMessage("hod","KEY_SSO_USER_DESCRIPTION"), WDUserPassword);
                     // New users go into the single "HOD" group unless WDHODGroup lists groups.
                     // Those names are split on commas or spaces and uppercased.
                     Group[] groups = new Group[] {new Group("HOD", "")};

                     if (HODGroupValue != null && (! HODGroupValue.equals("")) ) {
                        StringTokenizer st1 = new StringTokenizer (HODGroupValue, ", " );
                        Vector t = new Vector ();
                        while (st1.hasMoreTokens())
                                 t.addElement (new Group (st1.nextToken().toUpperCase(), ""));
                        groups = new Group[t.size()];
                        t.copyInto (groups);
                     }

                     // The lookup result is not used. A DirectoryException is taken to mean the
                     // user does not exist, which either fails the logon (HODUserMustExist true)
                     // or creates the user with the chosen groups.
                     try {
                        Directory.getActiveDirectory().getUser (user.getName());
                     } catch (DirectoryException e) {
                           if (HODUserMustExistValue != null && HODUserMustExistValue.equalsIgnoreCase ("true")) {
                              errorPanel = new HPanel();
                              HLabel errorLabel = new HLabel(env.getMessage("hod","KEY_SSO_USER_NOT_FOUND"));
                              errorPanel.add(errorLabel);
                              env.setMainPanel(errorPanel);
                              break;
                           } else {
                             // create the user
                             try {
                               Directory.getActiveDirectory().userCreateUser (user, groups);
                             } catch (DirectoryException e2) {
                                if (e2.getKeyName().equals("EX_GROUPLIST_INVALID")) {
                                       System.out.println ("Error trying to create user:" + windowsUserName + ". Invalid group list:'" + HODGroupValue + "'");
                                } else {
                                   System.out.println ("Unexpected error " +
                                                       e2.getKeyName() +
                                                       " when trying to create user:" +
                                                       windowsUserName);
                                }
                                errorPanel = new HPanel();
                                HLabel errorLabel = new HLabel(env.getMessage("hod","KEY_SSO_CANNOT_CREATE_USER"));
                                errorPanel.add(errorLabel);
                                env.setMainPanel(errorPanel);
                                break;
                             }
                           }
                     }
                      // We need to set the user's directory to the active directory
                      try {
                              // The user needs the active directory attached before setUser and
                              // initializeUser run.
                              user.setDirectory (Directory.getActiveDirectory());
                       } catch (DirectoryException e) {
                             e.printStackTrace();
                             errorPanel = new HPanel();
                             HLabel errorLabel = new HLabel(env.getMessage("hod","KEY_SSO_NO_DIRECTORY"));
                             errorPanel.add(errorLabel);
                             env.setMainPanel(errorPanel);
                             break;
                      }
                     env.setUser(user);
                     env.initializeUser(true);
                     initTrace = true;
                     if (DebugFlag.DEBUG)
                           createTraceListener();
                     hodmaingui = new HODMainGUI(env);
                     env.setMainPanel(hodmaingui);
                     showLogonWindow = false;
                     // The generated user is marked as not an end user, as is the saved user
                     // reused earlier.
                     user.setEndUser(false);
                  } else
                  {
                     errorPanel = new HPanel();
                     HLabel errorLabel = new HLabel(env.getMessage("hod","KEY_SSO_USER_NOT_AUTH"));
                     errorPanel.add(errorLabel);
                     env.setMainPanel(errorPanel);
                     // A null r means no token was checked, which happens when WindowsDomain
                     // contains only separators.
                     if (r != null) {
                       System.out.println ("Check for user:" + r.getUserid() + " in domain:" +
                                        windowsDomainValue + " failed with return code:" + r.getReturnCode());
                     } else
                       System.out.println ("Fatal error: No domain specified.");
                     break;
                  }
               } else if (useExpressLogonValue != null && useExpressLogonValue.equalsIgnoreCase ("true")) {
                  HPanel errorPanel = null;

                  // Express logon also sets the domain flag on the Environment.
                  env.setIsUseWindowsDomain (true);
                  String nelIDMapper = env.getParameter ("NELIdMapper");
                  final String mkey ="hod";
                  if(nelIDMapper == null){
                     errorPanel = new HPanel();
                     HLabel errorLabel = new HLabel(env.getMessage(mkey,"KEY_NEL_NO_IDMAPPER"));
                     errorPanel.add(errorLabel);
                     env.setMainPanel(errorPanel);
                     break;
                  }

                  // get the userid/password from the IdMapper
                  HODSSOConnection ssoConn = new HODSSOConnection();
                  // Configures the SSO connection with the mapper address from NELIdMapper before
                  // credentials are requested.
                  ssoConn.setAuthType (64);
                  ssoConn.setSSOServerAddress (nelIDMapper);
                  CMResponse cmresp = ssoConn.getUserCredentials ();

                  // A non-zero status is a failure. The status is turned into text for the label,
                  // and status 18 also passes the connection's own error string.
                  if (cmresp.getStatus () != 0) {
                     errorPanel = new HPanel();
                     HLabel errorLabel;
                     if (cmresp.getStatus () == 18) {
                        // this status carries an additional error string
                        errorLabel = new HLabel(env.getMessage(mkey,"KEY_NEL_FAILED", ssoConn.getErrorStringFromInt (cmresp.getStatus (), ssoConn.getErrorString ())));
                     } else {
                        errorLabel = new HLabel(env.getMessage(mkey,"KEY_NEL_FAILED", ssoConn.getErrorStringFromInt (cmresp.getStatus ())));
                     }
                     errorPanel.add(errorLabel);
                     env.setMainPanel(errorPanel);
                     break;
                  }

                  String name = cmresp.getIDasString ();
                  String password = cmresp.getPasswordasString ();

                  // The mapped name must already exist in the directory. Unlike the domain branch,
                  // this branch never creates users.
                  try {
                      Directory.getActiveDirectory().getUser (name);
                  } catch (DirectoryException e) {
                        errorPanel = new HPanel();
                        HLabel errorLabel = new HLabel(env.getMessage(mkey,"KEY_NEL_USER_NOT_FOUND"));
                        errorPanel.add(errorLabel);
                        env.setMainPanel(errorPanel);
                        break;
                  }

                  // create the user
                  User user = new User (name, password);
                  try {
                         user.setDirectory (Directory.getActiveDirectory());
                   } catch (DirectoryException e) {
                         e.printStackTrace();
                         errorPanel = new HPanel();
                         HLabel errorLabel = new HLabel(env.getMessage("hod","KEY_SSO_NO_DIRECTORY"));
                         errorPanel.add(errorLabel);
                         env.setMainPanel(errorPanel);
                         break;
                  }
                  env.setUser (user);

                  int rc = env.validateUser();
                  // Only this return code is rejected. Any other code goes on to start the main
                  // GUI.
                  if (rc == -43) {
                     errorPanel = new HPanel();
                     HLabel errorLabel = new HLabel(env.getMessage(mkey,"KEY_NEL_INVALID_PASSWORD"));
                     errorPanel.add(errorLabel);
                     env.setMainPanel(errorPanel);
                     break;
                 }

                 env.initializeUser(true);
                 initTrace = true;
                 if (DebugFlag.DEBUG)
                        createTraceListener();
                 hodmaingui = new HODMainGUI(env);
                 env.setMainPanel(hodmaingui);
                 showLogonWindow = false;
                 user.setEndUser (false);

               } else
               {
                     // No automatic logon parameter is set, so the interactive Logon panel is
                     // shown. Its result comes back through validUser.
                     showLogon();

               }
            }
            break;
         }
        
      
		case LOCAL_MODE:
			// Local mode initializes the user with no validation and starts the main GUI directly.
			env.initializeUser();
			hodmaingui = new HODMainGUI(env);
			hodmaingui.setLogoffListener(this);
			env.setMainPanel(hodmaingui);
			initTrace = true;
			if (DebugFlag.DEBUG)
			{
				createTraceListener();
			}
			break;

      case SIMPLE_MODE :
         // Missing credentials are filled with fixed defaults, so setUser always gets a name and a
         // password in simple mode.
         if (userName == null)
         {
            env.setUserName(SIMPLE_GUI);
         }
         if (userPassword == null)
         {
            env.setUserPassword("Password".toLowerCase());
         }
         env.setUser();
         initTrace = true;
         if (DebugFlag.DEBUG)
            createTraceListener();
         // The simple GUI is installed without a logoff listener and is not stored in hodmaingui.
         env.setMainPanel(new HODSimpleGUI(env));
         break;
	   default:
		  break;
	}
	}
}

/**
 * Builds a Logon panel with this instance as its listener, so a successful logon calls validUser.
 * The bookmarking state is passed along.
 */
public void showLogon()
{
   env.setMainPanel(
      new Logon(
         env,
         env.nls("KEY_IBM_HOD"),
         false,
         false,
         env.getBookmarkSupport().isBookmarking(),
         0,
         this     // logon listener
      )
   );
}

/**
 * The trace class is loaded by reflection. Any exception is swallowed, which leaves tracing off
 * instead of stopping startup.
 */
private static void createTraceListener() {
	// Conditionally use reflection to create the HODUtil package classes.
	if (DebugFlag.DEBUG) {
		RASTraceIntf trace = null;
	try {
			Class classObject = Class.forName("com.ibm.eNetwork.HOD.trace.RASTrace");
			Object[] initargs = new Object[2];
			Class[] parms = new Class[2];
			parms[0] = Environment.class;
			initargs[0] = env;
			parms[1] = java.lang.Boolean.class;
			initargs[1] = new Boolean(true);
				Method m = classObject.getMethod("getRASTrace",parms);
			// getRASTrace is called as a static method with the shared env and true. Its listener
			// is then registered with BeanTrace before any options are applied.
			trace = (RASTraceIntf)m.invoke(null,initargs);
			// pass the listener to the BeanTrace
			BeanTrace.addTraceListener(trace.getTraceListener());

			// When trace options are set, they are loaded, the auto-trace GUI is opened, and the
			// trace is enabled, in that order. Debug mode also makes the trace visible, and a veto
			// of that is ignored.
			if (env.getTraceOptions())
	        {
	           env.loadTraceOptions(trace);
	           new AutoTraceGUI(trace.getRASAdmin(), trace.getLog());
	           trace.setEnabled(true);
	        }
	        if (env.isDebug()) {
	        	try {
	                trace.setVisible(true);
	        	}
	        	catch (PropertyVetoException e) {}
	        }
		} catch (Exception e) {}
	}
}
/**
 * Called by the Logon panel after a successful logon. It holds initSync so it cannot clear env
 * while init_work is running.
 */
public void validUser(User user)
{
	synchronized (initSync)
	{
		// A null env means initialization was already cleared or failed, so the logon result is
		// ignored.
		if (env == null)
		{
			// Added synchronized to this method to ensure
			// the run of the second init method does not
			// attempt to restart the application after the
			// trace GUI has been closed.
			return;
		}

      // See if we are launching from Navigator Bookmarking.
		if (!env.getBookmarkSupport().isBookmarking())
		{
			// Without bookmarking, the user is kept on this instance and init runs again at once.
			// env is null, so a new Environment is built and the client branch logs in this user
			// transparently.
			this.user = user;
			env = null;
			init();
		}
		else
		{
			// With bookmarking, the user goes into the static saveUser and env is cleared. A later
			// init reuses saveUser when the credentials match.
			env = null;
			saveUser = user;
		}
	}
}



/**
 * Returns null unless the native call gives at least two elements. Element 0 is read as the user
 * id and element 1 as the integer return code, where 0 means the user is in the domain.
 */
private OSUserReturn isUserInDomain(String windowsDomainValue) {
   Object[] objArray = new OSUserInfo().IsUserInDomain (windowsDomainValue);

   return (objArray != null && objArray.length >= 2) ? new OSUserReturn ((String) objArray[0], ((Integer) objArray[1]).intValue ()) : null;
}


/**
 * action event passed in from UI event
 *
 */
public void actionPerformed(ActionEvent evt)
{
   // An event from the main GUI is treated as a logoff: the policy is reset and the Logon panel
   // replaces the main panel.
   if (evt.getSource() == hodmaingui)
   {
      env.resetPolicy();
		showLogon();
   }
   // The download choice is only recorded on Windows with the browser check passing. Other
   // platforms leave pluginInstall false.
   if(evt.getSource() == pluginDownload)
   {
      if ((Environment.isWindows()) && (env.isIE()))
         pluginInstall = true;
   }
   if(evt.getSource() == pluginHelp)
   {
	    pluginShowHelp = true;
   }

}  // end of actionPerformed
/**
 * windowActivated method comment.
 */
 public void windowActivated(WindowEvent evt)
   {
   } /* windowActivated */
/**
 * windowClosed method comment.
 */
 public void windowClosed(WindowEvent evt)
  {
  } /* windowClosed */
/**
 * windowClosing method comment.
 */
 public void windowClosing(WindowEvent evt)
	{
	 // Stops the applet, then ends the whole JVM. This is the path main relies on when its frame
	 // is closed.
	 stop();
	 System.exit(0);
	} /* windowClosing */
/**
 * windowDeactivated method comment.
 */
 public void windowDeactivated(WindowEvent evt)
  {
  } /* windowDeactivated */
/**
 * windowDeiconified method comment.
 */
 public void windowDeiconified(WindowEvent evt)
  {
  } /* windowDeiconified */
/**
 * windowIconified method comment.
 */
 public void windowIconified(WindowEvent evt)
  {
  } /* windowIconified */
/**
 * windowOpened method comment.
 */
 public void windowOpened(WindowEvent evt)
  {
  } /* windowOpened */
// ---------------------------------------------------------------------------
// Suppresses threads to save resources when the applet is not running
// ---------------------------------------------------------------------------
public void stop()
{
  // Sets the flag after the superclass stop, so start can tell a real restart from the first
  // start.
  super.stop();
  stopped = true;
} /* stop */
// ---------------------------------------------------------------------------
// Resumes threads when the applet is running again
// ---------------------------------------------------------------------------
public void start()
{
  super.start();
  // Reattaches the shared Environment to this applet only after a stop. The first start, or a
  // start with no env, does nothing more.
  if ((env != null) && (stopped))
  {
    stopped = false;
	env.setApplet(thisApplet);
  }
} /* start */

/**
 * returns the thisApplet value.
 * @return the thisApplet
 */
public static Applet getThisApplet()
{
   // Returns the static applet last set by the constructor or setApplet, which is not necessarily
   // the caller's instance.
   return thisApplet;
}

/**
 * Shows a message dialog with one OK button, titled and centered. It uses the enclosing frame when
 * there is one, and otherwise a new HFrame as parent.
 */
private void popupMessage(String message){
Frame parentFrame = AWTUtil.findParentFrame(this);
   if( parentFrame == null ) {
   // if no parent was found, then have the dialog have no parent, but we still need a frame to pass
   // into the HODDialog
   parentFrame = new HFrame();
   }
HODDialog hd = new HODDialog(message, parentFrame);
hd.addButton(new HButton(env.getMessage("hod","KEY_OK")));
hd.setTitle( env.getMessage("hod","KEY_HOD") );
hd.pack();
AWTUtil.center(hd);
hd.show();
}

public void setApplet(Applet applet)
{
	// Replaces the static applet that init_work and start pass to the Environment.
	thisApplet = applet;
}

/**
 * @return true to skip switching a local mode client to the LDAP directory
 */
protected boolean isProgrammableHODMode()
{
   // A subclass can override this to return true, which keeps a local-mode client local even when
   // the active directory is LDAP.
   return false;
}

public boolean areSessionsActive() {
	// Returns false when no main GUI has been built, for example in simple mode or after an error
	// panel.
	if(hodmaingui != null)
		return hodmaingui.areSessionsActive();
	return false;
}
/**
 * Always returns 0, whether or not a main GUI existed to close sessions in.
 */
public int closeAllSessions() {
	if(hodmaingui != null)
		hodmaingui.getSessionLabelPanel().closeAllSessions();
	return 0;
}

 public java.lang.Object callExtendedFunction(String function,
                          java.lang.Object[] parms)
 {
	 /***************************************************************/
	 /** This needs to be implemented if we are to use it later    **/
	 /***************************************************************/
     return null;
}

 /**
  * Opens helpURL in the named window target on a separate thread after a one-second sleep. Any
  * exception, including an interrupt, is ignored.
  */
 private void showDelayedHelpFile() {
	 Thread action;
	 action= new Thread()
	 {
		public void run()
		{
			try {
				  sleep(1000);

				  env.showDocument(helpURL, "j2oh_j2only");
			}  // end try
			catch(Exception e) {}
		}
	};
	action.start();
 }

}  // end class HostOnDemand
