package com.ibm.eNetwork.HOD.ssl;

import com.ibm.eNetwork.security.intf.HODSSLTokenIntf;

/**<code>HODSSLReqTokenSCLIntf</code> is an interface which requires the implementation of
 * the tokenSettingsChanged(HODSSLTokenIntf) method.
 */

public interface HODSSLReqTokenSCLIntf
{

    /**
     * Raised after the Settings dialog is closed from the Private Certificate dialog.
     *
     * @param      tokenImpl
     *             The token object which contains the private certificate
     *             information.
     */
    public void tokenSettingsChanged(HODSSLTokenIntf tokenImpl);


}
