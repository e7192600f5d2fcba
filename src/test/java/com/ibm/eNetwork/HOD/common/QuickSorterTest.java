/*
 * QuickSorter sorts an array in place with the comparator it was given and returns, for each
 * sorted slot, the index the element had before.
 */
package com.ibm.eNetwork.HOD.common;

import static org.junit.Assert.*;

import org.junit.Test;

public class QuickSorterTest
{
   @Test
   public void returnsOriginalIndexesInOrder()
   {
      QuickSorter s = new QuickSorter();
      s.setComparator(new IntegerComparator());
      Object[] keys = { "30", "5", "12", "5" };
      int[] idx = s.sort(keys);
      assertArrayEquals(new Object[] { "5", "5", "12", "30" }, keys);
      // "30" started at index 0 and ends last; "12" started at index 2 and ends third.
      assertEquals(0, idx[3]);
      assertEquals(2, idx[2]);
      s.setSortOrder(1);
      s.setComparator(new StringComparator());
      Object[] words = { "b", "C", "a" };
      s.sort(words);
      // Order 1 sorts descending and the string comparison heeds case, so uppercase "C" sorts
      // below the lowercase letters: b, a, C.
      assertArrayEquals(new Object[] { "b", "a", "C" }, words);
   }

   @Test(expected = NumberFormatException.class)
   public void integerComparatorRejectsText()
   {
      new IntegerComparator().compare("12", "x");
   }
}
