/*
 * Holds the state that desktop variants share: environment, main GUI, configurations, parent frame
 * and codebase. Constructors only record these inputs, and init must run afterwards to build the
 * GUI and hand it to DesktopUtilities. With a supplied Environment, init uses it directly. Without
 * one, a fake applet built from codebase and readDirectory is initialized and started, and the
 * environment and GUI are read back from it. save and closeAllSessions reach the privileged
 * wrappers in AccessControllerUtilities through reflection, and trace code runs only when
 * DebugFlag.DEBUG is set.
 */
package com.ibm.eNetwork.HOD.customizable;

import com.ibm.eNetwork.HOD.HODMainGUI;
import com.ibm.eNetwork.HOD.RASTraceIntf;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HODUtil.services.ras.AutoTraceGUI;
import com.ibm.eNetwork.HODUtil.services.ras.DebugFlag;
import com.ibm.eNetwork.beans.HOD.trace.BeanTrace;

import java.awt.Frame;
import java.beans.PropertyVetoException;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Vector;

public abstract class BaseDesktop {

	protected HODMainGUI hodmaingui;
	protected Environment env;
	protected Vector configs;
	protected Frame parentFrame;
	protected String codebase;
	protected String readDirectory;
	
	/**
	 * Shared by every instance and set only by init when DebugFlag.DEBUG is true; traceMessage
	 * uses it under the same flag.
	 */
	static HODSessionTrace sessionTrace;
	
	public BaseDesktop(Environment env, String readDirectory) {
		this.env = env;
		this.readDirectory = readDirectory;
		// If the applet has no enclosing frame, a new Frame, not yet visible, is used, so
		// parentFrame is never null here; codebase is left unset because init needs it only when
		// env is null.
		Frame _parent = AWTUtil.findParentFrame(env.getApplet());
		if (_parent != null) {
			parentFrame = _parent;
		}
		else {
			parentFrame = new Frame();
		}
	}
	
	/**
	 * Initializes the BaseDesktop Object with the specified frame, file and read directory.
	 */
	public BaseDesktop(Frame parentFrame, File file, String readDirectory) {
		this.parentFrame = parentFrame;
		// Builds a file URL, for example directory C:\hod\desk becomes C:/hod/desk, then
		// /C:/hod/desk, then /C:/hod/desk/, giving codebase file:/C:/hod/desk/.
		try {
			String path = file.getAbsolutePath();
			if (File.separatorChar != '/') {
				path = path.replace(File.separatorChar, '/');
			}
					
			if (!path.startsWith("/")) {
				path = "/" + path;
			}
			
			// The trailing slash is added only for directories, so names resolved against the
			// codebase land inside the folder and not beside it.
			if (!path.endsWith("/") && file.isDirectory()) {
				path += "/";
			}
			
			// Any exception in this block leaves codebase null and is not reported.
			URL url = new URL("file", "", path);
			codebase = url.toString();
		} catch (Exception ex) {		}
		
		this.readDirectory = readDirectory;
	}
	
	public BaseDesktop(Frame parentFrame, String url, String readDirectory) {
		this.parentFrame = parentFrame;
		this.codebase = url;
		this.readDirectory = readDirectory;
	}
	
