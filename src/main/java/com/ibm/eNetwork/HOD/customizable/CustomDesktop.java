package com.ibm.eNetwork.HOD.customizable;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.HODMainGUI;
import com.ibm.eNetwork.HOD.Icon;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HODUtil.services.ras.DebugFlag;

import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Properties;

/**
* Class which extends BaseDesktop to provide everything necessary for operating a custom desktop
*/
public class CustomDesktop extends BaseDesktop {
	/**
	* The property constant for File Transfer Session
	*/
	private static final String FTP_SESSION_PROPERTY = "FTPTerminal";

	/**
	* The name value for sessionName
	*/
	private static final String FTP_SESSION_NAME = "sessionName";

	/**
	* The property constant for Printer Session
	*/
	private static final String PRINTER_SESSION_PROPERTY = "HostPrintTerminal";

	/**
	* The name value for sessionName
	*/
	private static final String PRINTER_SESSION_NAME = "sessionName";

	/**
	* The property constant for Display Session
	*/
	private static final String DISPLAY_SESSION_PROPERTY = "Terminal";

	/**
	* The name value for sessionName
	*/
	private static final String DISPLAY_SESSION_NAME = "sessionName";

	/**
	* The suffix of the config key for the admin value
	*/
	private static final String ADMIN_KEY = "Admin";

	/**
	* Defined string for 3270 session type
	*/	
	public static final String SESSION_TYPE_3270_STR = "1";

	/**
	* Defined string for 5250 session type
	*/	
	public static final String SESSION_TYPE_5250_STR = "2";

	/**
	* Defined string for VT session type
	*/	
	public static final String SESSION_TYPE_VT_STR = "3";

	/**
	* Defined string for CICS session type
	*/	
	public static final String SESSION_TYPE_CICS_STR = "4";

	/**
	* Defined string for 3287 Printer session type
	*/	
	public static final String SESSION_TYPE_3270_PRT_STR = "5";

	/**
	* Defined string for 5250 Printer session type
	*/	
	public static final String SESSION_TYPE_5250_PRT_STR = "6";

	/**
	* Defined string for File Transfer session type
	*/	
	public static final String SESSION_TYPE_FTP_STR = "7";

	/**
	* Create a new Custom Desktop, with an environment and a save directory.
	* @param env the environment to run the desktop in
	* @param readDirectory the directory used to save configuration information.
	*/
	CustomDesktop(Environment env, String readDirectory) {
		// DesktopUtilities.createCustomDesktop builds through this constructor and calls init()
		// straight after.
		super(env, readDirectory);
	}

	/**
	* Create a new Custom Desktop, with a Frame, the file directory to read profiles from, and the save directory.
	* @param parentFrame the frame that all configurations should be placed in.
	* @param aSourceDir the directory in which the profiles are held.
	* @param readDirectory the directory used to save configuration information.
	*/	
	CustomDesktop(Frame parentFrame, File aSourceDir,
		String readDirectory) {

		super(parentFrame, aSourceDir, readDirectory);
	}

	/**
	* Create a new Custom Desktop, with a Frame, the codebase URL of the desktop to read profiles from, 
	* and the save directory.
	* @param parentFrame the frame that all configurations should be placed in.
	* @param sourceURL the URL in which the profiles are held.
	* @param readDirectory the directory used to save configuration information.
	*/	
	CustomDesktop(Frame parentFrame, String sourceURL,
		String readDirectory) {

		super(parentFrame, sourceURL, readDirectory);
	}

	/**
	* Shows the config dialog for the named session.
	* @param aSessionName the name of the session
	* @return int the return code
	*/
	public int showConfigDialog(String aSessionName) {
		// The session actions share these return codes: 5 when no configuration has this name, 2
		// when the capability check fails, and 1 when the action was handed on. A 1 only means the
		// call was made. It says nothing about what the dialog or action then did.
		Icon icon = getIcon(aSessionName);
		int rc = 5;

		if (icon != null) {
			if (PkgCapability.hasSupport(29)) {
				hodmaingui.propertiesEvent(icon);
				rc = 1;
			}
			else {
				rc = 2;
			}
		}

		// Tracing runs after the action, so the code logged is the final one returned.
		if (DebugFlag.DEBUG) {
			StringBuffer sb = new StringBuffer("showConfigDialog(");
			sb.append(aSessionName);
			sb.append(")");
			traceMessage(sb.toString(), rc, this);
		}

		return rc;
	}

