package com.ibm.eNetwork.HOD.customizable;

import com.ibm.eNetwork.beans.HOD.KeyRemap;
import com.ibm.eNetwork.beans.HOD.MacroException;
import com.ibm.eNetwork.beans.HOD.MacroManager;
import com.ibm.eNetwork.beans.HOD.Terminal;

import java.util.Properties;

import javax.swing.JPanel;

/**
* The HODDisplaySession interface is an extension to the HODSession
* interface. This interface extends the HODSession interface and provides 
* customized desktops an interface to HOD display sessions.
* Interface for communicating with a Display Session.
* @see com.ibm.eNetwork.beans.HOD.MacroException
* @see com.ibm.eNetwork.beans.HOD.MacroManager
* @see com.ibm.eNetwork.beans.HOD.Terminal
* @see com.ibm.eNetwork.beans.HOD.KeyRemap
* @see com.ibm.eNetwork.HOD.common.Environment
* @see com.ibm.eNetwork.HOD.customizable.HODDisplaySession
* @see com.ibm.eNetwork.HOD.customizable.HODFTPSession
* @see com.ibm.eNetwork.HOD.customizable.HODPrintSession
* @see com.ibm.eNetwork.HOD.customizable.HODSession
* @see com.ibm.eNetwork.HOD.customizable.HODSessionException
* @see com.ibm.eNetwork.HOD.customizable.HODDesktop
*/
public interface HODDisplaySession extends com.ibm.eNetwork.HOD.customizable.HODSession {

	/**
	* Return the ToolBar panel
	* @return JPanel Toolbar panel
	*/
	public JPanel getToolbar();

	/**
	* Returns the terminal of the session
	* @return Terminal
	*/
	public Terminal getTerminal();

	/**
	* Returns the macro manager associated with the session.
	* @return MacroManager
	*/
	public MacroManager getMacroManager();

	/**
	* Returns the textual Operator Information Area panel associated with the session.
	* @return JPanel
	*/
	public JPanel getTextOIA();

	/**
	* Returns the keypad panel associated with the session.
	* @return JPanel
	*/
	public JPanel getKeyPad();

	/**
	* Returns the KeyRemap Object associated with the session.
	* @return KeyRemap Object
	*/
	public KeyRemap getKeyRemap();

	/**
	* Starts to play the macro associated to the specified name.
	* @return int
	* @param String macroName Name of the macro to play
	* @exception MacroException The exception description
	*/
	public int playMacro(String macroName)
		throws MacroException;

	/**
	* Starts to play a macro associated to the specified name.
	* @return int
	* @param String macroName name of the macro to run
	* @param Properties inputParams Parameters for the macro.
	* @exception MacroException The exception description
	*/
	public int playMacro(String macroName, Properties inputParams)
		throws MacroException;

	/**
	* Displays the Play Macro dialog.
	* @return int 
	*/
	public int showPlayMacro();

	/**
	* Displays the Record Macro dialog.
	* @return int 
	*/
	public int showRecordMacro();

	/**
	* Returns the names of the macros that are currently loaded in the macro
	* manager. 
	* @return String[] List of Macro names that are currently loaded in the Macro Manager.
	*/
	public String[] listMacros();

	/**
	* Displays the Color Remap dialog.
	* @return int 
	*/
	public int showColorRemap();

	/**
	* Displays the Mouse Wheel dialog.
	* @return int 
	*/
	public int showMouseWheel();

	/**
	* Displays the Poppad dialog.
	* @return int 
	*/
	public int showPoppad();

	/**
	* Displays the Customize Poppad dialog.
	* @return int 
	*/
	public int showCustomizePoppad();

	/**
	* Displays the Display Attributes dialog.
	* @return int 
	*/
	public int showDisplayAttributes();

	/**
	* Displays the Key Remap dialog.
	* @return int 
	*/
	public int showKeyRemap();

	/**
	* Displays the File Transfer Defaults dialog.
	* @return int 
	*/
	public int showFileTransferDefaults();

	/**
	* Displays the Send Files dialog.
	* @return int 
	*/
	public int showSendFiles();

	/**
	* Displays the Receive Files dialog.
	* @return int 
	*/
	public int showReceiveFiles();

	/**
	* Displays the Data Transfer Defaults dialog.
	* @return int 
	*/
	public int showDataTransferDefaults();

	/**
	* Displays the Send Data dialog.
	* @return int 
	*/
	public int showSendData();

	/**
	* Displays the Receive Data dialog.
	* @return int 
	*/
	public int showReceiveData();

	/**
	* Displays the Edit Panel dialog.
	* @return int 
	*/
	public int showEditPanel();

	/**
	* Displays the Run Applet dialog.
	* @return int 
	*/
	public int showRunApplet();

	/**
	* Displays the URL Hotspots dialog.
	* @return int 
	*/
	public int showURLHotspots();

	/**
	* Record macro
	* @return int
	* @param String macroName Name of the new recorded macro
	* @param String description Description of the new recorded macro
	*/
	public int showRecordMacro(String macroName, String description);

	/**
	* Is button bar visible
	* @return boolean specify whether or not it is visible
	*/
	public boolean isButtonBarVisible();

	/**
	* Is keypad visible
	* @return boolean specify whether or not it is visible
	*/
	public boolean isKeypadVisible();

	/**
	* Is macro manager visible
	* @return boolean specify whether or not it is visible
	*/
	public boolean isMacroManagerVisible();

	/**
	* Is textual oia visible
	* @return boolean specify whether or not it is visible
	*/
	public boolean isTextualOIAVisible();

	/**
	* Triggers a Collect Screen action.
	* @return int 
	*/
	public int doCollectScreen();

	/**
	* Triggers a Print And Keep Collection action.
	* @return int 
	*/
	public int doPrintAndKeepCollection();

	/**
	* Triggers a Process Collection action.
	* @return int 
	*/
	public int doProcessCollection();

	/**
	* Triggers a Delete Collection Action.
	* @return int 
	*/
	public int doDeleteCollection();

	/**
	* Triggers a Print At Exit Action.
	* @return int 
	*/
	public int doPrintCollectionAtExit();

	/**
	* Triggers an Show Print Screen Setup Panel Action.
	* @return int 
	*/
	public int showPrintScreenSetupPanel();

	/**
	* Triggers an Show Print Screen Panel Action.
	* @return int 
	*/
	public int showPrintScreenPanel();

	/**
	* Triggers an Show Print Setup Panel Action.
	* @return int 
	*/
	public int showPrinterSetupPanel();

	/**
	* Triggers an Show Page Setup Panel Action.
	* @return int 
	*/
	public int showPageSetupPanel();
}
