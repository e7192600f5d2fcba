package com.ibm.eNetwork.beans.HOD.event;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.beans.HOD.FTPSession;
import com.ibm.eNetwork.beans.HOD.FTPTerminal;

/**
 *  This class is the event which is generated when the status of the 
 *  communications occurs.
 */
public class FTPCommEvent extends CommEvent {
	
	/**
	 *  Determines if this is a secure connection
	 */
	 private boolean ssl = false;
	 /**
	  * This stays null until setCipherSuite is called, and ssh likewise stays false until setSSH
	  * is called.
	  */
	 private String cipherSuite = null;
	 private boolean ssh = false;

	/**
	 *  This constructor is for the event.
	 *
	 *  @param  source The source object (FTPSession )
	 *  @param  cs     The communications status
	 *  @param  ssl	   The communications encryption status
	 */
	public FTPCommEvent(Object source, int cs, boolean ssl) {
		// This uses the two-argument parent constructor, so no ECLErr is stored; getECLErr is also
		// overridden to return null.
		super(source, cs);
		this.ssl = ssl;
	}
	
	/**
	 *  Determines if this is a secure connection.
	 *
	 *  @return ssl true if this is a secure connection; false otherwise.
	 */
	 public boolean isSSL() {
	 	return ssl;
	 }
	
	/**
	 *  Sets cipherSuite value
	 *
	 */
	 public void setCipherSuite(String suite) {
	 	cipherSuite = suite;
	 }
	
	/**
	 *  Retriever method
	 *  
	 *  @return cipherSuite
	 */
	 public String getCipherSuite() {
	 	return cipherSuite;
	 }
	
	public boolean isSSH() { return ssh; }
	
	public void setSSH(boolean on) { ssh = on; }
	
	/**
	 *  This method will return the host name or IP address of the server.
	 *
	 *  @return hostName - host name or IP address of the server
	 */
	public String getHost() {
		// This resolves through the getSLPHost override below, which reads the host from an
		// FTPSession or FTPTerminal source and returns null for any other source.
		return getSLPHost();
	}
	
	/**
	 *  This method will return the port number of the server.
	 *                                                                    
	 *  @return portNumber - specifies the port number
	 */
	public int getPort() {
		return getSLPPort();
	}
	
	/**
	 * Always returns false. Inherited method is not used for this event
	 *
	 * @return false
	 */
	public boolean isDeviceNameReady() {
		return false;
	}
	
	/**
	 * Always returns null. Inherited method is not used for this event
	 *
	 * @return null
	 */
	public String getDeviceName() {
		return null;
	}
	
	/**
	 * This method will return the host name or IP address of the server
	 * the session is connected to.
	 * 
	 * @return host name or IP address of the server, null otherwise.
	 */
	public String getSLPHost() {
		if(this.getSource() instanceof FTPSession)
			return ((FTPSession)this.getSource()).getHost();
		else if(this.getSource() instanceof FTPTerminal)
			return ((FTPTerminal)this.getSource()).getHost();
		else
			return null;
	}
	
	/**
	 * This method will return the port number of the server the session is 
	 * currently connected to.
	 * @return the port number of the server the session is connected to, -1 otherwise.
	 */
	public int getSLPPort() {
		// This returns -1 for any other source, whereas the parent returns 0 when it has no
		// session.
		if(this.getSource() instanceof FTPSession)
			return ((FTPSession)this.getSource()).getPort();
		else if(this.getSource() instanceof FTPTerminal)
			return ((FTPTerminal)this.getSource()).getPort();
		else
			return -1;
	}
	
	
	
	/**
	 * This method will not return a valid workstationID.
	 * Always returns false. Inherited method is not used for this event
	 *
	 * @return false
	 */
	public boolean isWorkstationIDReady() {
		return false;
	}
	
	/**
	 * This method will not return a valid workstationID.
	 * Always returns null. Inherited method is not used for this event
	 *
	 * @return null
	 */
	public String getWorkstationID() {
		return null;
	}

	/**
	 * Inherited method is not used for this event
	 *
	 * @return null
	 */
	public ECLErr getECLErr() {
		return null;
	}

}
