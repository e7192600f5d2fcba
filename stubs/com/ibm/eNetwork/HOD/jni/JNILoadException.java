/*
 * Stand-in for the native-library loader's failure.
 */
package com.ibm.eNetwork.HOD.jni;

public class JNILoadException extends Exception
{
   public JNILoadException(String message)
   {
      super(message);
   }
}
