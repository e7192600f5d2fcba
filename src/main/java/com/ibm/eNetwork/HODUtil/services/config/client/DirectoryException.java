package com.ibm.eNetwork.HODUtil.services.config.client;

/**
 * A failure of the configuration server, named by its message key.
 */
public class DirectoryException extends Exception
{
   private String keyName;

   public DirectoryException(String keyName)
   {
      super(keyName);
      this.keyName = keyName;
   }

   public String getKeyName()
   {
      return keyName;
   }
}
