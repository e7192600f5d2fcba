package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.icons.IconConfigIntf;

/**
 * A session type: the icon images of its sessions, the window that runs one and the panels and
 * validation of its configuration dialog.
 */
public interface IconInterface extends IconConfigIntf
{
   public String getSelectedImageName();

   public String getUnselectedImageName();

   /**
    * Creates the window of a session of this type, not yet initialised.
    */
   public RunnableInterface createRunnable() throws Exception;
}
