package com.ibm.eNetwork.ECL.event;

/**
 * Signifies the progress of an ECL operation.
 * <P>
 */
public class ECLProgressEvent extends ECLEvent
{
	public static final int START          =       0;
	public static final int PROGRESS       =       1;
	public static final int END            =       2;
	public static final int CANCEL         =       3;

	private int  type;
	private long unitsDone;
	private long unitsToDo;

	/**
	 * Constructs an ECLProgressEvent for the requested operation, using the
	 * number of units done to number of units to do ratio to signify the 
	 * progress.
	 *
	 * @param source    the object on which the event initially occurred.
	 * @param unitsDone the number of units that are done.
	 * @param unitsToDo the total number of units that must be done.
	 */
	public ECLProgressEvent(Object source, long unitsDone, long unitsToDo)
	{
		super(source);
		this.unitsDone   = unitsDone;
		this.unitsToDo   = unitsToDo;

		// Equality is tested first, so 0 of 0 gives END, not START. (0,10) gives START, (5,10)
		// gives PROGRESS and (10,10) gives END. CANCEL is never derived here, and done greater
		// than to-do gives PROGRESS.
		if (unitsDone == unitsToDo)
			type = END;
		else if (unitsDone == 0)
			type = START;
		else
			type = PROGRESS;
	}

	/**
	 * Constructs an ECLProgressEvent for the requested operation, using the
	 *  provided 'type' to signify progress of the operation.
	 *
	 * @param source    the object on which the event initially occurred.
	 * @param unitsDone the number of units that are done.
	 * @param unitsToDo the total number of units that must be done.
	 * @param type      updated status code
	 */
	public ECLProgressEvent( Object source, long unitsDone, long unitsToDo, int type )
	{
		this( source, unitsDone, unitsToDo );
		// The derived type is overwritten, so the caller's type always wins. Any int is accepted.
		this.type = type;
	}


	/**
	 * Returns the operation type (START, PROGRESS, END, CANCEL)
	 * @return progress operation type
	 */
	public int       GetType(){    return type;  }

	/**
	 * Returns the number of units done to date on operation.
	 * @return long number of units done
	 */
	public long      GetUnitsDone()
	{
		return unitsDone;
	}
	/**
	 * Returns the number of units to complete operation.
	 * @return long number of units to do
	 */
	public long      GetUnitsToDo()
	{
		return unitsToDo;
	}
}
