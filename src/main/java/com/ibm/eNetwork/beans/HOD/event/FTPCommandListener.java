/*
 * Listeners implement command to receive each FTPCommandEvent passed to them.
 */
package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

public interface FTPCommandListener extends EventListener{
	public void command(FTPCommandEvent fce);
}
