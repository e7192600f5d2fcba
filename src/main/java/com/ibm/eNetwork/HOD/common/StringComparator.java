package com.ibm.eNetwork.HOD.common;

/**
 * Orders keys by their text, with or without regard to case.
 */
public class StringComparator implements Comparator
{
   private boolean ignoreCase = false;

   public void setIgnoreCase(boolean b)
   {
      ignoreCase = b;
   }

   public int compare(Object a, Object b)
   {
      if (ignoreCase)
         return a.toString().compareToIgnoreCase(b.toString());
      return a.toString().compareTo(b.toString());
   }
}
