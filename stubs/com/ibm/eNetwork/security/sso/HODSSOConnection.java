/*
 * Stand-in for the connection to the sign-on (credential mapper) service, which can't be had
 * here: it always answers that no credentials are mapped for the user.
 */
package com.ibm.eNetwork.security.sso;

public class HODSSOConnection
{
   /**
    * The status of an answer that maps no credentials.
    */
   static final int NO_CREDENTIALS = 1;

   private int authType;
   private String serverAddress;

   public void setAuthType(int authType)
   {
      this.authType = authType;
   }

   public void setSSOServerAddress(String serverAddress)
   {
      this.serverAddress = serverAddress;
   }

   public CMResponse getUserCredentials()
   {
      return new CMResponse(NO_CREDENTIALS, null, null);
   }

   public String getErrorString()
   {
      return "";
   }

   public String getErrorStringFromInt(int status)
   {
      return (status == NO_CREDENTIALS) ? "No credentials are mapped for this user." : "Sign-on error " + status + ".";
   }

   public String getErrorStringFromInt(int status, String detail)
   {
      return getErrorStringFromInt(status) + " " + detail;
   }
}