	/**
	* Performs a copy session action on a given session name.
	* @param aSessionName the name of the session
	* @return int the return code
	*/
	public int copySession(String aSessionName) {
		Icon icon = getIcon(aSessionName);
		int rc = 5;

		if (icon != null) {
			if (PkgCapability.hasSupport(25)) {
				// This goes through AccessControllerUtilities by reflection. Any failure there is
				// swallowed, so rc still becomes 1.
				copySessionViaAccessController(icon);
				rc = 1;
			}
			else {
				rc = 2;
			}
		}

		if (DebugFlag.DEBUG) {
			StringBuffer sb = new StringBuffer("copySession(");
			sb.append(aSessionName);
			sb.append(")");
			traceMessage(sb.toString(), rc, this);
		}

		return rc;
	}

	/**
	* copy a Session from Custom Desktop
	* @param icon Icon that you want to copy
	*/	
	private void copySession(Icon icon) {

		DesktopUtilities.copySession(icon);
	}

	/**
	* copy a Session from Custom Desktop going through AccessControllerUtilities
	* @param icon Icon that you want to copy
	*/	
	private void copySessionViaAccessController(Icon icon) {

		// The string must name a static method of AccessControllerUtilities that takes one Icon,
		// or the call quietly does nothing.
		sessionAccessorViaAccessController(icon, "copySession");
	}

	/**
	* Performs a delete session action on a given session name.
	* @param aSessionName the name of the session
	* @return int the return code
	*/
	public int deleteSession(String aSessionName) {
		Icon icon = getIcon(aSessionName);
		int rc = 5;

		if (icon != null) {
			if (PkgCapability.hasSupport(30)) {
				deleteSessionViaAccessController(icon);
				rc = 1;
			}
			else {
				rc = 2;
			}
		}

		if (DebugFlag.DEBUG) {
			StringBuffer sb = new StringBuffer("deleteSession(");
			sb.append(aSessionName);
			sb.append(")");
			traceMessage(sb.toString(), rc, this);
		}

		return rc;
	}

	/**
	* Performs a export session action on a given session name.
	* @param aSessionName the name of the session
	* @return int the return code
	*/
	public int exportSession(String aSessionName) {
		Icon icon = getIcon(aSessionName);
		int rc = 5;

		if (icon != null) {
			if (PkgCapability.hasSupport(24)) {
				exportSessionViaAccessController(icon);
				rc = 1;
			}
			else {
				rc = 2;
			}
		}

		if (DebugFlag.DEBUG) {
			StringBuffer sb = new StringBuffer("exportSession(");
			sb.append(aSessionName);
			sb.append(")");
			traceMessage(sb.toString(), rc, this);
		}

		return rc;
	}

	/**
	* delete a Session from Custom Desktop
	* @param icon Icon that you want to delete
	*/	
	private void deleteSession(Icon icon) {

		DesktopUtilities.deleteSession(icon);
	}

	/**
	* delete a Session from Custom Desktop going through AccessControllerUtilities
	* @param icon Icon that you want to delete
	*/	
	private void deleteSessionViaAccessController(Icon icon) {

		sessionAccessorViaAccessController(icon, "deleteSession");
	}

	/**
	* export a Session from Custom Desktop
	* @param icon Icon that you want to export
	*/	
	private void exportSession(Icon icon) {

		DesktopUtilities.exportSession(icon);
	}

	/**
	* export a Session from Custom Desktop going through AccessControllerUtilities
	* @param icon Icon that you want to export
	*/	
	private void exportSessionViaAccessController(Icon icon) {

		sessionAccessorViaAccessController(icon, "exportSession");
	}

