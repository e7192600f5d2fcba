/*
 * Checks the code-page converters of this package by turning sample text into host bytes and back
 * and comparing the results. Each test builds a converter and names its page with fakeConstructor
 * before any conversion, then calls the buffer and single-character methods. Double-byte,
 * bidirectional, alternate-view, file-transfer, multi-byte and default converters are covered, as
 * is the fallback for a page name that does not exist.
 */
package com.ibm.eNetwork.HOD.common;

import static org.junit.Assert.*;

import org.junit.Test;

public class ConverterTest
{
   @Test
   public void doubleByteCodePageRoundTrip()
   {
      Converter3252 c = new Converter3252();
      c.fakeConstructor("Cp939");
      String text = "AB\u5b57z";
      byte[] host = c.convBuffChar2Byte(text.toCharArray(), 0, text.length());
      // "A" and "B" take one byte each, so index 2 is where the bytes for the double-byte
      // character begin, and the test expects 0x0e there.
      assertEquals(0x0e, host[2]);
      assertEquals(text, new String(c.convBuffByte2Char(host, 0, host.length)));
      assertEquals('A', c.convSB2UNI(c.convUNI2SB((short)'A')));
      // A character with no single-byte form in this page comes back as 0xfe here, not as 0x3f.
      assertEquals(0xfe, c.convUNI2SB((short)0x5b57));
      assertEquals(0x5b57, c.convDB2UNI(c.convUNI2DB((short)0x5b57)));
   }

   @Test
   public void bidiCodePageRoundTrip()
   {
      Converter3252BIDI c = new Converter3252BIDI();
      c.fakeConstructor("Cp424");
      String text = "\u05e9\u05dc\u05d5\u05dd 1";
      byte[] host = c.convBuffChar2Byte(text.toCharArray(), 0, text.length());
      // For this page the Hebrew text keeps one byte per character: six characters give six bytes.
      assertEquals(text.length(), host.length);
      assertEquals(text, new String(c.convBuffByte2Char(host, 0, host.length)));
   }

   @Test
   public void aSecondAlternateCodePageReplacesTheFirst()
   {
      Converter3252 c = new Converter3252();
      c.fakeConstructor("Cp037");
      // Byte 0x5a reads as ']' under Cp500 but as '!' under Cp1047, so the second assertion shows
      // that the later call replaced the earlier alternate page rather than adding to it.
      c.setAltViewCodePage("Cp500");
      assertEquals(']', c.convSB2UNI((short)0x5a));
      c.setAltViewCodePage("Cp1047");
      assertEquals('!', c.convSB2UNI((short)0x5a));
   }

   @Test
   public void fileTransferTableConvertsTheGivenRangeAndSubstitutesUnknownCharacters() throws Exception
   {
      byte[] all = new byte[256];
      for (int i = 0; i < 256; i++)
         all[i] = (byte)i;
      ConverterFTUnicode c = new ConverterFTUnicode()
      {
         // For an empty page string this returns an identity index table, so each byte value
         // stands for itself; any other string is used as given.
         protected char[] getCharsFromString(String wholePage)
         {
            // the index table is the identity
            return (wholePage.isEmpty() ? new String(all, java.nio.charset.StandardCharsets.ISO_8859_1) : wholePage).toCharArray();
         }
      };
      c.createFTTables(new String(all, "Cp037"));
      // Offset 1 and length 1 convert only "B", which sits at position 0xc2 of the Cp037 page
      // string, so exactly one byte comes out.
      assertArrayEquals(new byte[] { (byte)0xc2 }, c.convBuffChar2Byte("AB".toCharArray(), 1, 1));
      // The euro sign is not in the page string, so both the single-character path and the buffer
      // path give the substitute 0x3f.
      assertEquals(0x3f, c.convUNI2SB((short)'\u20ac'));
      assertArrayEquals(new byte[] { 0x3f }, c.convBuffChar2Byte("\u20ac".toCharArray(), 0, 1));
   }

   @Test
   public void multiByteOfHighCharacterIsUtf8()
   {
      Converter3252 c = new Converter3252();
      c.fakeConstructor("Cp1252");
      // Above 0x7f the result is the UTF-8 form, two bytes for é, while an ASCII letter stays one
      // byte.
      assertArrayEquals(new byte[] { (byte)0xc3, (byte)0xa9 }, c.convUNI2MB('\u00e9'));
      assertArrayEquals(new byte[] { 'A' }, c.convUNI2MB('A'));
   }

   @Test
   public void defaultConvertersRoundTripAndReportOverflow() throws Exception
   {
      HODCharToByteConverter ctb = HODCharToByteConverter.getConverter("ASCII7");
      HODByteToCharConverter btc = HODByteToCharConverter.getConverter("ASCII7");
      assertTrue(ctb instanceof CharToByteDefault);
      assertEquals("Hello", new StringX(new StringX("Hello").getBytes(ctb), 0, 5, btc).toString());

      char[] dst = new char[2];
      try
      {
         // Three bytes cannot fit into two chars, so the converter throws and leaves byteOff and
         // charOff at 2, showing how far it got.
         btc.convert("abc".getBytes(), 0, 3, dst, 0, 2);
         fail("no overflow");
      }
      catch (HODCharConversionException e)
      {
         assertEquals(2, btc.byteOff);
         assertEquals(2, btc.charOff);
      }
   }

   @Test
   public void unknownCodePageConvertsToQuestionMarks()
   {
      Converter3252 c = new Converter3252();
      c.fakeConstructor("NoSuchCodePage");
      // With no such page, a byte converts to 63, which is '?', and a character converts to 0x3f,
      // while getConverter refuses the name and reports it as the message.
      assertEquals(63, c.convSB2UNI((short)0xc1));
      assertEquals(0x3f, c.convUNI2SB((short)'A'));
      try
      {
         HODByteToCharConverter.getConverter("NoSuchCodePage");
         fail();
      }
      catch (HODUnsupportedCodepageException e)
      {
         assertEquals("NoSuchCodePage", e.getMessage());
      }
   }
}