	void init() {
	
		// env is null only after the File or URL constructors, which is why the fake applet path
		// relies on codebase.
		if (env == null) {
	
			// Outside WCT, two package capabilities are switched off before the fake applet
			// exists, so they are already off during its init.
			if (!Environment.inWCT()) {
				PkgCapability.disableSupport(17);
				PkgCapability.disableSupport(105);
			}
	
			HODDesktopFakeApplet fakeApplet = null;
			if (Environment.inWCT()) {
				// The WCT applet is loaded by name
				 Class cls;
				try {
					cls = Class.forName("com.ibm.eNetwork.HOD.wct.HODWCTFakeApplet");
	 				Class[] parmTypes = { String.class, String.class };
					Constructor constructor = cls.getConstructor( parmTypes );				
					Object[] parms = { codebase, readDirectory };
					// The loaded class must have a public (String, String) constructor and be a
					// HODDesktopFakeApplet subtype, or the cast fails and is printed.
					fakeApplet = (HODDesktopFakeApplet)constructor.newInstance(parms );
				} catch (Exception e) {
					e.printStackTrace();
				}				
				 
			} else {
				fakeApplet = new HODDesktopFakeApplet(codebase, readDirectory);
			}
			
	
			// init runs before start in applet order, and only after both does the code read the
			// GUI and environment through static getters.
			fakeApplet.init();
			
			fakeApplet.start();
			
			hodmaingui = HODDesktopFakeApplet.getHODMainGUI();
			env = HODDesktopFakeApplet.getEnvironment();
			
		}
		else {
			// The user is initialized before HODMainGUI is built from this environment, and the
			// GUI is then registered as its main panel.
			env.initializeUser();
			hodmaingui = new HODMainGUI(env);
			env.setMainPanel(hodmaingui);
			if (DebugFlag.DEBUG) {
				createTraceListener();
			}
		}
		
		// Both the GUI and the environment get the parent frame before DesktopUtilities receives
		// them.
		hodmaingui.setParentFrame(parentFrame);
		env.setProgHODParentFrame(parentFrame);
		
		DesktopUtilities.init(hodmaingui, env);
		
	 	configs = env.getConfigurations();
		
		if (DebugFlag.DEBUG) {
			sessionTrace = HODSessionTrace.createHODSessionTrace();
		}
				
		
	}
	
	
	public void save() {
		try {
			Class[] classArgs = new Class[] {Environment.class};
			Object[] args = new Object[] {env};
			// All failures are printed, including ones thrown inside the privileged save, but
			// are not rethrown to callers.
			Class _class = Class.forName(AccessControllerUtilities.CLASS_NAME);
			// getDeclaredMethod finds the package-private static save, and invoke takes a null
			// target because the method is static.
			Method m = _class.getDeclaredMethod(AccessControllerUtilities.SAVE_METHOD, classArgs);
			m.invoke(null, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void closeAllSessions() {
		try {
			Class _class = Class.forName(AccessControllerUtilities.CLASS_NAME);
			// Unlike save, any exception here is discarded without printing.
			Method m = _class.getDeclaredMethod(AccessControllerUtilities.CLOSE_ALL_SESSIONS_METHOD, new Class[0]);
			m.invoke(null, (Object[])null);
		} catch (Exception e) { }
	}
		
	/**
	 * rc indexes HODSession.STRING_RETURN_CODES and must be within its bounds; for method connect
	 * the text is "connect -  " followed by that code's string.
	 */
	static void traceMessage(String method, int rc, Object src) {
		if (DebugFlag.DEBUG) {
			StringBuffer sb = new StringBuffer(method);
			sb.append(" -  ");
			sb.append(HODSession.STRING_RETURN_CODES[rc]);
			sessionTrace.traceMessage("?", 1, src, sb.toString());
		} 
	}
	
	/**
	 * Obtains a trace through getRASTrace(Environment, Boolean) and adds its listener to
	 * BeanTrace. When trace options are set, it loads them and enables the trace, and in debug
	 * mode it makes the trace visible. Any exception is silently dropped.
	 */
	private void createTraceListener() {
		if (DebugFlag.DEBUG) {
			// The RASTrace object is created by reflection
			RASTraceIntf trace = null;
			try {
				Class classObject = Class.forName("com.ibm.eNetwork.HOD.trace.RASTrace");
	  			Object[] initargs = new Object[2];
	  			Class[] parms = new Class[2];
	  			parms[0] = Environment.class;
	  			initargs[0] = env;
	  			
	  			// getMethod matches parameter types exactly, so this must be Boolean.class;
	  			// boolean.class would not find a method declared with Boolean.
	  			parms[1] = Boolean.class;
	  			initargs[1] = new Boolean(true);
	  			Method m = classObject.getMethod("getRASTrace", parms);
	  			
				trace = (RASTraceIntf)m.invoke(null, initargs);   
				
		  		BeanTrace.addTraceListener(trace.getTraceListener());
		  		if (env.getTraceOptions()) {
					env.loadTraceOptions(trace);
					AutoTraceGUI autoTraceGUI = new AutoTraceGUI(trace.getRASAdmin(), trace.getLog());	
					trace.setEnabled(true);
				}
				
				if (env.isDebug()) {
					try {
						// A veto of the visibility change is ignored, leaving the trace enabled
						// but hidden.
						trace.setVisible(true);
			    	} catch (PropertyVetoException pve) {}			    
		    	}
			
			} catch (Exception e) {
			}
			
		}
  	}
	
}
