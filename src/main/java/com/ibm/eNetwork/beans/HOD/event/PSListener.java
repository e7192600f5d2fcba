package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

/**
 * The callback name matches the PSEvent class it receives.
 */
public interface PSListener extends EventListener {

  /**
   * When the PS is updated the source of this event calls this
   * method on all registered PSListeners.
   * @see com.ibm.eNetwork.beans.HOD.PS
   * @see com.ibm.eNetwork.beans.HOD.SS
   */
  public void PSEvent(PSEvent pse);

}
