/*
 * Supplies the key remap names: "KeyRemap" is the config stanza for the settings and
 * "KeyRemapFile" is the stanza recording an external file. It also gives the keyboard file options
 * dialog message keys and the ".kmp" extension.
 */
package com.ibm.eNetwork.HOD;

public class CurrentContextRemapKeys implements CurrentContextKeys {
	public CurrentContextRemapKeys() {
	}

	public String getKeyFunction() {
		return "KeyRemap";
	}

	public String getKeyFunctionFile() {
		return "KeyRemapFile";
	}

	public String getKeyFunctionFileOptionsDialogTitle() {
		return "KEY_KEYBOARD_FILE_OPTIONS";
	}

	public String getKeyFunctionFileOptionsDialogNote() {
		return "KEY_KEYBOARD_FILE_OPTIONS_NOTE";
	}

	public String getKeyFunctionFileOptionsDialogConfigOptionDesc() {
		return "KEY_KEYBOARD_CONFIG_OPTION_DESC";
	}

	public String getKeyFunctionFileOptionsDialogFileOptionDesc() {
		return "KEY_KEYBOARD_FILE_OPTION_DESC";
	}

	public String getKeyFunctionFileOptionsDialogFileExtension() {
		return ".kmp";
	}

	public String getKeyFunctionFileOptionsDialogDefaultFile() {
		// Builds "*.kmp" from the extension above.
		return "*" + getKeyFunctionFileOptionsDialogFileExtension();
	}
}
