package com.ibm.eNetwork.HOD.common;

import java.util.EventListener;

/**
 * Finite State Machine
 * System independent FSM
 *
 */

public interface FSMListener
  extends EventListener {

  /**
   * Called from the FSM when there is a state change.
   * @param source
   * @param output
   */
  public void fsmTransition(FSM source,
      String output);
}
