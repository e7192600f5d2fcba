package com.ibm.eNetwork.beans.HOD.event;

import java.util.EventListener;

/**
 * This uses a publish-and-subscribe event management model.
 * Events provide basic feedback from the HOD.
 * <P>
 * <UL>
 * <LI>{@link com.ibm.eNetwork.beans.HOD.event.MacroStateEvent MacroStateEvent} provides feedback for runtime status
 * <LI>{@link com.ibm.eNetwork.beans.HOD.event.MacroPromptEvent MacroPromptEvent} provides MacroUserMsgBox
 * <LI>{@link com.ibm.eNetwork.beans.HOD.event.MacroExtractEvent MacroExtractEvent} provides data extraction feedback
 * <LI>{@link com.ibm.eNetwork.beans.HOD.event.MacroMessageEvent MacroMessageEvent} provides GoMessage feedback
 * <LI>{@link com.ibm.eNetwork.beans.HOD.event.MacroTraceEvent MacroTraceEvent} provides trace information
 * <LI>{@link com.ibm.eNetwork.beans.HOD.event.MacroErrorEvent MacroErrorEvent} provides runtime status errors
 * </UL>
 */
public interface MacroRuntimeListener extends EventListener {
   
   /**
    * Macro State events allow monitoring of running macros
    * and the MacroManager. 
    */
   public void macroStateEvent(MacroStateEvent mse);

   /**
    * Provide the user prompt input response to the 
    * MacroRuntimeListener.
    */
   public void macroPromptEvent(MacroPromptEvent mpe);
  
   /**
    * Retrieve the results of the GoExtract call.
    */  
   public void macroExtractEvent(MacroExtractEvent mee);
   
   /**
    * Retrieve the results of the GoMessage call.
    */  
   public void macroMessageEvent(MacroMessageEvent mme);   
   
   /**
    * Send  TraceEvents to the MacroRuntimeListener.
    */    
   public void macroTraceEvent(MacroTraceEvent mte);
   
   /**
    * Error events from the running macro.
    */  
   public void macroErrorEvent(MacroErrorEvent mee);
}
