package com.ibm.eNetwork.HOD.acs;

import com.ibm.eNetwork.HOD.Config;

import java.io.File;

/**
 * File handling of sessions kept as files, in the packaged edition.
 */
public class SessionFileUserInterfaceImpl
{
   /**
    * Resolves a file name that a session names: an empty name stays empty, a relative one is
    * taken from the current directory.
    */
   public static String doRelativeFileLoad(Config config, String fileName)
   {
      if (fileName == null || fileName.length() == 0)
         return fileName;
      return new File(fileName).getAbsolutePath();
   }
}
