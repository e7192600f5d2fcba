package com.ibm.eNetwork.HOD.icons;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.IconInterface;
import com.ibm.eNetwork.HOD.HostPrintFrame;
import com.ibm.eNetwork.HOD.RunnableInterface;

/**
 * The 5250 host print session type.
 */
public class HostPrintIcon5250 implements IconInterface
{
   private static final String STANZA = "HostPrintTerminal";

   public String getSelectedImageName()
   {
      return "print5250sel.gif";
   }

   public String getUnselectedImageName()
   {
      return "print5250.gif";
   }

   public RunnableInterface createRunnable() throws Exception
   {
      return new HostPrintFrame();
   }

   public void initializeConfig(Config config, boolean isNew)
   {
      if (isNew || config.getNoCreateProperty(STANZA, "sessionType") == null)
         config.putProperty(STANZA, "sessionType", "6");
      if (isNew || config.getNoCreateProperty(STANZA, "sessionName") == null)
         config.putProperty(STANZA, "sessionName", config.getProperty("Icon", "name"));
   }

   public void convertConfig(Config config)
   {
      config.putProperty("Icon", "name", config.getProperty(STANZA, "sessionName", config.getProperty("Icon", "name")));
   }
}
