package com.ibm.eNetwork.HOD.customizable;

import com.ibm.eNetwork.HOD.FunctionEvent;
import com.ibm.eNetwork.HOD.FunctionMgr;
import com.ibm.eNetwork.HOD.HODMainGUI;
import com.ibm.eNetwork.HOD.Icon;
import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.EventQueue;

// Some conventions are needed here.  Default access is used.  They are
// not public interface.  Public access is used on any interface intended
// to be used from outside the package.

class DesktopUtilities {

	/**
	 * This static state is shared by the whole package. desktop is set by CustomDesktop.init, so
	 * sessions started under a HODDesktop receive a null desktop.
	 */
	static HODMainGUI hodmaingui;
	static CustomDesktop desktop;
	final static boolean DEBUG = false;

	/**
	 * env is accepted but not used here.
	 */
	static void init(HODMainGUI theGUI, Environment env) {
		hodmaingui = theGUI;
	}

	static HODDisplaySessionImpl startDisplaySession(Icon icon) {
		return new HODDisplaySessionImpl(hodmaingui, icon, desktop);
	}

	static HODFTPSessionImpl startFTPSession(Icon icon) {
		return new HODFTPSessionImpl(hodmaingui, icon, desktop);
	}

	static HODPrintSessionImpl startPrintSession(Icon icon) {
		return new HODPrintSessionImpl(hodmaingui, icon, desktop);
	}

	static void copySession(Icon icon) {
		hodmaingui.copyEvent(icon);
	}

	static void deleteSession(Icon icon) {
		hodmaingui.deleteEvent(icon, true);
	}

	static void exportSession(Icon icon) {
		hodmaingui.exportEvent(icon);
	}

	static HODDesktop createHODDesktop(Environment env, String readDirectory) {
		HODDesktop desktop = new HODDesktop(env, readDirectory);
		desktop.init();
		return desktop;
	}

	static CustomDesktop createCustomDesktop(Environment env, String readDirectory) {
		CustomDesktop desktop = new CustomDesktop(env, readDirectory);
		desktop.init();
		return desktop;
	}

	static void save(Environment env) {
		env.writeProfile();
	}

	static void closeAllSessions() {
		// Does nothing until init has supplied the GUI and that GUI has a session label panel.
		// Runs on the event thread: the panel stays locked while each session window closes, and
		// a window's closing reaches the panel on that thread.
		if (hodmaingui != null &&
		    hodmaingui.getSessionLabelPanel() != null) {
			Runnable close = () -> hodmaingui.getSessionLabelPanel().closeAllSessions();
			try {
				if (EventQueue.isDispatchThread())
					close.run();
				else
					EventQueue.invokeAndWait(close);
			} catch (Exception e) {
			}
		}
	}

	static void DisplayHODFunction(FunctionMgr mgr, FunctionEvent e) {
		mgr.HODFunction(e);
	}

}
