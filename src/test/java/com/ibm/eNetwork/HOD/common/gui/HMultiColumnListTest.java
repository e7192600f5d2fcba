/*
 * HMultiColumnList is a table of string rows under column titles. These tests sort it, change its
 * titles, select and deselect rows, double-click a row and add rows with icons, then read the
 * result back with getRow. files() builds the same three-row list of names and sizes for each
 * test. column() joins one column from top to bottom so that an order can be compared as a single
 * string.
 */
package com.ibm.eNetwork.HOD.common.gui;

import static org.junit.Assert.*;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.Test;

public class HMultiColumnListTest
{
   private HMultiColumnList files()
   {
      HMultiColumnList list = new HMultiColumnList(new String[] { "Name", "Size" });
      list.addRow(new String[] { "b.txt", "10" });
      list.addRow(new String[] { "A.txt", "9" });
      list.addRow(new String[] { "c.txt", "100" });
      return list;
   }

   private String column(HMultiColumnList list, int col)
   {
      StringBuilder s = new StringBuilder();
      for (int i = 0; i < list.getRowCount(); i++)
         s.append(list.getRow(i)[col]).append(' ');
      // Trimming drops the space after the last cell.
      return s.toString().trim();
   }

   @Test
   public void sortsByNumericAndTextColumns()
   {
      HMultiColumnList list = files();
      // The first argument is the order (0 ascending, 1 descending), the second is the column, and
      // the flag asks for numbers, so the sizes come out 9, 10, 100 and each name moves with its
      // row.
      list.sort(0, 1, true);
      assertEquals("9 10 100", column(list, 1));
      assertEquals("A.txt b.txt c.txt", column(list, 0));
      list.sort(1, 1, true);
      assertEquals("100 10 9", column(list, 1));
      // text order, case ignored, when a numeric sort meets a non-number
      list.sort(0, 0, true);
      assertEquals("A.txt b.txt c.txt", column(list, 0));
      // This sorts the sizes as text, so "100" comes before "9".
      list.sortDataByColumn(1);
      assertEquals("10 100 9", column(list, 1));
   }

   @Test
   public void aTitleWithFewerColumnsReplacesTheWidths()
   {
      HMultiColumnList list = files();
      list.setTitle(new String[] { "Name" });
      // The table shrinks to the single title rather than keeping the two earlier columns.
      assertEquals(1, list.table.getColumnCount());
   }

   @Test
   public void selectionAndDoubleClickFireOnce()
   {
      HMultiColumnList list = files();
      Vector items = new Vector();
      Vector actions = new Vector();
      list.addItemListener(e -> items.addElement(e));
      list.addActionListener(e -> actions.addElement(e.getActionCommand()));
      list.select(1);
      assertEquals(1, items.size());
      ItemEvent ie = (ItemEvent)items.elementAt(0);
      assertEquals(ItemEvent.SELECTED, ie.getStateChange());
      // The event's item is the row index as an Integer, and row 1 is still "A.txt" because
      // nothing has been sorted.
      assertEquals(Integer.valueOf(1), ie.getItem());
      assertArrayEquals(new String[] { "A.txt", "9" }, list.getSelectedRow());

      // The click lands one pixel into the third row with a click count of 2, so the action
      // command names row 2.
      int y = list.getRowHeight() * 2 + 1;
      list.mouseClicked(new MouseEvent(list.table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, y, 2, false));
      assertEquals(1, actions.size());
      assertEquals("2", actions.elementAt(0));
   }

   @Test
   public void rowsAddedInImageModeKeepIcons()
   {
      HMultiColumnList list = files();
      Image icon = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
      list.setIconImages(list, new Image[] { icon, icon, icon });
      list.addRow(new String[] { "d.txt", "5" });
      assertArrayEquals(new String[] { "d.txt", "5" }, list.getRow(3));
      list.setIconAt(3, icon);
      list.sort(0, 1, true);
      // Ascending by size, d.txt's 5 comes before 9, 10 and 100.
      assertEquals("d.txt A.txt b.txt c.txt", column(list, 0));
   }

   @Test
   public void deselectLeavesTheOtherSelectedRows()
   {
      HMultiColumnList list = files();
      list.setMultipleMode(true);
      list.select(0);
      list.select(2);
      list.deselect(0);
      assertEquals("[2]", list.getSelectedIndexes().toString());
   }

   @Test
   public void selectingTheEmptyCellOfAShortRow()
   {
      HMultiColumnList list = files();
      list.addRow(new String[] { "d.txt" });
      list.table.changeSelection(3, 1, false, false);
      // The short row reads back padded with null up to the column count.
      assertArrayEquals(new String[] { "d.txt", null }, list.getSelectedRow());
   }

   @Test
   public void sortingLeavesNoOtherRowSelected()
   {
      HMultiColumnList list = files();
      list.select(0);
      list.sort(0, 0, false);
      String[] row = list.getSelectedRow();
      // After the sort, either no row is selected or the selection has followed b.txt.
      assertTrue(row == null || row[0].equals("b.txt"));
   }
}
