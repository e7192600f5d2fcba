/*
 * Abstract holder for one function's settings: the Config, its key set, a file name, a display
 * title and the Properties. Subclasses fill these in through the setters and decide how save,
 * saveAs and saveFileName persist them.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.acs.SessionFileUserInterfaceImpl;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.GenericHODException;

import java.util.Properties;

public abstract class CurrentContext {
	protected Config config = null;

	protected CurrentContextKeys currentContextKeys = null;

	protected String fileName = null;

	protected String title = null;

	protected Properties properties = null;

	/**
	 * CurrentContextInfo reads this property from the file-reference stanza to find the external
	 * file name.
	 */
	public static final String FILE_NAME_PROPERTY = "Filename";

	public CurrentContext(Config config, CurrentContextKeys currentContextKeys) {
		this.config = config;
		this.currentContextKeys = currentContextKeys;
	}

	public void setFileName(String s) {
		// In the ACS package the name is passed, with the config, through
		// SessionFileUserInterfaceImpl.doRelativeFileLoad. Elsewhere it is stored unchanged.
		if (BaseEnvironment.isAcsPackage()) {
			fileName = SessionFileUserInterfaceImpl.doRelativeFileLoad(config, s);
		} else {
			fileName = s;
		}
	}

	public void setTitle(String s) {
		title = s;
	}

	public void setProperties(Properties p) {
		properties = p;
	}

	public CurrentContextKeys getCurrentContextKeys() {
		return currentContextKeys;
	}

	public String getFileName() {
		return fileName;
	}

	public String getTitle() {
		return title;
	}

	public Properties getProperties() {
		return properties;
	}

	public abstract void save() throws GenericHODException;

	public abstract void saveAs() throws GenericHODException;

	public abstract void saveFileName();
}
