package com.ibm.eNetwork.HOD.customizable;

import com.ibm.eNetwork.HOD.FunctionEvent;
import com.ibm.eNetwork.HOD.HODMainGUI;
import com.ibm.eNetwork.HOD.HODStatusBar;
import com.ibm.eNetwork.HOD.HostPrintFrame;
import com.ibm.eNetwork.HOD.Icon;
import com.ibm.eNetwork.HOD.SessionLabel;
import com.ibm.eNetwork.HOD.awt.textOIA.TextOIA;
import com.ibm.eNetwork.HOD.common.gui.HMenuBar;
import com.ibm.eNetwork.beans.HOD.HostPrintTerminal;

import java.lang.reflect.Method;

/**
 * Session function for an Printer session. 
 */
class HODPrintSessionImplInternal extends HODSessionImplInternal
{
     /**
      * Field initializers run after the superclass constructor returns, so runnableInterface is
      * already set here. The cast requires every print session's runnable to be a HostPrintFrame.
      */
     HostPrintFrame hostprintFrame = (HostPrintFrame)runnableInterface;
     
    /**
     * Instantiates HODPrintSessionImplInternal with the necessary parameters.
     * @param parent Parent frame of the HODDesktop.
     * @param icon Icon used to start the session.
     * @param desktop The custom desktop object. Necessary when connecting to a session.
     */
    HODPrintSessionImplInternal(HODMainGUI parent, Icon icon, CustomDesktop desktop) {
        super (parent, icon, desktop);
    } /* HODPrintSessionImplInternal() */

    /**
     * Instantiates HODPrintSessionImplInternal with no Icon created.
     * @param parent Parent frame of the HODDesktop.
     * @param icon Icon of the session.
     * @param desktop The desktop object. Necessary when connecting to a session.
     * @param sessionLabel A SessionLabel object which should already include a running RunnableInterface.
     */
     
    HODPrintSessionImplInternal(HODMainGUI parent, Icon icon, CustomDesktop desktop, SessionLabel sessionLabel) {
        super (parent, icon, desktop, sessionLabel);
    } /* HODPrintSessionImplInternal() */

    /**
     * Returns the host print terminal of the frame.
     */
    HostPrintTerminal getTerminal() {
        return hostprintFrame.getHostPrintTerminal();
    } /* getTerminal() */

    /**
     * Returns the textual OIA made visible, or null if the frame has none.
     */
    TextOIA getTextOIA() {   
        if (hostprintFrame.getTextOIA()!=null){
             // The frame's OIA wrapper is unwrapped and made visible before it is handed out, so
             // callers always receive a shown component.
             TextOIA textOIA = (TextOIA) hostprintFrame.getTextOIA().getTextOIA();
             textOIA.setVisible(true);            
             return textOIA;
         }
          return null;
    } 

    /**
        * Returns the status bar.
     */
    HODStatusBar getStatusBar() {  
      HODStatusBar statusBar= hostprintFrame.getStatusBar();
           // Forced visible on every call. The frame must supply a non-null status bar, or this
           // call throws.
           statusBar.setVisible(true);
           return statusBar;  
    } 

    HMenuBar getHODMenubar () {
         return (hostprintFrame.getHODMenuBar());
    } 
    
    /** 
     * Reports whether the print session is connected 
     */
    boolean isConnected() {
          
        try{
            // Any exception along this chain, such as a missing session, is reported as not
            // connected instead of being propagated.
            return ((hostprintFrame.getHostPrintTerminal().getSession().isCommStarted())?true:false); 
        }catch(Exception e){
            return false;
        }
    } /* isConnected */

    /**
     * Shows the printer settings dialog.
     */
    
    int showPrinterSettings() {
            return(fireEvent("showPrinterSettings", (short) 132, 134));
    } /* showPrinterSettings() */

    /**
     * Helper method to actually execute the method. 
     */
    int fireEvent (String method, short action, int secAPI) { 

          int funcAllowed = isFunctionAllowed (method, action, secAPI);
           // Only an allowed function is sent to the frame and then reported as executed. DISABLED
           // and NOT_ALLOWED codes pass through unchanged.
           if (HODSession.FUNCTION_ALLOWED == funcAllowed) {
                hostprintFrame.HODFunction(new FunctionEvent(this, FunctionEvent.INTERNAL, null, action, false));
                funcAllowed = HODSession.FUNCTION_EXECUTED;
           }
           return (funcAllowed);
    } /* fireEvent() */

    /** 
     * Firing an event taking no parameters and no security checking
     */
    int fireEventNoChecking (short action)
    {        
        FunctionEvent event = new FunctionEvent(this, FunctionEvent.INTERNAL, null, action, false);

        /*
        ** try to call PrinterHODFunction()
        */
        try {
            // Looked up by name at run time. The target must be a static PrinterHODFunction that
            // takes exactly (HostPrintFrame, FunctionEvent).
            Class c1 = Class.forName("com.ibm.eNetwork.HOD.customizable.AccessControllerUtilitiesPrint");
            Class[] params1 = {HostPrintFrame.class , FunctionEvent.class};
            Object[] pValues1 = {hostprintFrame, event};

            Method call = c1.getDeclaredMethod("PrinterHODFunction", params1);
            call.invoke(null, pValues1);
        } catch (Exception e) {

        }
        // Any failure to load or invoke is ignored, so the result is FUNCTION_EXECUTED in every
        // case.
        return(HODSession.FUNCTION_EXECUTED);
    } /* fireEventNoChecking() */

    /**
     * Is textOIA visible?.
     */
    
    boolean isTextualOIAVisible() {
          // Read from the icon's configuration. A missing entry, or any value other than "true",
          // gives false.
          return getSessionIconBooleanValue(config,"textOIAVisible");
    } /* isTextualOIAVisible() */
}
