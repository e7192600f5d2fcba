/*
 * Quicksorts an object array in place with Sorter's comparator, ascending when getSortOrder() is 0
 * and descending otherwise. An index array is moved in step with the items, so callers can learn
 * where each original element ended up. The sort state is kept in instance fields, so each
 * instance handles one sort at a time.
 */
package com.ibm.eNetwork.HOD.common;

public class QuickSorter extends Sorter {

   private Object[] items;
   private int[] indexes; 

   public QuickSorter() {
      super();
   }
 
   public int[] sort(Object[] objs) {
      // The caller's array itself is reordered. The result maps each sorted position k to the
      // original position of the item now at k; an empty array returns an empty result.
      items = objs;
      
      indexes = new int[items.length];
      for(int i=0; i<items.length; i++) {
        indexes[i] = i;
      }
       
      quickSort(0, items.length-1);
      return indexes;
   }

   private void quickSort(int lo0, int hi0) {
      
      if(lo0 >= hi0) {
        return;
      }
      
      int pivotindex = partition(lo0, hi0);
  
      quickSort(lo0, pivotindex-1);
      quickSort(pivotindex+1, hi0);
   }

   /**
    * Pivot is the last item. Trace with ["c","a","b"] ascending: "c" and "a" are swapped, then "c"
    * and the pivot, giving ["a","b","c"], indexes [1,2,0], returned pivot position 1.
    */
   private int partition(int lo0, int hi0) {
 
      int left, right;
      Object pivotItem;
      
      
      pivotItem = items[hi0]; 
      left = lo0-1;
      right = hi0;
      
      while(true) {

        
        // Skip the elements that are within the correct points on left
        // side of array
        while(++left < hi0) {
          // Order 0 stops at the first item not below the pivot; any other order stops at the
          // first not above it.
          if(getSortOrder() == 0) {
            if(!(getComparator().compare(items[left], pivotItem) < 0)) {
              break;
            }
          } else {
            if(!(getComparator().compare(items[left], pivotItem) > 0)) {
              break;
            }
          }
        }
           
          
        // Stops at left, so the two scans never cross.
        while(--right > left) {
           if(getSortOrder() == 0) {
             if(!(getComparator().compare(items[right], pivotItem) > 0)) {
               break;
             }
           } else {
             if(!(getComparator().compare(items[right], pivotItem) < 0)) {
               break;
             }
           }
        }
           
        if(left >= right) {
               break;
        }
        exchange(left, right);

      }
      
      exchange(left, hi0);
      
      return left;
   }

   public void exchange(int i, int j) {

      try {
          // Swapping items and indexes together keeps them aligned; an exception is printed and
          // the sort goes on.
          Object interResult = items[i];
          items[i] = items[j];
          items[j] = interResult;
          
          int intweResult = indexes[i];
          indexes[i] = indexes[j];
          indexes[j] = intweResult;
      }
      catch(Exception ex) {
         System.out.println("Exception :"+ex);  
      }
   }

   
}
