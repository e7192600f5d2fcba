package com.ibm.eNetwork.HOD.help;

import java.util.EventListener;

/**
 * Receives the requests for help of the program's panels and dialogs.
 */
public interface HelpListener extends EventListener
{
   public void helpRequest(HelpEvent e);
}
