package com.ibm.eNetwork.HOD.icons;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.IconInterface;
import com.ibm.eNetwork.HOD.RunnableInterface;
import com.ibm.eNetwork.HOD.SessionFrame;

/**
 * The 3270 display session type.
 */
public class Icon3270 implements IconInterface
{
   private static final String STANZA = "Terminal";

   public String getSelectedImageName()
   {
      return "3270sel.gif";
   }

   public String getUnselectedImageName()
   {
      return "3270.gif";
   }

   public RunnableInterface createRunnable() throws Exception
   {
      return new SessionFrame();
   }

   public void initializeConfig(Config config, boolean isNew)
   {
      if (isNew || config.getNoCreateProperty(STANZA, "sessionType") == null)
         config.putProperty(STANZA, "sessionType", "1");
      if (isNew || config.getNoCreateProperty(STANZA, "sessionName") == null)
         config.putProperty(STANZA, "sessionName", config.getProperty("Icon", "name"));
   }

   public void convertConfig(Config config)
   {
      config.putProperty("Icon", "name", config.getProperty(STANZA, "sessionName", config.getProperty("Icon", "name")));
   }
}
