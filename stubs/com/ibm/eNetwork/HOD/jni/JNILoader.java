/*
 * Stand-in for the loader of the program's native Windows libraries, which are not part of this
 * program: every load fails with JNILoadException.
 */
package com.ibm.eNetwork.HOD.jni;

import com.ibm.eNetwork.HOD.common.Environment;

public class JNILoader
{
   public JNILoader(Environment env)
   {
   }

   public void loadFiles(int libraries) throws JNILoadException
   {
      throw new JNILoadException("The native libraries (" + libraries + ") are not available on this system.");
   }
}
