package com.ibm.eNetwork.HOD.customizable;

import com.ibm.eNetwork.HOD.FunctionEvent;
import com.ibm.eNetwork.HOD.HostPrintFrame;

// Some conventions are needed here.  Default access is used.  They are
// not public interface.  Public access is used on any interface intended
// to be used from outside the package.

class DesktopUtilitiesPrint {
                                                                                                                               
        /**
         * A package-private bridge in which the printer frame handles the event itself, with no
         * function manager in between.
         */
        static void PrinterHODFunction(HostPrintFrame print, FunctionEvent e) {
                print.HODFunction(e);
        }

}
