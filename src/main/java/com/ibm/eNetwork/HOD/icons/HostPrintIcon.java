package com.ibm.eNetwork.HOD.icons;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.IconInterface;
import com.ibm.eNetwork.HOD.HostPrintFrame;
import com.ibm.eNetwork.HOD.RunnableInterface;

/**
 * The 3270 host print session type.
 */
public class HostPrintIcon implements IconInterface
{
   private static final String STANZA = "HostPrintTerminal";

   public String getSelectedImageName()
   {
      return "printsel.gif";
   }

   public String getUnselectedImageName()
   {
      return "print.gif";
   }

   public RunnableInterface createRunnable() throws Exception
   {
      return new HostPrintFrame();
   }

   public void initializeConfig(Config config, boolean isNew)
   {
      if (isNew || config.getNoCreateProperty(STANZA, "sessionType") == null)
         config.putProperty(STANZA, "sessionType", "5");
      if (isNew || config.getNoCreateProperty(STANZA, "sessionName") == null)
         config.putProperty(STANZA, "sessionName", config.getProperty("Icon", "name"));
   }

   public void convertConfig(Config config)
   {
      config.putProperty("Icon", "name", config.getProperty(STANZA, "sessionName", config.getProperty("Icon", "name")));
   }
}
