/*
 * Supplies the toolbar names: "Toolbar" is the config stanza for the settings and "ToolbarFile" is
 * the stanza recording an external file. It also gives the toolbar file options dialog message
 * keys and the ".bar" extension.
 */
package com.ibm.eNetwork.HOD;

public class CurrentContextToolbarKeys implements CurrentContextKeys {
	public CurrentContextToolbarKeys() {
	}

	public String getKeyFunction() {
		return "Toolbar";
	}

	public String getKeyFunctionFile() {
		return "ToolbarFile";
	}

	public String getKeyFunctionFileOptionsDialogTitle() {
		return "KEY_TOOLBAR_FILE_OPTIONS";
	}

	public String getKeyFunctionFileOptionsDialogNote() {
		return "KEY_TOOLBAR_FILE_OPTIONS_NOTE";
	}

	public String getKeyFunctionFileOptionsDialogConfigOptionDesc() {
		return "KEY_TOOLBAR_CONFIG_OPTION_DESC";
	}

	public String getKeyFunctionFileOptionsDialogFileOptionDesc() {
		return "KEY_TOOLBAR_FILE_OPTION_DESC";
	}

	public String getKeyFunctionFileOptionsDialogFileExtension() {
		return ".bar";
	}

	public String getKeyFunctionFileOptionsDialogDefaultFile() {
		// Builds "*.bar" from the extension above.
		return "*" + getKeyFunctionFileOptionsDialogFileExtension();
	}
}
