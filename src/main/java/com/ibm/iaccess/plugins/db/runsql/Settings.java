package com.ibm.iaccess.plugins.db.runsql;

import java.util.prefs.Preferences;

/**
 * The user's Run SQL Scripts settings, kept in the user's preferences: auto save and the named
 * JDBC configurations (each a list of JDBC connection properties, name=value;...).
 */
final class Settings {
	private static final Settings INSTANCE = new Settings();
	private static final String AUTO_SAVE = "auto-save"; //$NON-NLS-1$

	private Settings() {
	}

	static Settings getInstance() {
		return INSTANCE;
	}

	private static Preferences node() {
		return Preferences.userNodeForPackage(Settings.class).node("runsql"); //$NON-NLS-1$
	}

	boolean isAutoSave() {
		return node().getBoolean(AUTO_SAVE, false);
	}

	void setAutoSave(boolean autoSave) {
		node().putBoolean(AUTO_SAVE, autoSave);
	}

	String[] getJdbcConfigurationNames() throws java.util.prefs.BackingStoreException {
		return node().node("jdbc").keys(); //$NON-NLS-1$
	}

	String getJdbcConfiguration(String name) {
		return node().node("jdbc").get(name, ""); //$NON-NLS-1$ //$NON-NLS-2$
	}

	void setJdbcConfiguration(String name, String properties) {
		node().node("jdbc").put(name, properties); //$NON-NLS-1$
	}
}
