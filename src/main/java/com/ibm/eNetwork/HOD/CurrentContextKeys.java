/*
 * Names, for each configurable function, the Config stanza for its settings, the stanza recording
 * an external file, and the file options dialog keys and pattern.
 */
package com.ibm.eNetwork.HOD;

public interface CurrentContextKeys {
	public String getKeyFunction();

	public String getKeyFunctionFile();

	public String getKeyFunctionFileOptionsDialogTitle();

	public String getKeyFunctionFileOptionsDialogNote();

	public String getKeyFunctionFileOptionsDialogConfigOptionDesc();

	public String getKeyFunctionFileOptionsDialogFileOptionDesc();

	public String getKeyFunctionFileOptionsDialogFileExtension();

	public String getKeyFunctionFileOptionsDialogDefaultFile();
}
