package com.ibm.eNetwork.beans.HOD.event;

import java.util.Vector;

/**
 * This class is the event which carries the file contents of the
 * current local or remote directory.
 */
public class FTPFileListEvent extends HODEvent{
	
	private boolean isLocal;
	private Vector fileInfo ;
	/**
	 * This stays null when the event is built with the four-argument constructor.
	 */
	private Vector fileList;
	/**
	 * Only the directory that matches isLocal is set; the other one stays null.
	 */
	private String localDir, remoteDir;
	
	/**
	 *  This constructor is for the event.
	 *
	 *  @param  source  - the object that generated the event
	 *  @param  local	- true if this is for local file list, false for remote file list
	 *  @param  data    - the file contents
	 *  @param  curDir  - the current directory 
	 */
	public FTPFileListEvent(Object source,boolean local,Vector data,String curDir) {
		super(source );
		this.isLocal = local;
		this.fileInfo = data;
		if(isLocal)
			localDir = curDir;
		else 
			remoteDir = curDir;
	}
	
	/**
	 *  This constructor is for the event.
	 *
	 *  @param  source  - the object that generated the event
	 *  @param  local	- true if this is for local file list, false for remote file list
	 *  @param  data    - the file contents
	 *  @param  curDir  - the current directory 
	 *  @param  files   - the names of each file 
	 */
	public FTPFileListEvent(Object source,boolean local,Vector data,String curDir, 
		Vector files) {
		super(source );
		this.fileList = files;
		this.isLocal = local;
		this.fileInfo = data;
		if(isLocal)
			localDir = curDir;
		else 
			remoteDir = curDir;
	}
	
	/**
	 * This method indicates whether this is a local file list.
	 *
	 * @return true if this is a local file list, false otherwise
	 */
	public boolean isLocal() {
		return isLocal;
	}
	
	/**
	 * This method indicates whether this is a remote file list.
	 *
	 * @return true if this is a remote file list, false otherwise
	 */
	public boolean isRemote() {
		return !isLocal;
	}
	 
	/**
	 * This method returns the current remote directory.
	 *
	 * @return the current remote directory, or null for a local file list
	 */
	public String getRemoteDir() {
		// There is no side check here because remoteDir is already null for a local list.
		return remoteDir;
	}
	
	/**
	 * This method returns the file contents of the current remote directory.
	 *
	 * @return the file contents, or null for a local file list
	 */
	public Vector getRemoteFileInfo() {
		// fileInfo holds only one side's data, so the getters checked by side return null for the
		// other side.
		if(isRemote())
			return fileInfo;
		else 
			return null;
	}

	   /**
		* Getter method - returns a Vector of a list of each FTP file or 
		* sub-directory, or null for a local file list
		*/
	public Vector getRemoteFileList() {
		if(isRemote())
			return fileList;
		else 
			return null;
	}
	 
	/**
	 * This method returns the current local directory.
	 *
	 * @return the current local directory, or null for a remote file list
	 */
	public String getLocalDir() {
		if(isLocal())
			return localDir;
		else
			return null;
	}
	
	/**
	 * This method returns the file contents of the current local directory.
	 *
	 * @return the file contents, or null for a remote file list
	 */
	public Vector getLocalFileInfo() {
		if(isLocal())
			return fileInfo;
		else 
			return null;
	}
	
}
