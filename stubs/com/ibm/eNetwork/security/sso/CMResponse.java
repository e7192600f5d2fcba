/*
 * Stand-in for the sign-on mapper's answer: a status and, when the status is 0, the mapped
 * user id and password.
 */
package com.ibm.eNetwork.security.sso;

public class CMResponse
{
   private int status;
   private String id;
   private String password;

   public CMResponse(int status, String id, String password)
   {
      this.status = status;
      this.id = id;
      this.password = password;
   }

   public int getStatus()
   {
      return status;
   }

   public String getIDasString()
   {
      return id;
   }

   public String getPasswordasString()
   {
      return password;
   }
}
