/*
 * Keeps one function's settings inside the shared Config object rather than in an external file.
 * One constructor reads the properties from the config stanza named by getKeyFunction(); the other
 * takes the given properties, for saving them there. save() writes the properties back under that
 * stanza. saveAs() also removes the file-reference stanza, so the config no longer points at an
 * external file.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.Environment;

import java.util.Properties;

public class ConfigCurrentContext extends CurrentContext {
	/**
	 * Used for the title lookup, so both constructors assign it before config() or
	 * createEnvironment(properties) runs.
	 */
	private Environment createEnvironment = null;

	public static final String HOD_CONFIG_FILE = "";

	public ConfigCurrentContext(Config config, CurrentContextKeys currentContextKeys) {
		super(config, currentContextKeys);
		createEnvironment = Environment.createEnvironment();
		config();
	}

	public ConfigCurrentContext(Config config, CurrentContextKeys currentContextKeys, Properties properties) {
		super(config, currentContextKeys);
		createEnvironment = Environment.createEnvironment();
		createEnvironment(properties);
	}

	private void config() {
		setFileName(HOD_CONFIG_FILE);
		setTitle(createEnvironment.getMessage("hod", "KEY_CONFIG_OBJECT_FILE_NAME"));
		// With CurrentContextRemapKeys, for example, this reads the "KeyRemap" stanza.
		setProperties(config.get(getCurrentContextKeys().getKeyFunction()));
	}

	private void createEnvironment(Properties properties) {
		setFileName(HOD_CONFIG_FILE);
		setTitle(createEnvironment.getMessage("hod", "KEY_CONFIG_OBJECT_FILE_NAME"));
		setProperties(properties);
	}

	public void save() {
		get();
	}

	public void saveAs() {
		get();
		saveFileName();
	}

	public void saveFileName() {
		// Dropping the file-reference stanza is what makes CurrentContextInfo pick this
		// config-backed context on its next construction.
		config.remove(getCurrentContextKeys().getKeyFunctionFile());
	}

	private void get() {
		config.put(getCurrentContextKeys().getKeyFunction(), getProperties());
	}

}
