package com.ibm.eNetwork.beans.HOD.event;

import java.awt.Insets;
import java.net.URL;
import java.util.EventObject;

/**
 *  An event issued as a result of screen interaction.
 *  This event is issued when the selection condition is met.
 */
public class ScreenEvent extends EventObject {
	/**
	 * Every constructor overwrites type. unselectedFor stays -1 until setUnselectedFor() is
	 * called.
	 */
	private int type=-1;
	private Insets insets=null;
	private URL url=null;
	private int unselectedFor=-1;
	
	/**
	 * A ScreenBox (ScreenEventSource) was selected. 
	 * Used in ScreenEventSource.type =  BOX_SELECTED .
	 */
	public static final short BOX_SELECTED   =  0;

	/**
	 * A ScreenBox (ScreenEventSource)  was Un-selected. 
	 * Used in ScreenEventSource.type =  BOX_UNSELECTED .
	 */
	public static final short BOX_UNSELECTED =  1;

	/**
	 * A ScreenURL (ScreenEventSource) was selected. 
	 * Used in ScreenEventSource.type =  URL_SELECTED .
	 */
	public static final short URL_SELECTED     =  2;

	/**
	 * Constructs an ScreenEvent object.
	 *
	 * @param source The object designated as the source of the Event. 
	 * @param type   The type of Event. 		  
	 * @param insets The new insets when created. 		  
	 * @param url    The URL when created. 		  
	 * 
	 */
	public ScreenEvent(Object source, int type, Insets insets, URL url) {
		// The constants are short while type is an int, so compare getType() against them
		// directly.
		super(source);
		this.type  = type;
		this.insets= insets;
		this.url	 = url;
	}

	/**
	 * Overloaded Constructor for no Interest in Insets location nor URL Code.  
	 * Triggers Insets equal to 0,0,0,0.
	 */
	public ScreenEvent(Object source, int type) {
	
		// Each call creates a new zero Insets, so no two events share one instance.
		this(source, type, new Insets(0,0,0,0), null);
	}

	/**
	 * Overloaded Constructor for Interest in URL only.
	 * Uses Insets equal to 0,0,0,0.
	 */
	public ScreenEvent(Object source, int type, URL url) {
		this(source, type, new Insets(0,0,0,0), url);
	}

	/**
	 * Overloaded Constructor for Interest in Insets only.
	 * Does not trigger URL.
	 */
	public ScreenEvent(Object source, int type, Insets insets) {
		this(source, type, insets, null);
	}

	/**
	 * Returns the type of ScreenEvent occurring.
	 */
	public int getType() {
		return type;
	}

	/**
	 * Returns the event's Insets.
	 */
	public Insets getInsets() {
		// Returns the stored Insets object itself, so changes made to it are seen by every later
		// reader.
		return insets;
	}

	/**
	 * Returns the event's URL.
	 */
	public URL getURL() {
		return url;
	}

	/**
	 * Returns the time of the source being Unselected
	 */
	public int getUnselectedFor() {
		return unselectedFor;
	}


	public void setUnselectedFor(int unselectedFor) {
		this.unselectedFor = unselectedFor;
	}
}
