package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.PkgCapability;

import java.awt.Component;

/**
 * Decides whether a function of a session window may run: the functions of the installed package
 * (PkgCapability) run; the others are not there.
 */
public class FunctionDownloadMgr
{
   public static FunctionDownloadMgr createFunctionDownloadMgr()
   {
      return new FunctionDownloadMgr();
   }

   /**
    * @param function the function's capability number
    * @param prompt   whether the user would be asked before a download
    * @param parent   the window asking
    */
   public boolean canRunFunction(int function, boolean prompt, Component parent)
   {
      return PkgCapability.hasSupport(function);
   }
}
