package com.ibm.eNetwork.HOD.common;

/**
 * Orders keys by their value as whole numbers; a key that is not a number throws
 * NumberFormatException, which tells the caller to sort as text instead.
 */
public class IntegerComparator implements Comparator
{
   public int compare(Object a, Object b)
   {
      return Integer.compare(Integer.parseInt(a.toString()), Integer.parseInt(b.toString()));
   }
}
