package com.ibm.eNetwork.beans.HOD;

import java.util.Properties;

/**
 * The default properties of the FTP screen and its session.
 */
public class FTPScreenDefaults
{
   /** The file types sent as text in automatic transfer mode. */
   public static final String ASCII_TYPES = "txt,htm,html,xml,csv,java,c,h,cpp,bat,cmd,sh,ini,properties,log,jcl,cbl,rexx";

   public static final Properties defaults = new Properties();

   /** A copy of the defaults. */
   public static Properties defaults()
   {
      return (Properties)defaults.clone();
   }

   static
   {
      defaults.put("FTPview", "false");
      defaults.put("FTPscreenBusy", "false");
      defaults.put("confirmDelete", "true");
      defaults.put("opr", "PROMPT");
      defaults.put("defaultTransferMode", "AUTO");
      defaults.put("asciiTypes", ASCII_TYPES);
      defaults.put("UTF8Language", "");
      defaults.put("xferType", "false");
      defaults.put("BIDIreorder", "false");
      defaults.put("transferListError", "PROMPT");
   }
}
