package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

/**
 * This interface is appropriate for handling progress information for
 * FTP file transfers.
 */
public interface FTPFileProgressListener extends EventListener {
	
	/**
	 * This method should be called to provide notification of a transfer 
	 * operation with the FTP host
	 *
	 * @param fte the FTPFileProgressEvent
	 */
	public void FTPFileProgress(FTPFileProgressEvent fte);
}
