/*
 * Callback for session labels: sessionLabelEvent receives the label and one of the five int codes
 * declared here.
 */
package com.ibm.eNetwork.HOD;

import java.util.EventListener;

public interface SessionLabelListener extends EventListener {
   public static final int CLONE = 0;
   public static final int CLOSE = 1;
   public static final int FTP = 2;
   public static final int DISCONNECT = 3;
   public static final int CONNECT = 4;
  
   public void sessionLabelEvent(SessionLabel sl, int event);
}
