package com.ibm.eNetwork.ECL.event;

/**
 * This  class  defines  the base class for all ECL events.  A class can
 * inherit  from  this  class, or use objects of this class directly.
 * It carries an object describing the ECL event.
 * <P>
 */
public class ECLEvent
{
	private Object  source;

	/**
	 * Constructs an ECLEvent with its source.
	 *
	 * @param source  an object represents an ECL event.
	 */
	public ECLEvent(Object source) 
	{
		// The source is stored as given with no null check. A null source is only noticed later,
		// in toString.
		this.source= source;
	}

	/**
	 * Returns an object for the ECL event.
	 *
	 * @return An Object.
	 */
	public Object GetSource() 
	{
		return source;
	}

	/**
	 * Returns a string object for the ECL event.
	 *
	 * @return A String.
	 */
	public String toString() 
	{
		// This calls source.toString(), so an event built with a null source throws
		// NullPointerException here.
		return super.toString()+":  "+source.toString();
	}
}
