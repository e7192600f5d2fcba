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

import java.util.Arrays;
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
		return fireEvent(method, action, secAPI, null);
	}

	/** The syntax is the function's argument (for play macro, the macro's name). */
	private int fireEvent(String method, short action, int secAPI, String syntax) {
		int funcAllowed = isFunctionAllowed(method, action, secAPI);
		if (HODSession.FUNCTION_ALLOWED == funcAllowed) {
			FunctionMgr mgr = getSessionPanel().getFunctionMgr();
			AccessControllerUtilities.DisplayHODFunction(mgr, new FunctionEvent(this, FunctionEvent.INTERNAL, syntax, action, false));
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

	/**
	 * Plays the macro of the session's macro store with the name, as the play macro item does;
	 * a macro that can't be read throws MacroException with the reason.
	 * Play macro has no capability number of its own (0), so the menu item alone allows it.
	 */
	public int playMacro(String macroName) throws MacroException {
		return playMacro(macroName, null);
	}

	/** Each parameter is the value of the macro variable of its name. */
	public int playMacro(String macroName, Properties inputParams) throws MacroException {
		int funcAllowed = isFunctionAllowed("playMacro", (short) 30, 0);
		if (HODSession.FUNCTION_ALLOWED != funcAllowed)
			return funcAllowed;
		try {
			getSessionPanel().getFunctionMgr().playMacro(macroName, inputParams);
		} catch (MacroException e) {
			throw e;
		} catch (Exception e) {
			throw new MacroException(e.toString());
		}
		return HODSession.FUNCTION_EXECUTED;
	}

	/** The names of the macros in the session's macro store, as playMacro takes them. */
	public String[] listMacros() {
		String[] names = FunctionMgr.getMacroStore(desktop.env).list((dir, name) -> name.endsWith(".mac"));
		if (names == null)
			return new String[0];
		for (int i = 0; i < names.length; i++)
			names[i] = names[i].substring(0, names[i].length() - 4);
		Arrays.sort(names);
		return names;
	}

	/** The chooser of the session's macro store, as the play macro item opens it. */
	public int showPlayMacro() { return fireEvent("showPlayMacro", (short) 30, 0); }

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

	/** The URL and hotspot options have no capability number of their own (0). */
	public int showURLHotspots() { return fireEvent("showURLHotspots", (short) 22, 0); }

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
