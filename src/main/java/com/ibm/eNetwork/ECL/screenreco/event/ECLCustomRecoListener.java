package com.ibm.eNetwork.ECL.screenreco.event;

/**
 * Interface For Screen Object Events
 * 
 * <PRE>
 * ECLCustomRecoListener (An event class that is fired from an ECLCustomField)
 *         implemented by implemented by the caller who set the Custom Field
 * 
 *         Interface Methods: DoReco() - Generated when an attempt to make a
 *         match
 *         </PRE>
 * 
 * @see com.ibm.eNetwork.ECL.screenreco.ECLScreenEvent
 * @see com.ibm.eNetwork.ECL.screenreco.event.ECLCustomRecoListener
 */

public interface ECLCustomRecoListener {

	/**
	 * Performs a "custom" match test and returns true (matches) or false (no
	 * match).
	 * <P>
	 * 
	 * @param event
	 *            ECLCustomRecoEvent
	 * @return boolean - true (matches), false (not a match)
	 */
	public boolean DoReco(ECLCustomRecoEvent event);
}
