/*
 * Checks the Config store's stanza and property calls and the session-file parser, which splits
 * text into one Config per Icon stanza or keeps it whole.
 */
package com.ibm.eNetwork.HOD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;
import java.io.StringWriter;
import java.io.PrintWriter;
import java.util.Vector;

import org.junit.Test;

public class ConfigTest
{
   @Test
   public void stanzasAreCreatedOnlyWhenAskedAndCopiesAreDeep()
   {
      Config c = new Config();
      // The NoCreate lookups leave no stanza behind, so the check after them still finds none.
      assertNull(c.getNoCreate("Terminal"));
      assertNull(c.getNoCreateProperty("Terminal", "host"));
      assertNull(c.getNoCreate("Terminal"));
      // A missing property returns the default given.
      assertEquals("23", c.getProperty("Terminal", "port", "23"));
      c.putProperty("Terminal", "host", "localhost");
      Config copy = (Config)c.clone();
      // Changing the copy leaves the original's value, so the clone holds its own stanzas.
      copy.putProperty("Terminal", "host", "other");
      assertEquals("localhost", c.getProperty("Terminal", "host"));
      c.removeProperty("Terminal", "host");
      assertNull(c.getProperty("Terminal", "host"));
      c.remove("Terminal");
      assertNull(c.getNoCreate("Terminal"));
   }

   @Test
   public void sessionFilesSplitAtEachIconStanza() throws Exception
   {
      // The comment line is skipped, spaces around "=" are trimmed to give h1, and only the first
      // "=" splits, leaving B=C as the value.
      String text = "# comment\n[Icon]\nname=A\n[Terminal]\nhost = h1\n[Icon]\nname=B=C\n";
      Vector v = FileConfig.read(new StringReader(text), true);
      assertEquals(2, v.size());
      assertEquals("h1", ((Config)v.elementAt(0)).getProperty("Terminal", "host"));
      assertEquals("B=C", ((Config)v.elementAt(1)).getProperty("Icon", "name"));
      // With false the same text is read as a single Config.
      assertEquals(1, FileConfig.read(new StringReader(text), false).size());

      StringWriter out = new StringWriter();
      ((FileConfig)v.elementAt(0)).write(new PrintWriter(out, true));
      // The written stanza starts with its [Icon] header; \R matches any line break.
      assertEquals("[Icon]", out.toString().split("\\R")[0]);
   }
}
