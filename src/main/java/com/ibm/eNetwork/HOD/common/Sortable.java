package com.ibm.eNetwork.HOD.common;

/**
 * Something whose items a sorter reorders by swapping two of them at a time.
 */
public interface Sortable
{
   public void exchange(int i, int j);
}
