package com.ibm.eNetwork.beans.HOD.event;

import com.ibm.eNetwork.beans.HOD.FTPSessionInterface;

/**
 * This class is the event which is generated when a file is being transferred.
 *
 */
public class FTPFileProgressEvent extends HODEvent {
	public final static int START 		= 0;
	public final static int PROGRESS	= 1;
	public final static int END			= 2;
	public final static int CANCEL		= 3;
	
	public final static long UNKNOWN_FILE_SIZE = -1;
	
	private long bytesSent, bytesToSend;
	private boolean receive;
	private String localFile, remoteFile;
	private int type;

	public FTPFileProgressEvent (Object source, long bytesSent, String localFile, String remoteFile,
		boolean receive) {
		// With no total the size is UNKNOWN_FILE_SIZE, so a positive byte count always gives
		// PROGRESS and never END.
		this(source, bytesSent, UNKNOWN_FILE_SIZE, localFile, remoteFile, receive, -1);
	}


	/**
	 * Constructor for this class
	 *
	 * @param source - the source of the event (FTPSession)
	 * @param bytesSent - the number of bytes sent to (or received from) the
	 *		  server
	 * @param total - the size of the file
	 * @param localFile - the name of the file on the client
	 * @param remoteFile - the name of the file on the host
	 * @param receive - <code> true </code> if this event is for a file 
	 *				    receive (GET) , <code> false </code> for
	 *					a file send (PUT)
	 */
	public FTPFileProgressEvent (Object source, long bytesSent, long total,
		String localFile, String remoteFile, boolean receive) {
		this(source, bytesSent, total, localFile, remoteFile, receive, -1);
	}


	public FTPFileProgressEvent (Object source, long bytesSent, long total,
		String localFile, String remoteFile, boolean receive, int type) {
		super(source);
		this.localFile = localFile;
		this.remoteFile = remoteFile;
		this.receive = receive;
		this.bytesSent = bytesSent;
		bytesToSend = total;
		// A positive type wins. With -1 or 0 the type is worked out from the counts, so START is
		// only ever derived. Examples: -1 bytes gives CANCEL; 0 of 1000 gives START; 500 of 1000
		// gives PROGRESS; 1000 of 1000 gives END; 0 of 0 gives END; 300 of unknown gives PROGRESS.
		if (type > 0)
			this.type = type;
		else if (bytesSent < 0) {
			this.type = CANCEL;
		} else if (bytesSent == 0 && total != 0) {
			this.type = START;
		} else if (bytesSent < total) {
			this.type = PROGRESS;
		} else if (total < 0) { // unknown file size
			this.type = PROGRESS;
		} else if (bytesSent >= total) {
			this.type = END;
		}
	}

	/**
	 * This method returns the source of the event as an FTP session
	 *
	 * @return the source, or null if it is not an FTPSessionInterface
	 */
	public FTPSessionInterface getFTPSession() {
		if (getSource() instanceof FTPSessionInterface)
			return (FTPSessionInterface) getSource();
		return (FTPSessionInterface) null;
	}

	/**
	 * This method returns the source of the event
	 *
	 * @return Reference to the source of the event
	 */
	public Object getSource() {
		return (super.source);
	}

	/**
	 * This method returns the local filename of the file corresponding
	 * to this event
	 *
	 * @return Name of the local file in the transfer
	 */
	public String getLocalFile() {
		return localFile;
	}

	/**
	 * This method returns the remote filename of the file corresponding
	 * to this event
	 *
	 * @return Name of the remote file in the transfer
	 */
	public String getRemoteFile() {
		return remoteFile;
	}

	/**
	 * This method returns the number of bytes sent to or receieved from
	 * the server.
	 *
	 * @return The number of bytes sent/received
	 */
	public long getBytesSent() {
		return bytesSent;
	}

	/**
	 * This method returns the number of bytes that ought to be sent
	 * to the server. If file length is unknown, this may be negative
	 *
	 * @return Number of bytes to be sent/received
	 */
	public long getBytesToSend() {
		return bytesToSend;
	}

	/**
	 * This method is <code> true </code> when the transfer is a receive of
	 * a file from the server, and <code> false </code> if this is a send
	 * of a file to the server
	 *
	 * @return <code> true </code> if the transfer is a receive from the
	 *         server (GET)
	 */
	public boolean isReceive() {
		return receive;
	}

	public int getType() {
		return type;
	}

	public String toString() {
		return new String(super.toString()+": " + "\n   type=" + getType()
			+ "\n   local=" + getLocalFile()
			+ "\n   remote=" + getRemoteFile()
			+ "\n   bytesSent=" + getBytesSent()
			+ "\n   bytesToSend=" + getBytesToSend()
			+ "\n   receive=" + isReceive()
			);
	}
}
