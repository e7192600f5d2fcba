package com.ibm.eNetwork.HOD.customizable;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.HODMainGUI;
import com.ibm.eNetwork.HOD.HODMenu;
import com.ibm.eNetwork.HOD.Icon;
import com.ibm.eNetwork.HOD.RunnableInterface;
import com.ibm.eNetwork.HOD.SessionLabel;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HMenuBar;
import com.ibm.eNetwork.HODUtil.services.ras.DebugFlag;

/** DOCUMENTATION***************************************************************
 *	These classes are used to define functions that can be performed by a 
 *	HOD Session.
 *******************************************************************************/

/**
 * Base class for any HOD session.
 */
abstract class HODSessionImplInternal {
	protected HODMainGUI hodmaingui;
	protected Icon icon;
	protected RunnableInterface runnableInterface;
	protected CustomDesktop desktop;
	protected SessionLabel sessionLabel;
	private HODMenu hodmenu;
	private String sessionID;
	protected Config config;
	/**
	 * Shared by all sessions. The trace class hands out a single instance.
	 */
	static HODSessionTrace sessionTrace = HODSessionTrace.createHODSessionTrace();

	/**
	  * Instantiates HODSessionImplInternal with the necessary parameters.
	  * @param parent Parent frame of the HODDesktop.
	  * @param icon Icon used to start the session.
	  * @param desktop The desktop object. Necessary when connecting to a session.
	  */
	HODSessionImplInternal (HODMainGUI parent, Icon icon, CustomDesktop desktop) {
		hodmaingui = parent;
		this.icon = icon;
		this.desktop = desktop;
		this.config = icon.getConfig();
		// Starting the session through the main GUI yields the label whose runnable and ID this
		// session wraps.
		sessionLabel = (SessionLabel)parent.startEvent(icon);
		runnableInterface = sessionLabel.getRunnableInterface();
		sessionID = sessionLabel.getID();
	} 

	/**
	 * Instantiates HODSessionImplInternal with no Icon created.
	 * @param parent Parent frame of the HODDesktop.
	 * @param icon Icon of the session.
	 * @param desktop The desktop object. Necessary when connecting to a session.
	 * @param sessionLabel A SessionLabel object which should already include a running
	 * RunnableInterface.
	 */
	HODSessionImplInternal(HODMainGUI parent, Icon icon, CustomDesktop desktop, SessionLabel sessionLabel) {
		hodmaingui = parent;
		this.icon = icon;
		this.desktop = desktop;
		this.config = icon.getConfig();
		// The label is taken as given and no session is started here, so it must already carry a
		// runnable.
		this.sessionLabel = sessionLabel;
		runnableInterface = sessionLabel.getRunnableInterface();
		sessionID = sessionLabel.getID();
	}

	/**
	  * Obtain a JMenuBar
	  */
	abstract HMenuBar getHODMenubar ();

	/**
	  * Returns if the function is allowed to execute 
	  */
	int isFunctionAllowed (String method, short action, int secAPI) {

		// The menu bar is fetched once and then cached. Subclasses must return an HODMenu, or this
		// cast fails.
		if (hodmenu == null)
			hodmenu = (HODMenu)getHODMenubar();

		 return (checkFunction (hodmenu, method, action,
					secAPI, this, sessionID));
	}

	/**
	  * Executes the specified method on the runnable interface
	  */
	abstract int fireEvent(String method, short action, int secAPI);

	/**
	  * Firing an event taking no parameters and no security checking
	  */
	abstract int fireEventNoChecking (short action);
     
	/**
	 * Opens a connection in the session.
	 * @return  Return value (HODSession.FUNCTION_X, where X is EXECUTED, DISABLED, 
	 *      NOT_ALLOWED, ALLOWED or INVALID)
	 */
	int connect () {
		return (fireEvent("connect", (short) 18, 26));
	} 

	/**
	 * Closes the connection in the session.
	 */ 
	int disconnect () {
		return (fireEvent("disconnect", (short) 19, 27));
	} 
     
	/**
	 * Closes this session without checking whether the function is allowed.
	 */
	int close() {
		        
		if (DebugFlag.DEBUG)
			traceMessage ("close", HODSession.FUNCTION_ALLOWED, this, sessionID);

		// Skips the capability and menu checks that fireEvent applies. The trace line shows
		// ALLOWED because no check is run.
		return fireEventNoChecking ((short) 3);
	}

	/**
	  * Shows problem determination for this session.
	  */
	int showProblemDetermination () {
		return (fireEvent("showProblemDetermination", (short) 31, 116));
	} 

	/**
	 * Gets status of function execution
	 * @return  Return value (HODSession.FUNCTION_X, where X is EXECUTED, DISABLED, 
	 *      NOT_ALLOWED, ALLOWED or INVALID)
	 */
	private static int checkFunction (HODMenu hodmenu, String method, short action, 
			int secAPI, Object src, String sessID) {

		// The capability check wins: a function without package support is DISABLED even if its
		// menu item is enabled. NOT_ALLOWED means supported but disabled in the menu. ALLOWED
		// remains only when both checks pass.
		int  funcAllowed = HODSession.FUNCTION_ALLOWED;

		// Can the user execute this function?
		if (!PkgCapability.hasSupport (secAPI))
			funcAllowed = HODSession.FUNCTION_DISABLED;
		else {
			// Is this option enabled?
			if (!hodmenu.getEnableState(action)) {
				funcAllowed = HODSession.FUNCTION_NOT_ALLOWED;
			}
		}
		if (DebugFlag.DEBUG)
				traceMessage (method, funcAllowed, src, sessID);

		return funcAllowed;
	} 

     /**
      * Generate trace messages 
      */
     static void traceMessage  (String method, int funcAllowed, Object src, String sessID) {

          if (DebugFlag.DEBUG) {
			StringBuffer s = new StringBuffer (method);
			s.append(" -  ");
			// funcAllowed must be 0 to 5, the range of STRING_RETURN_CODES. Level 1 means the line
			// appears at any positive trace level.
			s.append (HODSession.STRING_RETURN_CODES[funcAllowed]);
			sessionTrace.traceMessage (sessID, 1, src, s.toString());
          }
     } 

     /**
      * Gets the boolean value of the property of the list of
      * property list and default property list from icon. 
      * @return  returns the boolean value of the property, "false" if not found
      */
     static boolean getSessionIconBooleanValue(Config config, String key) {
          boolean rc = false;
          
          // get the value of the property.
          rc=Boolean.valueOf(config.getProperty("Icon", key)).booleanValue();
          
          return rc;
     } /* getSessionIconBooleanValue() */
     
     /**
      * Reports whether the status bar is selected to appear.
      *
      * @return boolean <tt>true</tt> if the status bar is to appear; 
      *			<tt>false</tt> otherwise.
      */
     boolean isStatusBarVisible() {
          // must be get from the Icon.
          return getSessionIconBooleanValue(config, "statusBarVisible");
     } 
}
