package com.ibm.eNetwork.beans.HOD.event;

import com.ibm.eNetwork.beans.HOD.Macro;
import com.ibm.eNetwork.beans.HOD.MacroException;
import com.ibm.eNetwork.beans.HOD.MacroManager;
import com.ibm.eNetwork.beans.HOD.MacroPrompts;

/**
 * Event indicating the user button selected from the MacroUserMsgBox dialog.
 * <P>
 * Related class or interface
 * <UL>
 * <LI>{@link com.ibm.eNetwork.beans.HOD.MacroPrompts MacroPrompts}
 * <LI>{@link com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener#macroPromptEvent MacroRuntimeListener.macroPromptEvent()} Callback event
 * </UL>
 */
public class MacroPromptEvent extends HODEvent {
   private MacroPrompts mpPrompts;
   /**
    * Stays false unless a listener calls setCancel(true).
    */
   private boolean bCancel = false;
    
   public MacroPromptEvent(Macro macro, MacroPrompts mp) {
      super(macro);
      mpPrompts = mp;
   }
   
   /**
    * Returns the MacroPrompts defined for the Macro
    * @return MacroPrompts the MacroPrompts this event was created with.
    */
   public MacroPrompts getPrompts() {
      return mpPrompts;
   }
   
    /** Sets the MacroPrompts on the source Macro or MacroManager.
    */
   public void setPrompts(MacroPrompts mp) throws MacroException {
      // Writes to the source, not to this event, so getPrompts() still returns the prompts given
      // to the constructor.
      Object src = getSource();
      
      // A source that is neither a Macro nor a MacroManager is left unchanged, and no exception is
      // thrown.
      if (src instanceof Macro)
         ((Macro)src).setPrompts(mp);
      else if (src instanceof MacroManager)
         ((MacroManager)src).setPrompts(mp);
   }
   
   /**
    * Sets the Cancel flag associated with the user hitting
    * the cancel button in the MacroUserMsgBox.
    */
   public void setCancel(boolean bCanc) {
      bCancel = bCanc;
   }

   /**
    * Returns the Cancel flag associated with the user hitting
    * the cancel button in the MacroUserMsgBox.  True if the user
    * hit the cancel button.
    */
   public boolean getCancel() {
      return bCancel;
   }
    
}
