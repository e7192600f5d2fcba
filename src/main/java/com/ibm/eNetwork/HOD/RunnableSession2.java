package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.SessionInterface;

/**
 * The window of a display session: it connects and disconnects through its terminal and keeps
 * the state of its scratch pad when maximized or not.
 */
public abstract class RunnableSession2 extends RunnableSession
{
   private boolean maxWithScratch = false;
   private boolean minWithScratch = false;

   public RunnableSession2()
   {
   }

   public RunnableSession2(Config config, Environment env) throws Exception
   {
      super(config, env);
   }

   public abstract SessionInterface getSessionInterface();

   public void connect()
   {
      getSessionInterface().getECLSession().connect();
   }

   public void disconnect()
   {
      getSessionInterface().getECLSession().disconnect();
   }

   protected void setMaxWithScratch(boolean b)
   {
      maxWithScratch = b;
   }

   protected void setMinWithScratch(boolean b)
   {
      minWithScratch = b;
   }
}
