/*
 * Chooses and tracks where one function's settings live, either in Config (ConfigCurrentContext)
 * or in an external file (FileCurrentContext). At construction, the file name recorded in the
 * file-reference stanza decides which one. loadContext and saveContext replace the current context
 * on demand.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.GenericHODException;

import java.util.Properties;

public class CurrentContextInfo {
	protected Config config = null;

	protected CurrentContextKeys currentContextKeys = null;

	protected CurrentContext currentContext = null;

	public CurrentContextInfo(Config config, CurrentContextKeys currentContextKeys) {
		this.config = config;
		this.currentContextKeys = currentContextKeys;
		String fileName = null;
		fileName = config.get(currentContextKeys.getKeyFunctionFile()).getProperty(CurrentContext.FILE_NAME_PROPERTY);
		// A missing Filename property means no external file is recorded.
		if (fileName == null) {
			currentContext = new ConfigCurrentContext(config, currentContextKeys);
		} else {
			try {
				currentContext = new FileCurrentContext(config, currentContextKeys, fileName);
			} catch (GenericHODException e) {
				currentContext = new ConfigCurrentContext(config, currentContextKeys);
				currentContext.saveFileName();
			}
		}
	}

	public CurrentContext getCurrentContext() {
		return currentContext;
	}

	public void loadContext(String fileName) throws GenericHODException {
		CurrentContext context = null;
		// A null or empty name selects the config-backed context.
		if (fileName == null || fileName.equals(""))
			context = new ConfigCurrentContext(config, currentContextKeys);
		else
			context = new FileCurrentContext(config, currentContextKeys, fileName);
		currentContext = context;
		context = null;
		// For the config variant, this removes the file-reference stanza.
		currentContext.saveFileName();
	}

	public void saveContext(String fileName, Properties properties) throws GenericHODException {
		// Null is turned into an empty string, so null and "" both lead to ConfigCurrentContext
		// below.
		if (fileName == null)
			fileName = "";
		// If the name matches the current one, save in place. Otherwise build a new context
		// holding the given properties.
		if (currentContext.getFileName().equals(fileName)) {
			currentContext.setProperties(properties);
			currentContext.save();
		} else {
			CurrentContext context = null;
			if (fileName.equals(""))
				context = new ConfigCurrentContext(config, currentContextKeys, properties);
			else
				context = new FileCurrentContext(config, currentContextKeys, fileName, properties);
			// currentContext is replaced only after saveAs returns, so a thrown
			// GenericHODException leaves the previous context active.
			context.saveAs();
			currentContext = context;
			context = null;
		}
	}
}
