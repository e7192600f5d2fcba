package com.ibm.eNetwork.ECL.screenreco.event;

import java.util.EventListener;

/**
 * Interface For Screen Fields Events
 * <P>
 * ECLRecoDebugListener (An event class that is fired from an ECLScreen - debug
 * mode) implemented by implemented by the test case
 * <P>
 * Interface Methods:
 * <UL>
 * <LI>void Compared(ECLRecoDebugEvent )<BR>
 * Generated when an attempt to make a match
 * </UL>
 * 
 * @see com.ibm.eNetwork.ECL.screenreco.ECLScreen
 */
public interface ECLRecoDebugListener extends EventListener {
	/**
	 * The Compared method in the ECLRecoDebugListener is performed when a
	 * compare is made.
	 * 
	 * @param event
	 *            ECLRecoDebugEvent
	 */
	public void Compared(ECLRecoDebugEvent event);
}
