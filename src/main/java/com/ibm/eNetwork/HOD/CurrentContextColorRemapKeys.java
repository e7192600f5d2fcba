/*
 * Supplies the color remap names: "ColorRemap" is the config stanza holding the settings and
 * "ColorRemapFile" is the stanza recording an external file. It also gives the message keys for
 * the file options dialog and the ".col" extension.
 */
package com.ibm.eNetwork.HOD;

public class CurrentContextColorRemapKeys implements CurrentContextKeys {
	public CurrentContextColorRemapKeys() {
	}

	public String getKeyFunction() {
		return "ColorRemap";
	}

	public String getKeyFunctionFile() {
		return "ColorRemapFile";
	}

	public String getKeyFunctionFileOptionsDialogTitle() {
		return "KEY_COLORREMAP_FILE_OPTIONS";
	}

	public String getKeyFunctionFileOptionsDialogNote() {
		return "KEY_COLORREMAP_FILE_OPTIONS_NOTE";
	}

	public String getKeyFunctionFileOptionsDialogConfigOptionDesc() {
		return "KEY_COLORREMAP_CONFIG_OPTION_DESC";
	}

	public String getKeyFunctionFileOptionsDialogFileOptionDesc() {
		return "KEY_COLORREMAP_FILE_OPTION_DESC";
	}

	public String getKeyFunctionFileOptionsDialogFileExtension() {
		return ".col";
	}

	public String getKeyFunctionFileOptionsDialogDefaultFile() {
		// Builds "*.col" from the extension, so changing the extension also changes the default
		// pattern.
		return "*" + getKeyFunctionFileOptionsDialogFileExtension();
	}
}
