package com.ibm.eNetwork.HOD.common;

/**
 * No converter is known for the named code page.
 */
public class HODUnsupportedCodepageException extends Exception
{
   public HODUnsupportedCodepageException(String codepage)
   {
      super(codepage);
   }
}
