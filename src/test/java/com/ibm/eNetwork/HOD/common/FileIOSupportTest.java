/*
 * FileIOSupport saves the text an object gives through getAsText to a file in a chosen encoding.
 * It loads text from a path or a URL and hands it back through putAsText. It also escapes and
 * unescapes special characters in strings.
 */
package com.ibm.eNetwork.HOD.common;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileIOSupportTest
{
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   /**
    * Holds the text that FileIOSupport passes through; its own load and save do nothing.
    */
   static class Text implements FileIOInterface
   {
      String text;
      public void putAsText(String t) { text = t; }
      public String getAsText() { return text; }
      public boolean load() { return false; }
      public boolean save() { return false; }
   }

   @Test
   public void savesInChosenEncodingAndLoadsBack() throws Exception
   {
      File f = new File(tmp.getRoot(), "pad.txt");
      Text out = new Text();
      out.text = "caf\u00e9\nline 2";
      FileIOSupport io = new FileIOSupport(out, f.getPath());
      io.setEncoding("UTF-16");
      assertTrue(io.save());
      // The file holds the text in UTF-16, é and newline included, as the standard decoder reads
      // it back.
      assertEquals(out.text, new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_16));

      Text in = new Text();
      FileIOSupport reader = new FileIOSupport(in, f.toURI().toURL());
      reader.setEncoding("UTF-16");
      assertTrue(reader.load());
      assertEquals(out.text, in.text);
   }

   @Test
   public void missingFileDoesNotLoad()
   {
      Text in = new Text();
      // load returns false for a missing file and never calls putAsText, so text stays null.
      assertFalse(new FileIOSupport(in, new File(tmp.getRoot(), "none.txt").getPath()).load());
      assertNull(in.text);
   }

   @Test
   public void escapesRoundTrip()
   {
      String s = "a\\b\tc\nd\re\bf";
      assertEquals(s, FileIOSupport.decode(FileIOSupport.encode(s)));
      assertEquals("A\\x", FileIOSupport.decode("\\u0041\\x", true));
   }
}
