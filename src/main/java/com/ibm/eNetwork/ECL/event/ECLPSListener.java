package com.ibm.eNetwork.ECL.event;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;

/**
 * Defines the interface that java objects use to receive notification 
 * from an ECLPS object when updates are made to the presentation space 
 * (PS). 
 */
public abstract interface ECLPSListener 
{
  /**
   * When a host event occurs, this method is called to report the event
   * back to the client.
   *
   * @param event  An ECLPSEvent that describes the event that occurred.
   */
  public void PSNotifyEvent(ECLPSEvent event);

  /**
   * When event notification has stopped, this method is called to
   * report it back to the client.
   *
   * @param event  An ECLPS that describes ECLPS instance that was stopped.
   * @param rc  An integer value describing why the event was stopped. 
   */
  public void PSNotifyStop(ECLPS event, int rc);

  /**
   * When an internal system error occurs this method is called
   * to report it.
   *
   * @param event  An ECLPS that describes the instance in which an error occurred.
   * @param rc  An ECLErr that describes the error that occurred.
   */
  public void PSNotifyError(ECLPS event, ECLErr rc);
}
