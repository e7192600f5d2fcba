package com.ibm.eNetwork.HOD.customizable;

import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.Frame;
import java.io.File;

import javax.swing.JPanel;

/**
* Implementation of BaseDesktop, that only adds a getDesktop method.
* 
*/
public class HODDesktop extends BaseDesktop {

	/**
	* Create a new HOD Desktop, with an environment and a save directory.
	* @param env the environment to run the desktop in
	* @param readDirectory the directory used to save configuration information.
	*/
	HODDesktop(Environment env, String readDirectory) {
		// DesktopUtilities.createHODDesktop builds through this constructor and calls init()
		// straight after.
		super(env, readDirectory);
	}

	/**
	* Create a new HOD Desktop, with a Frame, the file directory to read profiles from, and the save directory.
	* @param parentFrame the frame that all configurations should be placed in.
	* @param aSourceDir the directory in which the profiles are held.
	* @param readDirectory the directory used to save configuration information.
	*/
	HODDesktop(Frame parentFrame, File aSourceDir,
		String readDirectory) {

		super(parentFrame, aSourceDir, readDirectory);
	}

	/**
	* Create a new HOD Desktop, with a Frame, the codebase URL of the desktop to read profiles from, 
	* and the save directory.
	* @param parentFrame the frame that all configurations should be placed in.
	* @param sourceURL the URL in which the profiles are held.
	* @param readDirectory the directory used to save configuration information.
	*/
	HODDesktop(Frame parentFrame, String sourceURL,
		String readDirectory) {

		super(parentFrame, sourceURL, readDirectory);
	}

	

	/**
	* Returns a panel which is the desktop.
	* @return Panel
	*/
	public JPanel getDesktop() {
		// The panel is fetched from env on each call rather than kept, so this always reflects the
		// environment's current main panel.
		return env.getMainPanel();
	}
}
