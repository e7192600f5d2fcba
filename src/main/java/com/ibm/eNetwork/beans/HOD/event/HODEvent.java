package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventObject;

/**
 *  This base class serves to define the interface for for all HOD
 *  event objects.
 */
public abstract class HODEvent extends EventObject
{
  /**
   * Once consume sets this, nothing here clears it.
   */
  private boolean consumed = false;

  protected HODEvent(Object source)
  {
    super(source);
  }

  /**
   * Lets the event be given a different source after it is created.
   */
  public final void setSource(Object source)
  {
    super.source = source;
  }

  public final void consume()
  {
    consumed = true;
  }

  public final boolean isConsumed()
  {
    return consumed;
  }
}
