package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

/**
 *  This interface is appropriate for the dynamic update of comm status
 *  values for the user constructed object.
 */
public interface CommListener extends EventListener {
	/**
	 * The method has the same name as the event class it receives.
	 */
	public void CommEvent(CommEvent ce);
}
