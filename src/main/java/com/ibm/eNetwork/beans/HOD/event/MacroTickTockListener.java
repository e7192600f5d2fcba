package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

/**
 * Each call gets its own event, whose values never change after construction.
 */
public interface MacroTickTockListener extends EventListener {
   /**
    * Called while an instruction is running, with the total, elapsed
    * and remaining time.
    */
  public void macroTickTockEvent(MacroTickTockEvent mtte);
}
