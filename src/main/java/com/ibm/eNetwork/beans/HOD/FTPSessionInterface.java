package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.FTPCommandListener;
import com.ibm.eNetwork.beans.HOD.event.FTPFileListListener;
import com.ibm.eNetwork.beans.HOD.event.FTPFileProgressListener;
import com.ibm.eNetwork.beans.HOD.event.FTPStatusListener;

/**
 * A file-transfer session as the terminal drives it: it connects and logs on, runs the screen's
 * commands, and reports listings, progress, status and the state of the connection.
 */
public interface FTPSessionInterface extends FTPCommandListener
{
   public void startCommunication();

   public void stopCommunication();

   public boolean isCommStarted();

   public String getHost();

   public int getPort();

   public String getUserid();

   public void addCommListener(CommListener l);

   public void removeCommListener(CommListener l);

   public void addFTPStatusListener(FTPStatusListener l);

   public void removeFTPStatusListener(FTPStatusListener l);

   public void addFTPFileListListener(FTPFileListListener l);

   public void removeFTPFileListListener(FTPFileListListener l);

   public void addFTPFileProgressListener(FTPFileProgressListener l);

   public void removeFTPFileProgressListener(FTPFileProgressListener l);
}
