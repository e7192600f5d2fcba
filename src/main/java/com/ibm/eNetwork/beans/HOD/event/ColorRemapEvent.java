package com.ibm.eNetwork.beans.HOD.event;

import com.ibm.eNetwork.beans.HOD.ColorRemapData;

/**
 * Event that carries one ColorRemapData; the constructor stores the reference it is given, and
 * getColorRemapData returns that same object, or null.
 */
public class ColorRemapEvent extends HODEvent {
    ColorRemapData data;
    
    /**
	 * ColorRemapEvent constructor - used to supply the color remap
	 * information for this event
	 * 
	 *  @param source - Object which is the source of the event
     *  @param data - the remap information for this instance of a custom remap action 
	 */
    public ColorRemapEvent(Object source, ColorRemapData data) {
        super(source);
        this.data = data;
    }

    /**
	 * getColorRemapData method - used to obtain the remap information
	 *
	 *  @return ColorRemapData - of the event 
	 */
    public ColorRemapData getColorRemapData() {
        return data;
    }
}
