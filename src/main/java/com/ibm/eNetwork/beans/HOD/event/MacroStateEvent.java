package com.ibm.eNetwork.beans.HOD.event;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.beans.HOD.Macro;
import com.ibm.eNetwork.beans.HOD.MacroScreen;

/**
 * State is one of the STATE_ constants, 1 to 11. The constructor does not check the value.
 */
public class MacroStateEvent extends HODEvent {
    public static final int STATE_STOPPED = 1;

    public static final int STATE_PLAYING = 2;

    public static final int STATE_RECORDING =3;

   /**
    *  Set when the Macro engine execution has been interrupted by
    *  a request from the GUI.
    */
    public static final int STATE_PLAY_PAUSED =4;

    public static final int STATE_RECORD_PAUSED =5;

    public static final int STATE_EMPTY = 6;

    public static final int STATE_DISCONNECTED = 7;

   /**
    * Macro Engine Error Explicitly caused by Macro
    */
    public static final int STATE_PLAY_ERROR = 8;    

    public static final int STATE_RECORD_ERROR = 9;    

   /**
    * Macro Engine Error, not explicitly caused by Macro.
    */
    public static final int STATE_INTERNAL_ERROR = 10;  

   /**
    * Macro Engine Error, explicitly caused by Macro.
    */
    public static final int STATE_USER_ERROR = 11;  


    private int state;
    /**
     * line, eclErr and macroScreen stay null unless their setters are called.
     */
    private String line;

    private ECLErr eclErr;
    private MacroScreen macroScreen;
    
    public MacroStateEvent(Macro macro, int state) {
        super(macro);
        this.state = state;
    }
    
    /**
     * Compare the result against the STATE_ constants rather than against literal numbers.
     */
    public int getState() {
        return state;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String l) {
        line = l;
    }

    public ECLErr getECLErr() {
        return eclErr;
    }
    
    public void setECLErr(ECLErr ee) {
        eclErr = ee;
    }

    public void setMacroScreen(MacroScreen ms) {
      macroScreen = ms;
    }

    public MacroScreen getMacroScreen() {
      return macroScreen;
    }



}
