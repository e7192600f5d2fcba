package com.ibm.eNetwork.HOD.customizable;

import javax.swing.JMenuBar;
import javax.swing.JPanel;

/** DOCUMENTATION***************************************************************
 * An interface for HOD Session Objects.
 *******************************************************************************/

public interface HODSession {
  int FUNCTION_EXECUTED = 1;
  int FUNCTION_DISABLED = 2;
  int FUNCTION_NOT_ALLOWED = 3;
  int FUNCTION_ALLOWED = 4;
  int FUNCTION_INVALID = 5;
  /**
   * Indexed by the FUNCTION_ codes above, 1 to 5, so index 0 is only a filler. A new code needs a
   * matching entry here, or tracing it fails out of bounds.
   */
  final String[] STRING_RETURN_CODES = new String[]{"","Execute","Disabled","Not Allowed","Allowed","Invalid"};
 
     JPanel getStatusBar() ;
     
     /**
      * Obtains a JMenuBar containing the HODSession menu bar.
      */
     JMenuBar getHODMenubar();
   
     boolean isConnected();
    
     int connect() ;
     
     int disconnect() ;
     
     int showProblemDetermination() ;
     
   /**
    * Closes the session.
    */
  int close();

     
  /**
    * Reports whether the status bar is selected to appear.
    *
    * @return boolean <tt>true</tt> if the status bar is to appear; 
    *			<tt>false</tt> otherwise.
    */
  boolean isStatusBarVisible();
}
