package com.ibm.eNetwork.HOD;

import java.io.File;

/**
 * File name helpers of the scratch pad.
 */
public class ScratchUtils
{
   /**
    * The extension of the file's name in lower case, without the dot; null when it has none.
    */
   public static String getExtension(File f)
   {
      String name = f.getName();
      int i = name.lastIndexOf('.');
      if (i > 0 && i < name.length() - 1)
         return name.substring(i + 1).toLowerCase();
      return null;
   }
}
