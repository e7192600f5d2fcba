package com.ibm.eNetwork.ECL.event;

/**
 * Signifies a status change of a named VT printer listener.
 */


public class VTPrinterEvent extends ECLEvent
{

	/**
	 * Listener was (re)started successfully
	 */
	public static final int STARTED  = 1;
	/**
	 * These are sequential status values, not bit flags.
	 */
	public static final int STOPPED  = 2;
	public static final int READY    = 3;
	public static final int ERROR    = 4;
	/**
	 * status is not checked against the constants above, so any int is stored and returned.
	 */
	private int	            status;
	private String	         name;

	public VTPrinterEvent(Object source, String listenerName, int status) {
		super(source);
		this.status = status;
		this.name   = listenerName;
	}

	public int     status()  {
		return status;
	}

	public String  name()    {
		return name;
	}

}
