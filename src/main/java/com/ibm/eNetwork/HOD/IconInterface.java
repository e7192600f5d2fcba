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

   /**
    * Puts into the configuration the stanza that makes it a session of this type, named as its
    * icon; values already there stay unless isNew.
    */
   public void initializeConfig(Config config, boolean isNew);

   /**
    * Brings a configuration read from elsewhere (an imported session file) into this type's form:
    * the icon takes the name of the session.
    */
   public void convertConfig(Config config);
}
