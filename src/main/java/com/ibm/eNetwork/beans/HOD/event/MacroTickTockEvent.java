/*
 * Holds one timing tick for a running macro: the next screens being waited on and the total,
 * elapsed and remaining counts. The constructor sets all four values, and the class offers getters
 * only.
 */
package com.ibm.eNetwork.beans.HOD.event;

import com.ibm.eNetwork.beans.HOD.Macro;
import com.ibm.eNetwork.beans.HOD.MacroNextScreens;

public class MacroTickTockEvent extends HODEvent {
   private MacroNextScreens mns;
   int mTotal;
   int mElapsed;
   int mRemain;
    
   public MacroTickTockEvent(Macro macro, MacroNextScreens mns, int total, int elapsed, int remain) {
      super(macro);
      this.mns = mns;
      this.mTotal = total;
      this.mElapsed = elapsed;
      this.mRemain = remain;
   }
   
   public MacroNextScreens getNextScreens() {
      return mns;
   }
   
   public int getTotal() {
      return mTotal;
   }
   
   public int getElapsed() {
      return mElapsed;
   }
   
   public int getRemaining() {
      return mRemain;
   }
}
