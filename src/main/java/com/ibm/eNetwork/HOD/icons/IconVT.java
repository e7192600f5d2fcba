package com.ibm.eNetwork.HOD.icons;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.IconInterface;
import com.ibm.eNetwork.HOD.SessionFrame;
import com.ibm.eNetwork.HOD.RunnableInterface;

/**
 * The VT display session type; its window is the display session window.
 */
public class IconVT implements IconInterface
{
   private static final String STANZA = "Terminal";

   public String getSelectedImageName()
   {
      return "vtsel.gif";
   }

   public String getUnselectedImageName()
   {
      return "vt.gif";
   }

   public RunnableInterface createRunnable() throws Exception
   {
      return new SessionFrame();
   }

   public void initializeConfig(Config config, boolean isNew)
   {
      if (isNew || config.getNoCreateProperty(STANZA, "sessionType") == null)
         config.putProperty(STANZA, "sessionType", "3");
      if (isNew || config.getNoCreateProperty(STANZA, "sessionName") == null)
         config.putProperty(STANZA, "sessionName", config.getProperty("Icon", "name"));
   }

   public void convertConfig(Config config)
   {
      config.putProperty("Icon", "name", config.getProperty(STANZA, "sessionName", config.getProperty("Icon", "name")));
   }
}
