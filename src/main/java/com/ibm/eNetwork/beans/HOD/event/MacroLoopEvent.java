package com.ibm.eNetwork.beans.HOD.event;

import com.ibm.eNetwork.beans.HOD.Macro;
import com.ibm.eNetwork.beans.HOD.MacroScreen;

/**
 * Carries the screen the macro keeps repeating. msLoop is stored as given and may be null.
 */
public class MacroLoopEvent extends HODEvent {
   private MacroScreen msLoop;
   
   public MacroLoopEvent(Macro macro, MacroScreen msLoop) {
      super(macro);
      this.msLoop = msLoop;
   }
   
   /**
    * Returns a MacroScreen that contains the loop lines over
    * which the Macro is repeating.
    */
   public MacroScreen getScreen() {
      return msLoop;
   }
}
