/*
 * Policy(true) enables every function that HODFunctionTable names, while Policy(false) starts
 * empty. A clone can be changed without touching the original, and a serialized copy keeps its
 * values.
 */
package com.ibm.eNetwork.HOD.common;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class PolicyTest
{
   @Test
   public void enablesEveryFunctionAndCopiesIndependently() throws Exception
   {
      Policy all = new Policy(true);
      String first = HODFunctionTable.IDtoString(1);
      assertEquals(Policy.ENABLE, all.get(first));
      assertTrue(new Policy(false).isEmpty());

      Policy copy = (Policy)all.clone();
      copy.put(first, Policy.DISABLE);
      assertEquals(Policy.ENABLE, all.get(first));

      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      new ObjectOutputStream(bytes).writeObject(copy);
      // After a round trip through object streams, the copy still holds DISABLE for the first
      // function.
      Policy read = (Policy)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
      assertEquals(Policy.DISABLE, read.get(first));
   }
}
