package com.ibm.eNetwork.HOD.customizable;

import com.ibm.eNetwork.HOD.HODMainGUI;
import com.ibm.eNetwork.HOD.HostOnDemand;
import com.ibm.eNetwork.HOD.common.Environment;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

/** The programmable HOD entry point.  It supplies everything
* that an applet normally gets from its container, so in all
* other respects it runs as an applet.
*/
public class HODDesktopFakeApplet extends HostOnDemand
	implements AppletContext {
	/**
	* The codebase to match the information about the 
	* applet/desktop you are trying to run
	*/
	private URL codeBase = null;
	/**
	* The documentbase to match the information about the 
	* applet/desktop you are trying to run
	*/
	private URL documentBase = null;
	/**
	* The parameters that are normally in any desktop/applet
	* These are calculated from information passed into the constructor
	* of this applet
	*/
	private Properties properties;

	/**
	* The image to return rather than null, so that the
	* HODMainGUI can add an image to the label without
	* causing an exception to be thrown
	*/
	private Image emptyImage;
	/**
	* The separator for the URLs created, depends on protocol
	* since HTTP is used on the web protocol for serving files.
	*/
	private String URLSeparator;
	/**
	* The frame for the parent.
	*/
	private Frame parentFrame = null;
	
	/**
	* Property names used for creating base properties for this applet.
	* The parameterFile is normally the name of the file in with all
	* of the default session information.
	*/
	private static final String PARAMETER_FILE = "parameterfile";
	
	/**
	* The user defined parameter file property.  This corresponds
	* to the udparams.txt file.
	*/
	private static final String USER_DEFINED_PARAMETER_FILE =
		"userdefinedparameterfile";

	/**
	* Get the environment that is held within HOD,
	* so that the environment that is used can be manipulated.
	* @return the environment that can be configured.
	*/
	public static Environment getEnvironment() { return env; }

	/**
	* Get the HODMainGUI for this, so that it can be further
	* controlled to allow for different attributes to manipulate.
	* @return HODMainGUI for this container
	*/
	public static HODMainGUI getHODMainGUI() { return hodmaingui; }

	/**
	* Create a new desktop, with a passed in string for the codeBase, which should
	* be a URL to the dataName passed in, for finding the information about the
	* defaults and configuration.
	* @param codeBaseString the string for the codeBase URL
	* @param dataName the name of the data directory below HODData
	*/
	public HODDesktopFakeApplet(String codeBaseString, String dataName) {
		// This is a 24x24 RGB image. An X is drawn on it from (8,8) to (16,16) and from (8,16) to
		// (16,8) at the end of the constructor. getImage hands back this same object for every
		// URL.
		emptyImage = new BufferedImage(24, 24,
			BufferedImage.TYPE_INT_RGB);
		// File.separator is kept unless the protocol is http, compared with case ignored; https,
		// file and the rest keep it. For example, with http and dataName "abc" the parameter file
		// becomes HODData/abc/params.txt.
		URLSeparator = File.separator;

		try {
			codeBase = new URL(codeBaseString);
			if(codeBase.getProtocol().toLowerCase().equals("http"))
				URLSeparator = "/";
			// hod.html is resolved against codeBase, so it replaces the last path segment unless
			// the codebase ends in a slash.
			documentBase = new URL(codeBase, "hod.html");
		} catch(MalformedURLException m) {
			// A malformed codebase leaves codeBase and documentBase null, and construction carries
			// on.
			m.printStackTrace();
		}

		// This is called from the constructor, so an overriding subclass runs it before its own
		// field initialisers and must not rely on them.
		properties = getBaseProperties();
		// so does not attempt to save the session in the applet/desktop code base
		properties.put("SessionPersist".toLowerCase(), "false");
		StringBuffer aPropFileBuff = new StringBuffer("HODData");
		aPropFileBuff.append(URLSeparator);
		aPropFileBuff.append(dataName);
		aPropFileBuff.append(URLSeparator);
		aPropFileBuff.append("params.txt");
		properties.put(PARAMETER_FILE, aPropFileBuff.toString());
		StringBuffer aUserDefinedParamFileBuff = new StringBuffer("HODData");
		aUserDefinedParamFileBuff.append(URLSeparator);
		aUserDefinedParamFileBuff.append(dataName);
		aUserDefinedParamFileBuff.append(URLSeparator);
		aUserDefinedParamFileBuff.append("udparams.txt");
		properties.put(USER_DEFINED_PARAMETER_FILE,
			aUserDefinedParamFileBuff.toString());

		Graphics g = emptyImage.getGraphics();
		g.drawLine(8,8,16,16);
		g.drawLine(8,16,16,8);
	}

	/**
	* sets the policy, since this is a desktop
	*/
	public void init() {
		// setPolicy(false) comes after super.init(), so it has the last word over the base
		// initialisation.
		super.init();
		// no policy is used for the desktop
		env.setPolicy(false);
	}

	/**
	* Get the appletContext from this object, which for all
	* purposes is itself.
	* @return the AppletContext that is for this object, which is
	* itself.
	*/
	public AppletContext getAppletContext() {
		// Returning itself lets code that expects a browser context call the AppletContext methods
		// below.
		return this;
	}

	/**
	* Get the codebase, which matches what it would typically be
	* to get the jar files to load.
	* @return the codebase for this applet
	*/
	public URL getCodeBase() {
		return codeBase;
	}

	/**
	* Get the documentbase, which points to the hod.html document
	* relative to the codebase.
	* @return the documentbase.
	*/
	public URL getDocumentBase() {
		return documentBase;
	}

	/**
	* Get an image.  A placeholder image is returned for any URL.
	* @return the placeholder image
	*/
	public Image getImage(URL aURL) {
		return emptyImage;
	}

	/**
	* Get the appropriate parameter from the properties for this
	* object.
	* @param aParameter the string parameter use as a key to information in the
	* created properties
	* @return the property at that parameter, null if no property is there.
	*/
	public String getParameter(String aParameter) {
		// The keys stored here are lower case, so the name is looked up in lower case.
		return properties.getProperty(aParameter.toLowerCase());
	}

	/**
	* Is programmable HOD, always true for this object.
	*/
	protected boolean isProgrammableHODMode() { return true; }

	/**
	* Create an empty properties.  This can be overridden
	* if you would like to create some default properties.
	* In the overridden properties you can have it create new objects
	* and return those, or you can override the returned object.
	* This is only called once during the construction
	* of this object.
	* @return the properties value for this object
	*/
	protected Properties getBaseProperties() { return new Properties(); }

	/**
	* Do nothing for this method, since this is not an applet context.
	* But this method must be implemented, since we are implementing AppletContext
	* @param aURL the URL of this desktop
	* @param target the target frame for the it to be displayed in.
	*/
	public void showDocument(URL aURL, String target) {
	}
	
	/**
	* Get the applet associated with this context, this always returns null.
	* This is because there is not an applet held with this object, since it isn't
	* an applet.
	* @param name the parameter of the named applet.
	* @return always returns null, since there are no applets here...
	*/
	public Applet getApplet(String name) {
		return null;
	}

	/**
	* Get the enumeration of Applets for this, the enumeration returned is always empty
	* just like the vector that it comes from is.
	* @return the enumeration that is always empty
	*/
	public Enumeration getApplets() {
		// A new empty enumeration is built on each call.
		return new Vector().elements();
	}

	/**
	* Get the audio clip for this desktop, this always returns null.
	* @param aURL the URL for the url clip to play
	*/
	public AudioClip getAudioClip(URL aURL) {
		return null;
	}

	/**
	* Show the document, does nothing, since this isn't an applet
	* but is required to be implemented.
	*/
	public void showDocument(URL url) {
	}

	/**
	* Show the status for this object, does nothing because
	* it is not necessary.
	*/
	public void showStatus(java.lang.String status) {
	}

	/**
	* Returns null, because the desktops currently don't have streams
	*/
	public Iterator getStreamKeys() {
		// Callers get null rather than an empty iterator and must check for it.
		return null;
	}

	/** 
	* Returns null, because there is no way to get the stream
	* unless it is an applet
	*/
	public InputStream getStream(String key) {
		return null;
	}

	/** 
	* Does nothing, since there is no space to hold the stream
	* unless it is an applet
	*/
	public void setStream(String key, InputStream stream)
		throws IOException {
	}
}
