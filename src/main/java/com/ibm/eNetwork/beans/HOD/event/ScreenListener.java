package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

/**
 * Implementations must supply all three callbacks even if only one is needed. Each callback
 * receives a ScreenEvent.
 */
public interface ScreenListener extends EventListener {

	/**
	 * When a ScreenEventSource has the Selection Element defined
	 * and the selection condition is met,
	 * a ScreenEvent is generated.
	 *
	 * @see com.ibm.eNetwork.beans.HOD.ScreenBox
	 * @see com.ibm.eNetwork.beans.HOD.ScreenURL
	 */
	public void boxSelected(ScreenEvent se);

	/**
	 * When a ScreenEventSource that has the UnSelection Element defined
	 * and the UnSelection condition is met,
	 * a ScreenEvent is generated.
	 *
	 * @see com.ibm.eNetwork.beans.HOD.ScreenBox 
	 * @see com.ibm.eNetwork.beans.HOD.ScreenURL
	 */
	public void boxUnSelected(ScreenEvent se);

	/**
	 * When a ScreenURL is selected,
	 * a ScreenEvent is generated.
	 *
	 * @see com.ibm.eNetwork.beans.HOD.ScreenURL
	 */
	public void URLSelected(ScreenEvent se);

}
