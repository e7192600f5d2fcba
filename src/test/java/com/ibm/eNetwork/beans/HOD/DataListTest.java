/*
 * Checks how DataList joins an HList's items into one property value and reads them back. The
 * value is a delimiter that occurs in no item, then '#', then the items separated by that
 * delimiter. setProperties rebuilds a list from the property named by the second constructor
 * argument.
 */
package com.ibm.eNetwork.beans.HOD;

import static org.junit.Assert.assertEquals;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HList;

import java.util.Properties;

import org.junit.Test;

public class DataListTest
{
   private static DataList list(HList in)
   {
      return new DataList("KEY_BATCH_SESSIONS", "startSessions", Environment.createEnvironment(), in, new HList(3),
                          new HLabel(), new HLabel());
   }

   @Test
   public void theValueIsADelimiterFoundInNoItemThenTheItems()
   {
      HList in = new HList(3);
      DataList d = list(in);
      assertEquals("[#", d.getValue());
      d.setValue("[#a[b");
      assertEquals("[#a[b", d.getValue());
      in.add("x[y");
      // Because "x[y" contains '[', the delimiter grows to "[$", giving "[$" + "#" + "a" + "[$" +
      // "b" + "[$" + "x[y".
      assertEquals("[$#a[$b[$x[y", d.getValue());

      HList back = new HList(3);
      Properties p = new Properties();
      p.put("startSessions", d.getValue());
      list(back).setProperties(p);
      assertEquals(3, back.getItemCount());
      assertEquals("x[y", back.getItem(2));
   }

   @Test
   public void reappliedPropertiesReplaceTheItems()
   {
      DataList d = list(new HList(3));
      Properties p = new Properties();
      p.put("startSessions", "[#a[b");
      d.setProperties(p);
      // Applying the same properties twice must replace the items rather than double them.
      d.setProperties(p);
      assertEquals("[#a[b", d.getValue());
   }
}
