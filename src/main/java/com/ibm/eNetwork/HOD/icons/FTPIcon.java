package com.ibm.eNetwork.HOD.icons;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.IconInterface;
import com.ibm.eNetwork.HOD.RunnableInterface;

/**
 * The FTP (file transfer) session type.
 */
public class FTPIcon implements IconInterface
{
   private static final String STANZA = "FTPTerminal";

   public String getSelectedImageName()
   {
      return "ftpsel.gif";
   }

   public String getUnselectedImageName()
   {
      return "ftp.gif";
   }

   public RunnableInterface createRunnable() throws Exception
   {
      return (RunnableInterface)Class.forName("com.ibm.eNetwork.HOD.FTPFrame").getDeclaredConstructor().newInstance();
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
