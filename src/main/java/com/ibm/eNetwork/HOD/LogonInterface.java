package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HODUtil.services.config.client.User;

/**
 * Told by the logon panel of a user whose name and password were accepted.
 */
public interface LogonInterface
{
   public void validUser(User user);
}
