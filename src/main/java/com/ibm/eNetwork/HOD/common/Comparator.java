package com.ibm.eNetwork.HOD.common;

/**
 * Orders two sort keys: less than zero, zero or greater than zero.
 */
public interface Comparator
{
   public int compare(Object a, Object b);
}
