package com.ibm.eNetwork.ECL.event;

/**
 * An interface defining methods to receive <code>graphics</code> 
 * operations for the <code>ECLPS</code> presentation space.
 *
 * @see  ECLPSGraphicsEvent
 */
public abstract interface ECLPSGraphicsListener 
{
  /**
   * Notifies that a graphics event has occurred.
   *
   * @param event  An Event that describes the graphics event.
   */
  public void graphicsEvent(ECLPSGraphicsEvent event);

  /**
   * Notifies the graphics area to be updated.
   *
   * @param event  An event that describes the graphics update event.
   */
  public void graphicsUpdated(ECLPSGraphicsEvent event);
}
