package com.ibm.eNetwork.HOD.common;

/**
 * A conversion between bytes and characters could not be completed, for example because the
 * destination buffer is full.
 */
public class HODCharConversionException extends Exception
{
   public HODCharConversionException()
   {
      super();
   }

   public HODCharConversionException(String s)
   {
      super(s);
   }
}
