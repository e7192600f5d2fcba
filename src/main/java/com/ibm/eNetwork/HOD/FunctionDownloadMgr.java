package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.PkgCapability;

import java.awt.Frame;

/**
 * Tells whether a function of the program can run. Every function is installed with the program,
 * so a function runs when this package supports it.
 */
public class FunctionDownloadMgr
{
   private static FunctionDownloadMgr mgr;

   public static synchronized FunctionDownloadMgr createFunctionDownloadMgr()
   {
      if (mgr == null)
         mgr = new FunctionDownloadMgr();
      return mgr;
   }

   /**
    * @param function the function's number
    * @param prompt   whether the user may be asked (nothing needs asking when all is installed)
    * @param parent   the frame of such a question
    */
   public boolean canRunFunction(int function, boolean prompt, Frame parent)
   {
      return PkgCapability.hasSupport(function);
   }
}
