/*
 * Applet entry point that builds a SessionLauncherContext and forwards stop and destroy to it. The
 * context is built only after addNotify has created a peer. Otherwise init defers itself, and the
 * next start finishes it. setApplet supplies the load context and skips that wait. start also
 * marks the shared Environment as a session launch.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.HODVersion;
import com.ibm.eNetwork.HOD.common.cached.WSLoadableAppletInterface;

import java.applet.Applet;

public class SessionLauncher extends BaseApplet implements WSLoadableAppletInterface
{
	static
	{
		HODVersion.systemOutHODVersion();
	}

	private boolean peerCreated;

	private boolean callInit;

	private static final boolean bSessionLauncherDEBUG = false;

	private SessionLauncherContext theSessionLauncher = null;

	private Applet applet = null;

	public void addNotify()
	{
		super.addNotify();
		peerCreated = true;
	}

	public void start()
	{
		super.start();
		if (callInit)
		{
			callInit = false;
			init();
		}
		com.ibm.eNetwork.HOD.common.Environment env = com.ibm.eNetwork.HOD.common.Environment.createEnvironment();
		env.setSessionLaunch(true);

	}

	public void init()
	{
		if (applet == null)
		{
			applet = this;
		}
		super.init();
		setLookAndFeel(applet);
		// Without a peer no context is built; callInit makes the next start() run init again.
		if (!peerCreated)
		{
			callInit = true;
			return;
		}

		theSessionLauncher = new SessionLauncherContext(applet);
		theSessionLauncher.init();
	}

	public void stop()
	{
		super.stop();
		// init may still be deferred: then there is no context yet.
		if (theSessionLauncher != null)
			theSessionLauncher.stop();
	}

	public void destroy()
	{
		super.destroy();
		// The context is null if init was deferred and start never ran.
		if (theSessionLauncher != null)
			theSessionLauncher.destroy();
	}

	/**
	 * Set the load context for this WebStart applet
	 */
	public void setApplet(Applet applet)
	{
		this.applet = applet;
		// Hack to get through init()
		this.peerCreated = true;
	}

	public boolean areSessionsActive()
	{
		return true;
	}

	public int closeAllSessions()
	{
		// Sessions are closed only when the main panel exists; 0 is returned either way.
		HODMainGUI theMainGUIPanel = (HODMainGUI) Environment.createEnvironment().getMainPanel();
		if (theMainGUIPanel != null)
		{
			theMainGUIPanel.getSessionLabelPanel().closeAllSessions();
		}
		return 0;
	}

	public Object callExtendedFunction(String functionName, Object params[])
	{
		return null;
	}
}