	/**
	* Performs a rename session action.
	* @param aSessionName the name of the session
	* @param newSessionName the name to rename the session.
	* @return int the return code
	*/
	public int renameSession(String aSessionName, String newSessionName) {
		// Code 5 also covers a null, empty or whitespace-only new name, and a session with none of
		// the three stanzas. Code 3 means the new name is already taken, which includes renaming a
		// session to its own name.
		Icon icon = getIcon(aSessionName);
		int rc = 5;

		if (icon != null && newSessionName != null) {
			if (newSessionName.trim().length() > 0) {
				Icon temp = getIcon(newSessionName);
	
				if (temp == null) {
					Config config = icon.getConfig();
	
					String[] stanzas = new String[] {
						DISPLAY_SESSION_PROPERTY,
						PRINTER_SESSION_PROPERTY,
						FTP_SESSION_PROPERTY
					};
	
					Properties p = null;
	
					// The first stanza present wins, in the order display, printer, file transfer.
					// p stays null only if none of them exist.
					for (int i=0; p == null && i < stanzas.length; i++) {
						p = config.getNoCreate(stanzas[i]);
					}

					if (p != null) {				
						// The lock key is "sessionNameAdmin" for every stanza, because all three
						// *_SESSION_NAME constants are "sessionName". Boolean.valueOf(String)
						// returns the shared TRUE constant, so the == test holds, and it does so
						// only for "true" in any case. A missing key counts as unlocked.
						boolean changedLock = false;
	
						// temporarily unlock the session name so the rename can be saved
						if (Boolean.valueOf(p.getProperty(DISPLAY_SESSION_NAME + ADMIN_KEY)) == Boolean.TRUE) {
							changedLock = true;
							p.put(DISPLAY_SESSION_NAME + ADMIN_KEY, "false");
						}
						
						rc = 1;
						// The rename and the save both happen while the lock is off. The lock is
						// put back in memory only after save() returns.
						icon.setName(newSessionName);
						save();
	
						if (changedLock) {
							p.put(DISPLAY_SESSION_NAME + ADMIN_KEY, "true");
						}
	
					}
				}
				else {
					rc = 3;
				}
			}
		}

		if (DebugFlag.DEBUG) {
			StringBuffer sb = new StringBuffer("renameSession(");
			sb.append(aSessionName);
			sb.append(", ");
			sb.append(newSessionName);
			sb.append(")");
			traceMessage(sb.toString(), rc, this);
		}

		return rc;
	}

	/**
	* Start a Display Session from Desktop
	* @param aSessionName HOD session name of the Display Session
	* @return HODDisplaySession the session to return to the caller
	*/	
	public HODDisplaySession startDisplaySession(String aSessionName)
		throws HODSessionException {
	
		// Every failure path is traced with code 5 before the exception is thrown, so failures
		// show up in the trace as well.
		Icon icon = getIcon(aSessionName);
		HODDisplaySessionImpl rc = null;
		int theRc = 5;
		boolean throwException = false;
		String msg = "";

		if (icon != null) {
			Config config = icon.getConfig();
		
			if (isCorrectType(config, DISPLAY_SESSION_PROPERTY, DISPLAY_SESSION_NAME)) {

				// Sessions whose Icon stanza has guiEmulation exactly "true" are refused, and the
				// compare is case-sensitive.
				String customTermType =  config.getProperty("Icon", "guiEmulation");
				if (customTermType != null &&
					customTermType.equals(String.valueOf(true))) {

					//throw HODSessionException indicating cannot
					//use desktop for displaying sessions in sc 
					msg = "Cannot use custom desktop for starting sessions in SC mode";
					throwException = true;
				}
				else {
					// rc may come back null if the reflective call fails. theRc is still 1 and no
					// exception is thrown in that case.
					rc = startDisplaySessionViaAccessController(icon);
					theRc = 1;
				}
			}
			else {
				// throw exception saying that it is not display session
				msg = "Session incorrect type";
				throwException = true;
			}

		}
		else {
			// throw exception saying that session does not exist
			msg = "Session not found";
			throwException = true;
		}

		if (DebugFlag.DEBUG) {
			StringBuffer sb = new StringBuffer("startDisplaySession(");
			sb.append(aSessionName);
			sb.append(")");
			traceMessage(sb.toString(), theRc, this);
		}

		if (throwException) {
			throw new HODSessionException(msg);
		}

		return rc;
	}

