package com.ibm.eNetwork.HOD.customizable;

import com.ibm.eNetwork.HOD.FunctionEvent;
import com.ibm.eNetwork.HOD.HODMainGUI;
import com.ibm.eNetwork.HOD.Icon;
import com.ibm.eNetwork.HOD.RunnableSession;
import com.ibm.eNetwork.HOD.SessionLabel;
import com.ibm.eNetwork.HOD.common.gui.HMenuBar;
import com.ibm.eNetwork.beans.HOD.FTPTerminal;

import java.lang.reflect.Method;

import javax.swing.JPanel;

/**
 * A file transfer session started by a custom desktop. Its functions run through the function
 * manager of the session window's panel, reached by name as the window is built apart from the
 * desktop.
 */
public class HODFTPSessionImpl extends HODSessionImplInternal implements HODFTPSession
{
	private RunnableSession frame = (RunnableSession)runnableInterface;

	HODFTPSessionImpl(HODMainGUI parent, Icon icon, CustomDesktop desktop) {
		super(parent, icon, desktop);
	}

	HODFTPSessionImpl(HODMainGUI parent, Icon icon, CustomDesktop desktop, SessionLabel sessionLabel) {
		super(parent, icon, desktop, sessionLabel);
	}

	public HMenuBar getHODMenubar() {
		return (HMenuBar)frame.getHMenuBar();
	}

	private Object callPanel(String method) throws Exception {
		Object panel = frame.getRunnablePanel();
		return panel.getClass().getMethod(method, new Class[0]).invoke(panel, (Object[])null);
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
		FunctionEvent event = new FunctionEvent(this, FunctionEvent.INTERNAL, null, action, false);
		try {
			Object mgr = callPanel("getFunctionMgr");
			Class c1 = Class.forName(AccessControllerUtilities.CLASS_NAME_FTP);
			Class[] params1 = {Class.forName("com.ibm.eNetwork.HOD.FunctionMgrFTP"), FunctionEvent.class};
			Method call = c1.getDeclaredMethod(AccessControllerUtilities.FTP_HODFUNCTION_METHOD, params1);
			call.invoke(null, new Object[] {mgr, event});
		} catch (Exception e) {
		}
		return HODSession.FUNCTION_EXECUTED;
	}

	/**
	 * Connected once logged on (status 5). The window enables disconnect already while it
	 * connects, so its menu does not tell.
	 */
	public boolean isConnected() {
		try {
			return ((FTPTerminal)callPanel("getFTPTerminal")).getFTPSession().getCommStatus() == 5;
		} catch (Exception e) {
			return false;
		}
	}

	public JPanel getStatusBar() {
		try {
			return (JPanel)callPanel("getFTPStatusBar");
		} catch (Exception e) {
			return null;
		}
	}

	public int connect() {
		return super.connect();
	}

	public int disconnect() {
		return super.disconnect();
	}

	/**
	 * Closes the window itself: close is not checked, and the window's exit function (3) needs
	 * capability 77, which a custom desktop turns off.
	 */
	public int close() {
		runnableInterface.close();
		return HODSession.FUNCTION_EXECUTED;
	}

	public int showProblemDetermination() {
		return super.showProblemDetermination();
	}

	public boolean isStatusBarVisible() {
		return super.isStatusBarVisible();
	}
}
