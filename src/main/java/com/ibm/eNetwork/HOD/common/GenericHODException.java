package com.ibm.eNetwork.HOD.common;

/**
 * A failure with a type and the key of its message.
 */
public class GenericHODException extends Exception
{
   private int type;
   private String key;

   public GenericHODException(int type, String key)
   {
      super(key);
      this.type = type;
      this.key = key;
   }
}
