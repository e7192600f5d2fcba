package com.ibm.eNetwork.HOD.common;

/**
 * Sorts the keys of a Sortable and swaps its items in step with them, so the Sortable ends up
 * in the order of its keys.
 */
public class GenericQuickSorter extends QuickSorter
{
   private Sortable target;

   public GenericQuickSorter()
   {
      super();
   }

   public int[] sort(Sortable target, Object[] keys)
   {
      this.target = target;
      try
      {
         return sort(keys);
      }
      finally
      {
         this.target = null;
      }
   }

   public void exchange(int i, int j)
   {
      super.exchange(i, j);
      if (target != null)
         target.exchange(i, j);
   }
}
