package com.ibm.eNetwork.HOD.common;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

/**
 * Converts characters to the bytes of a code page, a buffer at a time. A stateful code page
 * (double-byte EBCDIC) ends its last shift in flush.
 */
public abstract class HODCharToByteConverter
{
   /**
    * Returns the converter of the code page: the default one for "ASCII7", else the Java
    * character set of that name.
    */
   public static HODCharToByteConverter getConverter(String encoding)
      throws HODUnsupportedCodepageException
   {
      if ("ASCII7".equals(encoding))
         return new CharToByteDefault();
      try
      {
         return new CharsetConverter(Charset.forName(encoding));
      }
      catch (IllegalArgumentException e)
      {
         throw new HODUnsupportedCodepageException(encoding);
      }
   }

   public abstract String getCharacterEncoding();

   public abstract int convert(char src[], int ss, int se, byte dst[], int ds, int de)
      throws HODCharConversionException;

   public abstract int flush(byte dst[], int ds, int de) throws HODCharConversionException;

   public abstract int getMaxBytesPerChar();

   public abstract void reset();

   /**
    * A converter over a character set of the Java runtime; characters that do not map become
    * the code page's substitution byte.
    */
   static class CharsetConverter extends HODCharToByteConverter
   {
      private CharsetEncoder encoder;

      CharsetConverter(Charset cs)
      {
         encoder = cs.newEncoder().onMalformedInput(CodingErrorAction.REPLACE)
                                  .onUnmappableCharacter(CodingErrorAction.REPLACE);
      }

      public String getCharacterEncoding()
      {
         return encoder.charset().name();
      }

      public int convert(char src[], int ss, int se, byte dst[], int ds, int de)
         throws HODCharConversionException
      {
         ByteBuffer out = ByteBuffer.wrap(dst, ds, de - ds);
         if (encoder.encode(CharBuffer.wrap(src, ss, se - ss), out, true).isOverflow())
            throw new HODCharConversionException();
         return out.position() - ds;
      }

      public int flush(byte dst[], int ds, int de) throws HODCharConversionException
      {
         ByteBuffer out = ByteBuffer.wrap(dst, ds, de - ds);
         if (encoder.flush(out).isOverflow())
            throw new HODCharConversionException();
         return out.position() - ds;
      }

      public int getMaxBytesPerChar()
      {
         return (int)Math.ceil(encoder.maxBytesPerChar());
      }

      public void reset()
      {
         encoder.reset();
      }
   }
}
