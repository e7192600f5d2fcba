package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

/**
 * Parse errors and notifications for the selected macro.
 * <P>
 * <UL>
 * <LI>{@link com.ibm.eNetwork.beans.HOD.event.MacroParseStat MacroParseStat} results
 * </UL>
 */
public interface MacroParseListener extends EventListener {
   
   /**
    * If the parse for the macro passes the 
    * parser, this method will be called.
    */
   public void parsePassed();        
   
   /**
    * If the parse for the macro fails the 
    * parser, this method will be called 
    * with a MacroParseEvent describing the 
    * failures.
    */
   public void parseFailed(MacroParseEvent mpe);
  

}
