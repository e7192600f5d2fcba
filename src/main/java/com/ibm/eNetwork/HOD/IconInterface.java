package com.ibm.eNetwork.HOD;

/**
 * A session type: the icon images of its sessions and the window that runs one.
 */
public interface IconInterface
{
   public String getSelectedImageName();

   public String getUnselectedImageName();

   /**
    * Creates the window of a session of this type, not yet initialised.
    */
   public RunnableInterface createRunnable() throws Exception;
}
