package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

/**
 *  This interface is appropriate for the dynamic update of values for
 *  color fields.
 */
public interface ColorBarListener extends EventListener {
	/**
	 * Takes a plain Object, so implementations must check its type themselves.
	 */
	public void update(Object e);
}
