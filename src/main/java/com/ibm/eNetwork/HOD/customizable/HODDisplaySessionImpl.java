package com.ibm.eNetwork.HOD.customizable;

import com.ibm.eNetwork.HOD.FunctionEvent;
import com.ibm.eNetwork.HOD.FunctionMgr;
import com.ibm.eNetwork.HOD.HODMainGUI;
import com.ibm.eNetwork.HOD.Icon;
import com.ibm.eNetwork.HOD.SessionFrame;
import com.ibm.eNetwork.HOD.SessionLabel;
import com.ibm.eNetwork.HOD.SessionPanel;
import com.ibm.eNetwork.HOD.common.gui.HMenuBar;
import com.ibm.eNetwork.HODUtil.services.ras.DebugFlag;
import com.ibm.eNetwork.beans.HOD.KeyRemap;
import com.ibm.eNetwork.beans.HOD.MacroException;
import com.ibm.eNetwork.beans.HOD.MacroManager;
import com.ibm.eNetwork.beans.HOD.Terminal;

import java.util.Properties;

import javax.swing.JPanel;

/**
 * A display session started by a custom desktop. Its functions run through the session window's
 * function manager; a function whose menu item or dialog the window does not hold answers
 * FUNCTION_NOT_ALLOWED.
 */
public class HODDisplaySessionImpl extends HODSessionImplInternal implements HODDisplaySession
{
	private SessionFrame frame = (SessionFrame)runnableInterface;

	HODDisplaySessionImpl(HODMainGUI parent, Icon icon, CustomDesktop desktop) {
		super(parent, icon, desktop);
	}

	HODDisplaySessionImpl(HODMainGUI parent, Icon icon, CustomDesktop desktop, SessionLabel sessionLabel) {
		super(parent, icon, desktop, sessionLabel);
	}

	private SessionPanel getSessionPanel() {
		return (SessionPanel)frame.getRunnablePanel();
	}

	public HMenuBar getHODMenubar() {
		return (HMenuBar)frame.getHMenuBar();
	}

	int fireEvent(String method, short action, int secAPI) {
		int funcAllowed = isFunctionAllowed(method, action, secAPI);
		if (HODSession.FUNCTION_ALLOWED == funcAllowed) {
			fireEventNoChecking(action);
			funcAllowed = HODSession.FUNCTION_EXECUTED;
		}
		return funcAllowed;
	}

	int fireEventNoChecking(short action) {
		FunctionMgr mgr = getSessionPanel().getFunctionMgr();
		AccessControllerUtilities.DisplayHODFunction(mgr, new FunctionEvent(this, FunctionEvent.INTERNAL, null, action, false));
		return HODSession.FUNCTION_EXECUTED;
	}

	/**
	 * The answer for a function whose dialog or panel the session window does not hold.
	 */
	private int notHeld(String method) {
		if (DebugFlag.DEBUG)
			traceMessage(method, HODSession.FUNCTION_NOT_ALLOWED, this, sessionLabel.getID());
		return HODSession.FUNCTION_NOT_ALLOWED;
	}

	public boolean isConnected() {
		return getSessionPanel().getHostTerminal().isCommStarted();
	}

	public int connect() {
		return super.connect();
	}

	public int disconnect() {
		return super.disconnect();
	}

	public int close() {
		return super.close();
	}

	public int showProblemDetermination() {
		return super.showProblemDetermination();
	}

	public boolean isStatusBarVisible() {
		return super.isStatusBarVisible();
	}

	public JPanel getStatusBar() {
		return getSessionPanel().getHODStatusBar();
	}

	public JPanel getToolbar() {
		return getSessionPanel().getButtonBar();
	}

	public Terminal getTerminal() {
		return getSessionPanel().getHostTerminal();
	}

	/** The session window holds no macro manager. */
	public MacroManager getMacroManager() {
		return null;
	}

	/** The session window holds no textual OIA. */
	public JPanel getTextOIA() {
		return null;
	}

	/** The session window holds no keypad. */
	public JPanel getKeyPad() {
		return null;
	}

	/** The session window holds no key remap. */
	public KeyRemap getKeyRemap() {
		return null;
	}

	public int playMacro(String macroName) throws MacroException {
		return notHeld("playMacro");
	}

	public int playMacro(String macroName, Properties inputParams) throws MacroException {
		return notHeld("playMacro");
	}

	/** No macro manager, so no macros are loaded. */
	public String[] listMacros() {
		return new String[0];
	}

	public int showPlayMacro() { return notHeld("showPlayMacro"); }

	public int showRecordMacro() { return notHeld("showRecordMacro"); }

	public int showRecordMacro(String macroName, String description) { return notHeld("showRecordMacro"); }

	public int showColorRemap() { return notHeld("showColorRemap"); }

	public int showMouseWheel() { return notHeld("showMouseWheel"); }

	public int showPoppad() { return notHeld("showPoppad"); }

	public int showCustomizePoppad() { return notHeld("showCustomizePoppad"); }

	public int showDisplayAttributes() { return notHeld("showDisplayAttributes"); }

	public int showKeyRemap() { return notHeld("showKeyRemap"); }

	public int showFileTransferDefaults() { return notHeld("showFileTransferDefaults"); }

	public int showSendFiles() { return notHeld("showSendFiles"); }

	public int showReceiveFiles() { return notHeld("showReceiveFiles"); }

	public int showDataTransferDefaults() { return notHeld("showDataTransferDefaults"); }

	public int showSendData() { return notHeld("showSendData"); }

	public int showReceiveData() { return notHeld("showReceiveData"); }

	public int showEditPanel() { return notHeld("showEditPanel"); }

	public int showRunApplet() { return notHeld("showRunApplet"); }

	public int showURLHotspots() { return notHeld("showURLHotspots"); }

	public int doCollectScreen() { return notHeld("doCollectScreen"); }

	public int doPrintAndKeepCollection() { return notHeld("doPrintAndKeepCollection"); }

	public int doProcessCollection() { return notHeld("doProcessCollection"); }

	public int doDeleteCollection() { return notHeld("doDeleteCollection"); }

	public int doPrintCollectionAtExit() { return notHeld("doPrintCollectionAtExit"); }

	public int showPrintScreenSetupPanel() { return notHeld("showPrintScreenSetupPanel"); }

	public int showPrintScreenPanel() { return notHeld("showPrintScreenPanel"); }

	public int showPrinterSetupPanel() { return notHeld("showPrinterSetupPanel"); }

	public int showPageSetupPanel() { return notHeld("showPageSetupPanel"); }

	public boolean isButtonBarVisible() {
		return getToolbar().isVisible();
	}

	public boolean isKeypadVisible() {
		return getSessionIconBooleanValue(config, "keypadVisible");
	}

	public boolean isMacroManagerVisible() {
		return getSessionIconBooleanValue(config, "macroManagerVisible");
	}

	public boolean isTextualOIAVisible() {
		return getSessionIconBooleanValue(config, "textOIAVisible");
	}
}
