/*
 * Runs DesktopUtilitiesFTP.FTPHODFunction inside AccessController.doPrivileged, passing the FTP
 * function manager and event through unchanged. Its class and method names are also held as
 * strings in AccessControllerUtilities.
 */
package com.ibm.eNetwork.HOD.customizable;

import com.ibm.eNetwork.HOD.FunctionEvent;
import com.ibm.eNetwork.HOD.FunctionMgrFTP;

import java.security.AccessController;
import java.security.PrivilegedAction;

class AccessControllerUtilitiesFTP {
	private static final boolean DEBUG = false;

	static void FTPHODFunction(final FunctionMgrFTP functionMgr, final FunctionEvent evt) {
		AccessController.doPrivileged(
			new PrivilegedAction() {
				public Object run() {
					DesktopUtilitiesFTP.FTPHODFunction(functionMgr, evt);
					return null;
				}
			}
		);
	}
}
