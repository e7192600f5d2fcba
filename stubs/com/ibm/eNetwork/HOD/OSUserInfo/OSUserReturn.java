/*
 * Stand-in for the result of the native Windows-domain look-up: a user id and a return code.
 */
package com.ibm.eNetwork.HOD.OSUserInfo;

public class OSUserReturn
{
   private String userid;
   private int returnCode;

   public OSUserReturn(String userid, int returnCode)
   {
      this.userid = userid;
      this.returnCode = returnCode;
   }

   public String getUserid()
   {
      return userid;
   }

   public int getReturnCode()
   {
      return returnCode;
   }
}
