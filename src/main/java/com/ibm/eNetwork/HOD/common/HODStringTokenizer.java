package com.ibm.eNetwork.HOD.common;

/**
 * Splits a string at each occurrence of a delimiter string; unlike StringTokenizer the whole
 * delimiter, not any one of its characters, separates the tokens.
 */
public class HODStringTokenizer
{
   private String str;
   private String delim;
   private int pos = 0;

   public HODStringTokenizer(String str, String delim)
   {
      this.str = str;
      this.delim = delim;
   }

   public boolean hasMoreTokens()
   {
      return pos < str.length();
   }

   public String nextToken()
   {
      int end = (delim.length() == 0) ? -1 : str.indexOf(delim, pos);
      String token;
      if (end == -1)
      {
         token = str.substring(pos);
         pos = str.length();
      }
      else
      {
         token = str.substring(pos, end);
         pos = end + delim.length();
      }
      return token;
   }
}
