/*
 * Stand-in for the native Windows-domain look-up, which is not part of this program: it reports
 * the current user as not found in any domain.
 */
package com.ibm.eNetwork.HOD.OSUserInfo;

public class OSUserInfo
{
   /**
    * Returns the user id and the look-up's return code (0 when the user is in the domain).
    */
   public Object[] IsUserInDomain(String domain)
   {
      return new Object[] { System.getProperty("user.name", ""), Integer.valueOf(1) };
   }
}
