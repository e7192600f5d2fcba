package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

/**
 *  This interface is appropriate for receiving updated file lists
 *  for the user constructed object.
 */
public interface FTPFileListListener extends EventListener {
	
	/**
	 * This method is called when a file list is available.
	 *
	 * @param fle - the FTPFileListEvent object that contains the file list
	 * and the current directory
	 */
	public void FTPFileList(FTPFileListEvent fle);
}
