package com.ibm.eNetwork.HOD.common;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

/**
 * Converts the bytes of a code page to characters, a buffer at a time. After each convert,
 * byteOff and charOff tell how far the source and destination were used, also when it failed.
 */
public abstract class HODByteToCharConverter
{
   protected int byteOff;
   protected int charOff;

   /**
    * Returns the converter of the code page: the default one for "ASCII7", else the Java
    * character set of that name (for example "Cp037" or "Cp939").
    */
   public static HODByteToCharConverter getConverter(String encoding)
      throws HODUnsupportedCodepageException
   {
      if ("ASCII7".equals(encoding))
         return new ByteToCharDefault();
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

   public abstract int convert(byte src[], int ss, int se, char dst[], int ds, int de)
      throws HODCharConversionException;

   public abstract int flush(char dst[], int ds, int de) throws HODCharConversionException;

   public abstract void reset();

   /**
    * A converter over a character set of the Java runtime; each convert is a whole input, and
    * bytes that do not map become the replacement character.
    */
   static class CharsetConverter extends HODByteToCharConverter
   {
      private CharsetDecoder decoder;

      CharsetConverter(Charset cs)
      {
         decoder = cs.newDecoder().onMalformedInput(CodingErrorAction.REPLACE)
                                  .onUnmappableCharacter(CodingErrorAction.REPLACE);
      }

      public String getCharacterEncoding()
      {
         return decoder.charset().name();
      }

      public int convert(byte src[], int ss, int se, char dst[], int ds, int de)
         throws HODCharConversionException
      {
         ByteBuffer in = ByteBuffer.wrap(src, ss, se - ss);
         CharBuffer out = CharBuffer.wrap(dst, ds, de - ds);
         CoderResult r = decoder.decode(in, out, true);
         byteOff = in.position();
         charOff = out.position();
         if (r.isOverflow())
            throw new HODCharConversionException();
         return charOff - ds;
      }

      public int flush(char dst[], int ds, int de) throws HODCharConversionException
      {
         CharBuffer out = CharBuffer.wrap(dst, ds, de - ds);
         if (decoder.flush(out).isOverflow())
            throw new HODCharConversionException();
         return out.position() - ds;
      }

      public void reset()
      {
         decoder.reset();
      }
   }
}
