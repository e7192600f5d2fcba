package com.ibm.eNetwork.HOD.customizable;

import com.ibm.eNetwork.HOD.FunctionEvent;
import com.ibm.eNetwork.HOD.FunctionMgrFTP;

// Some conventions are needed here.  Default access is used.  They are
// not public interface.  Public access is used on any interface intended
// to be used from outside the package.

class DesktopUtilitiesFTP {

	/**
	 * A package-private bridge that hands the event straight to the file transfer function
	 * manager.
	 */
	static void FTPHODFunction(FunctionMgrFTP mgr, FunctionEvent e) {
		mgr.HODFunction(e);
	}

}
