/*
 * Runs each desktop operation inside AccessController.doPrivileged, so DesktopUtilities works with
 * this class's own permissions and not the narrower ones of the code that called in. Each method
 * wraps one DesktopUtilities call in an anonymous PrivilegedAction. The factory methods cast the
 * action's result to the session or desktop type they return, while the rest return null or
 * nothing. The string constants spell out this class, its FTP and print siblings and their method
 * names, so callers such as BaseDesktop can reach them through Class.forName and
 * getDeclaredMethod.
 */
package com.ibm.eNetwork.HOD.customizable;

import com.ibm.eNetwork.HOD.FunctionEvent;
import com.ibm.eNetwork.HOD.FunctionMgr;
import com.ibm.eNetwork.HOD.Icon;
import com.ibm.eNetwork.HOD.common.Environment;

import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * The AccessControllerUtilities class is used to perform privileged
 * actions on behalf of any caller. The caller does not need to call any
 * privileged methods prior to calling any method in this class.
 *
 * This is a utility class for use by BaseDesktop.
 * Methods perform priviledged functions "on behalf" of user requests.
 * All methods are declared static and are simply
 * a wrapper to DesktopUtilities.
 *
 */

class AccessControllerUtilities
{
	/**
	 * Class.forName lookups built on these strings fail only at run time, so a rename or package
	 * move of any of the three classes must update them by hand.
	 */
	static final String CLASS_NAME = "com.ibm.eNetwork.HOD.customizable.AccessControllerUtilities";
	static final String CLASS_NAME_FTP = "com.ibm.eNetwork.HOD.customizable.AccessControllerUtilitiesFTP";
	static final String CLASS_NAME_PRINT = "com.ibm.eNetwork.HOD.customizable.AccessControllerUtilitiesPrint";

	/**
	 * Reflective lookups match these names exactly, including case, so DISPLAY_HODFUNCTION_METHOD
	 * must stay "DisplayHODFunction" to find the method below.
	 */
	static final String CREATE_CUSTOM_DESKTOP_METHOD = "createCustomDesktop";
	static final String CREATE_HOD_DESKTOP_METHOD = "createHODDesktop";
	static final String START_DISPLAY_SESSION_METHOD = "startDisplaySession";
	static final String START_PRINT_SESSION_METHOD = "startPrintSession";
	static final String START_FTP_SESSION_METHOD = "startFTPSession";
	static final String CLOSE_METHOD = "close";
	static final String CLOSE_ALL_SESSIONS_METHOD = "closeAllSessions";
	static final String SAVE_METHOD = "save";
	static final String DISPLAY_HODFUNCTION_METHOD = "DisplayHODFunction";
	static final String PRINTER_HODFUNCTION_METHOD = "PrinterHODFunction";
	static final String FTP_HODFUNCTION_METHOD = "FTPHODFunction";
	static final String COPY_SESSION_METHOD = "copySession";
	static final String DELETE_SESSION_METHOD = "deleteSession";
	static final String EXPORT_SESSION_METHOD = "exportSession";

	static final boolean DEBUG = false;

	/**
	 * Parameters are final so the anonymous action can capture them, and doPrivileged hands back
	 * run's result unchanged for the cast.
	 */
	static CustomDesktop createCustomDesktop(final Environment env, final String readDirectory) {
		// An unchecked exception thrown inside run passes out of doPrivileged unchanged, so
		// callers see DesktopUtilities failures directly.
		return (CustomDesktop)AccessController.doPrivileged(
			new PrivilegedAction(){
				public Object run(){
					return DesktopUtilities.createCustomDesktop(env, readDirectory);
				}
			}
		);
	}

	static HODDesktop createHODDesktop(final Environment env, final String readDirectory) {
		return (HODDesktop)AccessController.doPrivileged(
			new PrivilegedAction(){
				public Object run(){
					return DesktopUtilities.createHODDesktop(env, readDirectory);
				}
			}
		);
	}

	/**
	 * The icon is passed through untouched, and the returned session is whatever DesktopUtilities
	 * produced, cast to the display session type.
	 */
	static HODDisplaySessionImpl startDisplaySession(final Icon icon) {
		return (HODDisplaySessionImpl)AccessController.doPrivileged(
			new PrivilegedAction() {
				public Object run() {
					return DesktopUtilities.startDisplaySession(icon);
				}
			}
		);
	}

	static HODPrintSessionImpl startPrintSession(final Icon icon) {
		return (HODPrintSessionImpl)AccessController.doPrivileged(
			new PrivilegedAction() {
				public Object run() {
					return DesktopUtilities.startPrintSession(icon);
				}
			}
		);
	}

	static HODFTPSessionImpl startFTPSession(final Icon icon) {
		return (HODFTPSessionImpl)AccessController.doPrivileged(
			new PrivilegedAction() {
				public Object run() {
					return DesktopUtilities.startFTPSession(icon);
				}
			}
		);
	}

	/**
	 * Always returns null: the action's own null is discarded, so callers get no copy or session
	 * back from this call.
	 */
	static Object copySession(final Icon icon) {
		AccessController.doPrivileged(
			new PrivilegedAction() {
				public Object run() {
					DesktopUtilities.copySession(icon);
					return null;
				}
			}
		);
		return null;
	}
	static Object deleteSession(final Icon icon) {
		AccessController.doPrivileged(
			new PrivilegedAction() {
				public Object run() {
					DesktopUtilities.deleteSession(icon);
					return null;
				}
			}
		);
		return null;
	}
	static Object exportSession(final Icon icon) {
		AccessController.doPrivileged(
			new PrivilegedAction() {
				public Object run() {
					DesktopUtilities.exportSession(icon);
					return null;
				}
			}
		);
		return null;
	}

	/**
	 * BaseDesktop.save reaches this by name with a single Environment parameter. Changing the
	 * signature makes that lookup fail, and BaseDesktop only prints the failure.
	 */
	static void save(final Environment env) {
		AccessController.doPrivileged(
			new PrivilegedAction() {
				public Object run() {
					DesktopUtilities.save(env);
					return null;
				}
			}
		);
	}

	/**
	 * Takes no arguments and yields nothing, so success can be observed only through the desktop's
	 * own state.
	 */
	static void closeAllSessions() {
		AccessController.doPrivileged(
			new PrivilegedAction() {
				public Object run() {
					DesktopUtilities.closeAllSessions();
					return null;
				}
			}
		);
	}

	/**
	 * The function manager and event reach DesktopUtilities exactly as received, and only the call
	 * itself runs privileged.
	 */
	static void DisplayHODFunction(final FunctionMgr functionMgr, final FunctionEvent evt) {
		AccessController.doPrivileged(
			new PrivilegedAction() {
				public Object run() {
					DesktopUtilities.DisplayHODFunction(functionMgr, evt);
					return null;
				}
			}
		);
	}
}
