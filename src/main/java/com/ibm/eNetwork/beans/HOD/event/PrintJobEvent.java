package com.ibm.eNetwork.beans.HOD.event;

public class PrintJobEvent extends HODEvent {

    /**
     * Only the constructors set these fields, and there are no setters.
     */
    private int event;
    private int eventCode;
    private String eventExtraInformation;

    /*
     * Normal event constructor
     * @param s	- source of the event
     * @param event - event id
     * @param eventCode - indicate result of event 
     */
    public PrintJobEvent(Object s, int event, int eventCode,
	    String eventExtraInformation) {
	super(s);
	this.event = event;
	this.eventCode = eventCode;
	this.eventExtraInformation = eventExtraInformation;
    }

    /*
     * Initial event constructor
     * @param s	- source of the event
     * @param event - event id
     */
    public PrintJobEvent(Object s, int event) {
	// This form leaves eventCode at 0 and eventExtraInformation null. A code of 0 therefore cannot
	// tell this form from an explicit code of 0.
	super(s);
	this.event = event;
    }

    /*
     * The event id
     */
    public int getEvent() { return event; }

    /*
     * The code pertaining to the event, generally this value
     * will be set to indicate the status of the event.
     */
    public int getEventCode() { return eventCode; }

    /*
     * Where needed, additional information pertaining to
     * the event.
     */
    public String getEventExtraInformation() {
	return eventExtraInformation;
    }
}
