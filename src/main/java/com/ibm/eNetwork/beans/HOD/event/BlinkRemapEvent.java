package com.ibm.eNetwork.beans.HOD.event;

import com.ibm.eNetwork.beans.HOD.BlinkRemapData;

/**
 * Event that carries one BlinkRemapData; the constructor stores the reference it is given, and
 * getBlinkRemapData returns that same object, or null.
 */
public class BlinkRemapEvent extends HODEvent {
	BlinkRemapData data;
	
	/**
	 * BlinkRemapEvent constructor - used to supply the blink remap
	 * information for this event
	 * 
	 *  @param source - Object which is the source of the event
	 *  @param data - the remap information for the alternate color remap for blinking text specific to this instance of the event 
	 */
	public BlinkRemapEvent(Object source, BlinkRemapData data) {
		super(source);
		this.data = data;
	}
	
	/**
	 * getBlinkRemapData method - used to obtain the alt remap information
	 *
	 *  @return BlinkRemapData - of the event 
	 */
	public BlinkRemapData getBlinkRemapData() {
		return data;
	}
}
