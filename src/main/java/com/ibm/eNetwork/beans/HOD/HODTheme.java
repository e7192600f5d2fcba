package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;

/**
 * The look of a session window: the environment its labels come from and its session type.
 */
public class HODTheme
{
   private Environment env;
   private String sessionType;

   protected HODTheme(Environment env, String sessionType)
   {
      this.env = env;
      this.sessionType = sessionType;
   }

   public static HODTheme createInstance(Environment env, String sessionType)
   {
      return new HODTheme(env, sessionType);
   }

   public Environment getEnvironment()
   {
      return env;
   }

   public String getSessionType()
   {
      return sessionType;
   }
}
