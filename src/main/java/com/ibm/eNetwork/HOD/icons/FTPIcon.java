package com.ibm.eNetwork.HOD.icons;

import com.ibm.eNetwork.HOD.IconInterface;
import com.ibm.eNetwork.HOD.RunnableInterface;

/**
 * The FTP (file transfer) session type.
 */
public class FTPIcon implements IconInterface
{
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
}
