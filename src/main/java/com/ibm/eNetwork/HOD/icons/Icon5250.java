package com.ibm.eNetwork.HOD.icons;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.IconInterface;
import com.ibm.eNetwork.HOD.SessionFrame;
import com.ibm.eNetwork.HOD.RunnableInterface;

/**
 * The 5250 display session type; its window is the display session window.
 */
public class Icon5250 implements IconInterface
{
   private static final String STANZA = "Terminal";

   public String getSelectedImageName()
   {
      return "5250sel.gif";
   }

   public String getUnselectedImageName()
   {
      return "5250.gif";
   }

   public RunnableInterface createRunnable() throws Exception
   {
      return new SessionFrame();
   }

   public void initializeConfig(Config config, boolean isNew)
   {
      if (isNew || config.getNoCreateProperty(STANZA, "sessionType") == null)
         config.putProperty(STANZA, "sessionType", "2");
      if (isNew || config.getNoCreateProperty(STANZA, "sessionName") == null)
         config.putProperty(STANZA, "sessionName", config.getProperty("Icon", "name"));
   }

   public void convertConfig(Config config)
   {
      config.putProperty("Icon", "name", config.getProperty(STANZA, "sessionName", config.getProperty("Icon", "name")));
   }
}
