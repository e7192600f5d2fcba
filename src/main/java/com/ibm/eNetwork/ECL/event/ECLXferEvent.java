package com.ibm.eNetwork.ECL.event;

import com.ibm.eNetwork.ECL.ECLXfer;

/**
 * Signifies events upon which a file transfer has started, ended,
 * or is being processed.	Typically, this class can be instantiated
 * if called from a file transfer API upon its operational status reflects
 *  STARTED, ENDED, or PROGRESS.
 */

public class ECLXferEvent extends ECLProgressEvent
{
	private String sourceFile;
	private String targetFile;
	private boolean receive;

	/**
	 * Constructs a ECLXfer event.
	 *
	 * @param source the ECLXfer file transfer object.
	 * @param bytesSent the number of bytes sent.
	 * @param sourceFile the file to be sent.
	 * @param targetFile the file on the receiving system for the transfer.
	 * @param receive is this a receive or a send?   ("receive" is relative to the user's PC, not the host!)
	 * <P>
	 * @see ECLEvent
	 */
	public ECLXferEvent(Object source, long bytesSent, String sourceFile, String targetFile, boolean receive)
	{
		// A total of -1 is passed through, so GetBytesToSend returns -1. The derived type is START
		// for 0 bytes sent and otherwise PROGRESS, never END unless bytesSent is also -1.
		this (source, bytesSent, -1, sourceFile, targetFile, receive);
	}

	/**
	 * Constructs a ECLXfer event.
	 *
	 * @param source the ECLXfer file transfer object.
	 * @param bytesSent the number of bytes sent.
	 * @param sourceFile the file to be sent.
	 * @param targetFile the file on the receiving system for the transfer.
	 * @param receive is this a receive or a send?	("receive" is relative to the user's PC, not the host!)
	 * @param type      updated status code
	 * @see ECLProgressEvent
	 * @see ECLEvent
	 */
	public ECLXferEvent(Object source, long bytesSent, String sourceFile, String targetFile, boolean receive, int type )
	{
		// The explicit type replaces whatever the -1 total would have derived.
		this (source, bytesSent, -1, sourceFile, targetFile, receive, type);
	}

	/**
	 * Constructs a ECLXfer event.
	 *
	 * @param source	 the ECLXfer file transfer object.
	 * @param bytesSent	 the number of bytes sent.
	 * @param bytesToSend the number of units that must be done.
	 * @param sourceFile  the file to be sent.
	 * @param targetFile  the file on the receiving system for the transfer.
	 * @param receive	  is this a receive or a send?  ("receive" is relative to the user's PC, not the host!)
	 * @see ECLProgressEvent
	 * @see ECLEvent
	 */
	public ECLXferEvent(Object source, 
								long   bytesSent, 
								long   bytesToSend, 
								String sourceFile, 
								String targetFile, 
								boolean receive)
	{
		// Type is derived by ECLProgressEvent from bytesSent and bytesToSend before these fields
		// are set. File names are stored as given and may be null.
		super(source, bytesSent, bytesToSend);

		this.sourceFile = sourceFile;
		this.targetFile = targetFile;
		this.receive	 = receive;
	}


	/**
	 * Constructs a ECLXfer event.
	 *
	 * @param source	  the ECLXfer file transfer object.
	 * @param bytesSent	  the number of bytes sent.
	 * @param bytesToSend the number of units that must be done.
	 * @param sourceFile  the file to be sent.
	 * @param targetFile  the file on the receiving system for the transfer.
	 * @param receive	  is this a receive or a send?  ("receive" is relative to the user's PC, not the host!)
	 * @param type	  updated status code
	 * @see ECLProgressEvent
	 * @see ECLEvent
	 */
	public ECLXferEvent( Object source,
								long   bytesSent,
								long   bytesToSend,
								String sourceFile,
								String targetFile,
								boolean receive,
								int type )
	{
		super(source, bytesSent, bytesToSend, type );

		this.sourceFile = sourceFile;
		this.targetFile = targetFile;
		this.receive	 = receive;
	}

	/**
	 * Returns the associated ECLXfer object (or the object which caused the notification)
	 * @return ECLXfer object
	 */
	public ECLXfer GetECLXfer() {
		// The constructors accept any Object, so a source that is not an ECLXfer throws
		// ClassCastException here.
		return (ECLXfer)GetSource();
	}

	/**
	 * Returns the source file for the transfer.
	 * @return source file of the transfer
	 */
	public String GetSourceFile() {
		return sourceFile;
	}

	/**
	 * Returns the target file for the transfer.
	 * @return target file of the transfer
	 */
	public String GetTargetFile() {
		return targetFile;
	}

	/**
	 * Returns the count of units sent to date.
	 * @return number of units sent
	 */
	public long GetBytesSent() {
		// Bytes and units are the same counter, so this only renames GetUnitsDone.
		return GetUnitsDone();
	}

	/**
	 * Returns the total number of units to send.
	 * @return number of units to send
	 */
	public long GetBytesToSend() {
		// This returns -1 for events built without a total.
		return GetUnitsToDo();
	}

	/**
	 * Determines directional flag as to whether file transfer is
	 * a Receive or Send operation.
	 *
	 * @return true if receive false if send
	 */
	public boolean IsReceive() {
		return receive;
	}

	/**
	 * Returns a String object representing this ECLXferEvent.
	 * @return a string representation of this object
	 */
	public String toString()
	{
		// This builds on ECLEvent.toString, so a null source throws here. Null file names print as
		// "null". Each field goes on its own indented line, for example "\n   type=1\n
		// src=a.txt".
		return new String(super.toString() + ": " +
								"\n   type="+GetType() +
								"\n   src="+GetSourceFile() +
								"\n   targ="+GetTargetFile() +
								"\n   bytesSent="+GetBytesSent() +
								"\n   bytesToSend="+GetBytesToSend() +
								"\n   receive="+IsReceive());
	}
}
