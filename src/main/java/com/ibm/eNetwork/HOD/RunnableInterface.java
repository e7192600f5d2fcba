package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.BaseEnvironment;

/**
 * A running session's window, as the desktop starts and controls it.
 */
public interface RunnableInterface
{
   /**
    * Sets the session ID ("A", "B", ...) that the desktop gave the session; before init.
    */
   public void setIDToUse(String id);

   public String getIDToUse();

   /**
    * Builds the session from its configuration and shows it.
    */
   public void init(Config config, BaseEnvironment env) throws Exception;

   public void connect();

   public void disconnect();

   /**
    * Ends the session and closes its window.
    */
   public void close();
}
