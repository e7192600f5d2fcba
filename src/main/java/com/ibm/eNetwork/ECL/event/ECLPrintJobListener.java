/*
 * Receives print job events through one callback that returns a boolean.
 */
package com.ibm.eNetwork.ECL.event;

import java.util.EventListener;

public interface ECLPrintJobListener extends EventListener 
{
	public boolean ECLPrintJobNotification(ECLPrintJobEvent e);
}
