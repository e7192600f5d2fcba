package com.ibm.eNetwork.HOD.common;

/**
 * The names of the program's functions, by function number (the numbers PkgCapability and the
 * policy use). Number 0 names no function.
 */
public class HODFunctionTable
{
   public static final String[] FunctionTable = new String[256];

   static
   {
      for (int i = 0; i < FunctionTable.length; i++)
         FunctionTable[i] = (i == 0) ? "" : "Function" + i;
   }

   public static String IDtoString(int id)
   {
      return FunctionTable[id];
   }
}