	/**
	* Start a Display Session from Desktop
	* @param icon Icon of the Display Session to start
	* @return session
	*/	
	private HODDisplaySessionImpl startDisplaySession(Icon icon) {

		return DesktopUtilities.startDisplaySession(icon);
	}

	/**
	* Start a Display Session from Desktop going through AccessControllerUtilities
	* @param icon Icon of the Display Session to start
	* @return session
	*/	
	private HODDisplaySessionImpl startDisplaySessionViaAccessController(Icon icon) {

		// A null result from a failed reflective call passes through this cast unchanged.
		HODDisplaySessionImpl impl = (HODDisplaySessionImpl) sessionAccessorViaAccessController(icon, "startDisplaySession");
		return impl;
	}

	/**
	* Get a list of the names of all the current sessions
	* @return the array of session names
	*/
	public String[] getSessionNames() {

		// This refreshes the inherited configs field on every call. The array has one entry per
		// configuration, in the environment's order.
		configs = env.getConfigurations();
		String[] names = new String[configs.size()];

		for (int i = 0; i < configs.size(); i++)
		{
			Config compareConfig = (Config) configs.elementAt(i);
			String iconName = compareConfig.getProperty("Icon", "name");
			names[i] = iconName;
		}

		return names;
	}
	
	/**
	* Start a Printer Session from Desktop
	* @param aSessionName Printer Session name
	* @return session
	*/	
	public HODPrintSession startPrintSession(String aSessionName)
		throws HODSessionException {
		Icon icon = getIcon(aSessionName);
		HODPrintSessionImpl rc = null;
		boolean throwException = false;
		String msg = "";
		int theRc = 5;

		if (icon != null) {
			Config config = icon.getConfig();

			if (isCorrectType(config, PRINTER_SESSION_PROPERTY, PRINTER_SESSION_NAME)) {
				rc = startPrintSessionViaAccessController(icon);
				theRc = 1;
			}
			else {
				// throw exception saying it was the wrong type of session
				msg = "Session incorrect type";
				throwException = true;
			}

		}
		else {
			// throw exception saying that session does not exist
			msg = "Session not found";
			throwException = true;
		}

		if (DebugFlag.DEBUG) {
			StringBuffer sb = new StringBuffer("startPrintSession(");
			sb.append(aSessionName);
			sb.append(")");
			traceMessage(sb.toString(), theRc, this);
		}

		if (throwException) {
			throw new HODSessionException(msg);
		}

		return rc;
	}

	/**
	* Start a Printer Session from Desktop
	* @param icon Icon for the Printer Session
	* @return HODPrintSessionImpl The session to return to the user
	*/	
	private HODPrintSessionImpl startPrintSession(Icon icon) {

		return DesktopUtilities.startPrintSession(icon);
	}

	/**
	* Start a Printer Session from Desktop going through AccessControllerUtilities
	* @param icon Icon for the Printer Session
	* @return HODPrintSessionImpl The session to return to the user
	*/	
	private HODPrintSessionImpl startPrintSessionViaAccessController(Icon icon) {

		HODPrintSessionImpl impl = (HODPrintSessionImpl) sessionAccessorViaAccessController(icon, "startPrintSession");
		return impl;
	}

