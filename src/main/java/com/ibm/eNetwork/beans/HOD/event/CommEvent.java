package com.ibm.eNetwork.beans.HOD.event;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.beans.HOD.SessionInterface;

/**
 *  This class is the event which is generated when the status of the 
 *  communications changes in the session.
 */
public class CommEvent extends HODEvent {

	/**
	 *  Specifies the communications status at the time of the event
	 */
	 int commStatus;
	 /**
	  * The two-argument constructor leaves this null, so getECLErr then returns null.
	  */
	 ECLErr err = null;

	/**
	 *  This constructor is for the event.
	 *
	 *  @param  source The source object (a SessionInterface)
	 *  @param  cs     The communications status
	 */
	public CommEvent(Object source, int cs) {
		super(source);
		this.commStatus = cs;
		this.err = null;
	}

	/**
	 *  This constructor is for the event.
	 *
	 *  @param  source The source object (a SessionInterface)
	 *  @param  cs     The communications status
	 *  @param  err    Error information
	 */
	public CommEvent(Object source, int cs, ECLErr err) {
		super(source);
		this.commStatus = cs;
		this.err = err;
	}

	/**
	 *  This method returns the integer value of the communications status.
	 *
	 *  @return int - the communications status
	 */
	public int getCommStatus() {
		return commStatus;
	}

	/**
	 *  This method is a convenience method which tests the status against
	 *  the value indicating that the session is ready.
	 *
	 *  @return true if the communications status is ready
	 */
	public boolean isCommReady() {
		// 5 is the "ready" communications status
		return (commStatus == 5);
	}

	/**
	 *  This method asks the event's source session whether the device name
	 *  is ready.
	 *
	 *  @return true if the device name is ready; false if there is no session
	 */
	public boolean isDeviceNameReady() {
		boolean b = false;
		// The session is fetched from the source on every call, so the answer reflects the session
		// when the method is called, not when the event was made.
		ECLSession x = this.GetDeviceName();
		if (x != null)
			b = x.IsDeviceNameReady();
		return b;
	}

	/**
	 *  This method gives an indication from the event's source session that 
	 *  the devicename has changed.
	 *
	 *  @return true if the devicename has changed; false if there is no session
	 */
	public boolean isDeviceNameChanged() {

		boolean b = false;
		ECLSession x = this.GetDeviceName();
		if (x != null)
			b = x.isDeviceNameChanged();
		return b;
	}

	/**
	 *  This method gets the devicename of the event's source session.
	 *
	 *  @return the devicename, or null if there is no session
	 */
	public String getDeviceName() {

		String x = null;
		ECLSession y = this.GetDeviceName();
		if (y != null)
			x = y.GetDeviceName();
		return x;
	}
	
	/**
	 *  This method will return the host name or IP address of the session.
	 *
	 *  @return hostName - host name or IP address, or null if there is no session
	 */
	public String getSLPHost() {
		String x = null;
		ECLSession y = this.GetDeviceName();
		if (y != null)
			x = y.GetHost();
		return x;
	}
						
	/**
	 *  This method will return the port number of the session.
	 *                                                                    
	 *  @return portNumber - specifies the port number, or 0 if there is no session
	 */
	public int getSLPPort() {
		// This is 0 when there is no session, while the FTPCommEvent override returns -1 for a
		// source it does not recognise.
		int x = 0;
		ECLSession y = this.GetDeviceName();
		if (y != null)
			x = y.GetPort();
		return x;
	}

	/**
	 *  This method asks the event's source session whether the
	 *  workstationID is ready.
	 *
	 *  @return true if the workstationID is ready; false if there is no session
	 */
	public boolean isWorkstationIDReady() {
		boolean b = false;
		ECLSession x = this.GetDeviceName();
		if (x != null)
			b = x.IsWorkstationIDReady();
		return b;
	}

	/**
	 *  This method returns the workstationID of the event's source session.
	 *
	 *  @return the workstationID, or null if there is no session
	 */
	public String getWorkstationID() {
		String x = null;
		ECLSession y = this.GetDeviceName();
		if (y != null)
			x = y.GetWorkstationID();
		return x;
	}


	/**
	 *  This method returns the error that occured at the time of the event.
	 *
	 *  @return the error, or null if none was given
	 */
	public ECLErr getECLErr() {
		return err;
	}

	/**
	 * The source must be a SessionInterface, or this cast throws ClassCastException. Every session
	 * query above goes through here, so a null session makes each of them return its default:
	 * false, null or 0.
	 */
	private ECLSession GetDeviceName() {
		return ((SessionInterface)source).getECLSession();
	}
}
