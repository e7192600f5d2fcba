/*
 * Supplies the POPPAD names: "POPPAD" is the config stanza for the settings and "POPPADFile" is
 * the stanza recording an external file. It also gives the file options dialog message keys and
 * the ".pmp" extension.
 */
package com.ibm.eNetwork.HOD;

public class CurrentContextPoppadKeys implements CurrentContextKeys {
	public CurrentContextPoppadKeys() {
	}

	public String getKeyFunction() {
		return "POPPAD";
	}

	public String getKeyFunctionFile() {
		return "POPPADFile";
	}

	public String getKeyFunctionFileOptionsDialogTitle() {
		return "KEY_POPPAD_FILE_OPTIONS";
	}

	public String getKeyFunctionFileOptionsDialogNote() {
		return "KEY_POPPAD_FILE_OPTIONS_NOTE";
	}

	public String getKeyFunctionFileOptionsDialogConfigOptionDesc() {
		return "KEY_POPPAD_CONFIG_OPTION_DESC";
	}

	public String getKeyFunctionFileOptionsDialogFileOptionDesc() {
		return "KEY_POPPAD_FILE_OPTION_DESC";
	}

	public String getKeyFunctionFileOptionsDialogFileExtension() {
		return ".pmp";
	}

	public String getKeyFunctionFileOptionsDialogDefaultFile() {
		// Builds "*.pmp" from the extension above.
		return "*" + getKeyFunctionFileOptionsDialogFileExtension();
	}
}
