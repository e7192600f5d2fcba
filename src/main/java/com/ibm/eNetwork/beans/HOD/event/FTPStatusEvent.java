/*
 * Carries an FTP status report: a message, an identifier, an error level and up to three argument
 * strings. The three shorter constructors chain down to the five-argument one, filling in empty
 * strings, NO_ERROR or a null info array. That constructor always builds a three-slot args array.
 * isError is true for any level above NO_ERROR.
 */
package com.ibm.eNetwork.beans.HOD.event;

/**
 *  This class is the event which is generated to report an FTP status
 *  message.
 */
public class FTPStatusEvent extends HODEvent
{
	/**
	 * Error levels
	 */
	public final static int NO_ERROR = 0;
	public final static int ERROR_1 = 1;
	public final static int ERROR_2 = 2;
	public final static int ERROR_3 = 3;
	
	private String message;
	private String id;
	private int errorLevel;
	private String[] args;

	public FTPStatusEvent(Object source) {
		this(source, "", "", NO_ERROR);
	}

	public FTPStatusEvent(Object source, String id, String message) {
		this(source, id, message, NO_ERROR);
	}

	public FTPStatusEvent(Object source, String id, String message, int errorLevel) {
		this(source, id, message, null, errorLevel);
	}

	public FTPStatusEvent(Object source, String id, String message,
		String[] info, int errorLevel) {
		super(source);
		this.message = message;
		this.id = id;
		this.errorLevel = errorLevel;
		// Copies at most three entries and leaves the rest null; for example, info of length 1
		// gives {info[0], null, null}, and a fourth entry is dropped.
		args = new String[3];
		if (info != null) {
			for (int i=0; i<args.length; ++i) {
				if (i < info.length)
					args[i] = info[i];
				else
					args[i] = null;
			}
		} else {
			for (int i=0; i<args.length; ++i)
				args[i] = null;
		}
	}

	/**
	 * This method returns the status message.
	 *
	 * @return the status message
	 */
	public String getMessage() { return message; }
	public String getID() { return id; }
	/**
	 * Indexes 3 and above return null instead of throwing, because args always has three slots.
	 */
	public String getArg(int i) {
		if (args.length > i)
			return args[i];
		return null;
	}
	/**
	 * Returns the event's own array, so changes made by the caller show up in later getArg calls.
	 */
	public String[] getArgs() { return args; }
	public boolean isError() { return errorLevel > NO_ERROR; }
	public int getErrorLevel() { return errorLevel; }
}