	/**
	* Start a File Transfer Session from Desktop
	* @param aSessionName Session name of the File Transfer Session
	* @return HODFTPSession the session to return to the caller
	*/	
	public HODFTPSession startFTPSession(String aSessionName)
		throws HODSessionException {
		Icon icon = getIcon(aSessionName);
		HODFTPSessionImpl rc = null;
		boolean throwException = false;
		String msg = "";
		int theRc = 5;

		if (icon != null) {
			Config config = icon.getConfig();
			
			// A config that carries both the file transfer and the display sessionName is refused.
			// Only pure file transfer sessions start here.
			if (isCorrectType(config, FTP_SESSION_PROPERTY, FTP_SESSION_NAME)) {
				if (!isCorrectType(config, DISPLAY_SESSION_PROPERTY, DISPLAY_SESSION_NAME)) {
					rc = startFTPSessionViaAccessController(icon);
					theRc = 1;
				}
				else {
					// throw exception saying it was the wrong type of session
					msg = "Session incorrect type";
					throwException = true;
				}
			}
			else {
				// throw exception saying it was the wrong type of session
				msg = "Session incorrect type";
				throwException = true;
			}
		}
		else {
			// throw exception saying that session does not exist
			msg = "Session not found";
			throwException = true;
		}

		if (DebugFlag.DEBUG) {
			StringBuffer sb = new StringBuffer("startFTPSession(");
			sb.append(aSessionName);
			sb.append(")");
			traceMessage(sb.toString(), theRc, this);
		}

		if (throwException) {
			throw new HODSessionException(msg);
		}

		return rc;
	}

	/**
	* Start a File Transfer Session from Desktop
	* @param icon Icon of the File Transfer Session
	* @return session
	*/	
	private HODFTPSessionImpl startFTPSession(Icon icon) {

		return DesktopUtilities.startFTPSession(icon);
	}

	/**
	* Start a File Transfer Session from Desktop going through AccessControllerUtilities
	* @param icon Icon of the File Transfer Session
	* @return session
	*/	
	private HODFTPSessionImpl startFTPSessionViaAccessController(Icon icon) {

		HODFTPSessionImpl impl = (HODFTPSessionImpl) sessionAccessorViaAccessController(icon, "startFTPSession");
		return impl;
	}

	/**
	* Get the Icon for the session name
	* @param aSessionName Session name
	* @return Icon to return
	*/	
	private Icon getIcon(String aSessionName) {

		// This also refreshes the shared configs field. The first configuration whose Icon name
		// equals aSessionName decides the result, and null is returned when none matches.
		configs = env.getConfigurations();
		
		for (int i = 0; i < configs.size(); i++) {
			Config compareConfig = (Config) configs.elementAt(i);
			String iconName =
				compareConfig.getProperty("Icon", "name");
			if (iconName.equals(aSessionName)) {
				return hodmaingui.getIconPanel().getIcon(iconName);
			}
		}

		return (Icon) null;
	}

	/**
	* Initializes the desktop in HOD session mode and disables
	* the capabilities not offered on a custom desktop
	*/
	void init() {
		// Base init runs first, so the HOD session flag and the disabled capabilities are applied
		// on top of it.
		super.init();
		DesktopUtilities.desktop = this;

		//This sets the implied behavior that when in desktop mode,
		//HOD is in desktop mode
		env.setHODSession(true);
		PkgCapability.disableSupport(50);
		PkgCapability.disableSupport(60);
		PkgCapability.disableSupport(77);
		PkgCapability.disableSupport(136);
        PkgCapability.disableSupport(123);
        PkgCapability.disableSupport(51);
        PkgCapability.disableSupport(104);
        PkgCapability.disableSupport(68);
        PkgCapability.disableSupport(64);
        PkgCapability.disableSupport(142);
        PkgCapability.disableSupport(155);
        PkgCapability.disableSupport(13);
	}

	/** 
	* Answers if this session is of the correct Type
	*/
	private boolean isCorrectType(Config config, String property,
			String value) {
		// True only when the stanza exists and contains the key at all. The key's value is not
		// looked at, even if it is empty.
		Properties p = config.getNoCreate(property);
		if (p == null)
			return false;
		if (p.getProperty(value) != null)
			return true;
		return false;
	}

