/*
 * Runs DesktopUtilitiesPrint.PrinterHODFunction inside AccessController.doPrivileged, passing the
 * host print frame and event through unchanged. Its class and method names are also held as
 * strings in AccessControllerUtilities.
 */
package com.ibm.eNetwork.HOD.customizable;

import com.ibm.eNetwork.HOD.FunctionEvent;
import com.ibm.eNetwork.HOD.HostPrintFrame;

import java.security.AccessController;
import java.security.PrivilegedAction;

class AccessControllerUtilitiesPrint {
	private static final boolean DEBUG = false;

	static void PrinterHODFunction(final HostPrintFrame hostprintFrame, final FunctionEvent evt) {
		AccessController.doPrivileged(
			new PrivilegedAction() {
				public Object run() {
					DesktopUtilitiesPrint.PrinterHODFunction(hostprintFrame, evt);
					return null;
				}
			}
		);
	}
}
