package com.ibm.eNetwork.HOD.icons;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.IconInterface;
import com.ibm.eNetwork.HOD.RunnableInterface;
import com.ibm.eNetwork.HOD.icons.config.MultipleSessionConfig;

/**
 * The multiple sessions type: one icon that starts a batch of sessions. Starting the batch
 * is not part of this program; its configuration is kept and edited like any other.
 */
public class MultipleSession extends MultipleSessionConfig implements IconInterface
{
   private static final String STANZA = "Batch";

   public String getSelectedImageName()
   {
      return "multisel.gif";
   }

   public String getUnselectedImageName()
   {
      return "multi.gif";
   }

   public RunnableInterface createRunnable() throws Exception
   {
      throw new UnsupportedOperationException("Batch");
   }

   public void initializeConfig(Config config, boolean isNew)
   {
      if (isNew || config.getNoCreateProperty(STANZA, "sessionName") == null)
         config.putProperty(STANZA, "sessionName", config.getProperty("Icon", "name"));
   }

   public void convertConfig(Config config)
   {
      config.putProperty("Icon", "name", config.getProperty(STANZA, "sessionName", config.getProperty("Icon", "name")));
   }
}
