package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

/**
 * The callback shares its name with the OIAEvent class it receives.
 */
public interface OIAListener extends EventListener {

  /**
   * When the OIA is updated the source of this event calls this
   * method on all registered OIAListeners.
   */
  public void OIAEvent(OIAEvent pse);

}
