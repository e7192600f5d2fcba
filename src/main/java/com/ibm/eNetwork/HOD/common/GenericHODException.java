package com.ibm.eNetwork.HOD.common;

/**
 * A failure with a type and the key of its message; the message is the key's text in the "hod"
 * bundle.
 */
public class GenericHODException extends Exception
{
   private int type;
   private String key;

   public GenericHODException(int type, String key)
   {
      super(Environment.createEnvironment().nls(key));
      this.type = type;
      this.key = key;
   }
}
