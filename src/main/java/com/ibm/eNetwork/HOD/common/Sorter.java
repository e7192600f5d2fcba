package com.ibm.eNetwork.HOD.common;

/**
 * A sorter with its comparator and its order: 0 sorts ascending, any other value descending.
 */
public abstract class Sorter
{
   private Comparator comparator;
   private int sortOrder = 0;

   public Sorter()
   {
   }

   public void setComparator(Comparator c)
   {
      comparator = c;
   }

   public Comparator getComparator()
   {
      return comparator;
   }

   public void setSortOrder(int order)
   {
      sortOrder = order;
   }

   public int getSortOrder()
   {
      return sortOrder;
   }
}