	/**
	* Get the session type
	* @param aSessionName Session name
	* @return the type of session
	*/
	public java.lang.String getSessionType(java.lang.String aSessionName) {
		String rc = null;
		Icon icon = getIcon(aSessionName);

		if (icon != null) {
			Config config = icon.getConfig();

			// Checks run in the order display, printer, file transfer, so a config with several
			// stanzas reports the first one found. The result is null for a missing session or an
			// unrecognised sessionType. File transfer sessions are typed without reading
			// sessionType.
			if (isCorrectType(config, DISPLAY_SESSION_PROPERTY, DISPLAY_SESSION_NAME)) {
				if (isType(config, DISPLAY_SESSION_PROPERTY, SESSION_TYPE_3270_STR)) {
					rc = SESSION_TYPE_3270_STR;
				} else if (isType(config, DISPLAY_SESSION_PROPERTY, SESSION_TYPE_5250_STR)) { 
					rc = SESSION_TYPE_5250_STR;
				} else if (isType(config, DISPLAY_SESSION_PROPERTY, SESSION_TYPE_VT_STR)) { 
					rc = SESSION_TYPE_VT_STR;
				} else if (isType(config, DISPLAY_SESSION_PROPERTY, SESSION_TYPE_CICS_STR)) { 
					rc = SESSION_TYPE_CICS_STR;
				}
			} else if (isCorrectType(config, PRINTER_SESSION_PROPERTY, PRINTER_SESSION_NAME)) {
				if (isType(config, PRINTER_SESSION_PROPERTY, SESSION_TYPE_3270_PRT_STR)) {
					rc = SESSION_TYPE_3270_PRT_STR;
				} else if (isType(config, PRINTER_SESSION_PROPERTY, SESSION_TYPE_5250_PRT_STR)) {
					rc = SESSION_TYPE_5250_PRT_STR;
				}
			} else if (isCorrectType(config, FTP_SESSION_PROPERTY, FTP_SESSION_NAME)) {
				rc = SESSION_TYPE_FTP_STR;
			}

		}

		return rc;
	}

	/**
	* Gets the boolean value from the icon.
	* @param aSessionName the name of the session
	* @param keyName the name of the key to get the value for
	* @return boolean the boolean value
	*/
	private boolean getSessionIconBooleanValue(String aSessionName, String keyName) {
		Icon icon = getIcon(aSessionName);
		boolean rc = false;

		if (icon != null) {
			Config config = icon.getConfig();
			// A session name with no matching icon gives false.
			return HODSessionImplInternal.getSessionIconBooleanValue(config, keyName);
		}

		return rc;
	}

	/**
	* Is the session name set to autostart
	* @param aSessionName the session name
	* @return boolean specify whether or not it autostarts
	*/
	public boolean isAutoStartSession(java.lang.String aSessionName) {
		return getSessionIconBooleanValue(aSessionName, "autoLaunch");
	}

	 /** 
	* Is the session the matching property and session type
	*/
	private boolean isType(Config config, String propertyStanza,
			String type) {

		boolean rc = false;
		Properties p = config.get(propertyStanza);

		if (p != null) {
			// A missing sessionType makes equals return false rather than throw.
			rc = type.equals(p.getProperty("sessionType"));
		}

		return rc;
	}
	
	/**
	 * hodmaingui value
	 * @return HODMainGUI
	 */
	public HODMainGUI getHODMainGUI() {
		return hodmaingui;
	}

	/**
	* Accesses passed in method for the passed in session icon going through AccessControllerUtilities
	* @return the object returned by the method, or null if it could not be invoked
	*/	 
	private Object sessionAccessorViaAccessController(Icon icon, String method) {

		// invoke is given a null target, so the method found must be static. getDeclaredMethod
		// only finds a method declared in that class itself, with exactly one Icon parameter. Any
		// exception, including one thrown inside the invoked method, is dropped and null is
		// returned. Void methods also give null.
		Object o;
		o = null;

		// AccessControllerUtilities is reached through reflection

		try {
			Class[] classArgs = new Class[1];
			classArgs[0] = Icon.class;
			Object[] args = new Object[1];
			args[0] = icon;
			Class clazz = Class.forName("com.ibm.eNetwork.HOD.customizable.AccessControllerUtilities");
			Method m = clazz.getDeclaredMethod(method, classArgs);
			o = m.invoke(null, args);
		}
		catch (Exception e) {
		}
		return o;
	}
}
