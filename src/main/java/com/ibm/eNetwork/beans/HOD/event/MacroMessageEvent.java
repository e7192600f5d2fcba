package com.ibm.eNetwork.beans.HOD.event;

import com.ibm.eNetwork.beans.HOD.Macro;

/**
 * Message and title are stored exactly as given. Either may be null, and neither is checked.
 */
public class MacroMessageEvent extends HODEvent {
   private String msg;
   private String title;
   
   /**
    * Event carrying a message and its title from the Macro.
    */
   public MacroMessageEvent(Macro macro, String msg, String title) {
      super(macro);
      this.msg = msg;
      this.title = title;
   }
    
   /**
    * Returns the Message String that the user wants to be
    * displayed in the MacroMessage dialog.
    */ 
   public String getMessage(){
      return msg;
   }

   public String getTitle() {
     return title;      
   }
}
