package com.ibm.eNetwork.HOD.common;

/**
 * A string made from or turned into the bytes of a host code page through the converters of
 * this package.
 */
public class StringX
{
   private String value;

   public StringX(String s)
   {
      value = s;
   }

   public StringX(char[] chars)
   {
      value = new String(chars);
   }

   public StringX(char[] chars, int offset, int count)
   {
      value = new String(chars, offset, count);
   }

   public StringX(byte[] bytes, String codepage) throws HODUnsupportedCodepageException
   {
      this(bytes, 0, bytes.length, HODByteToCharConverter.getConverter(codepage));
   }

   public StringX(byte[] bytes, int offset, int length, String codepage)
      throws HODUnsupportedCodepageException
   {
      this(bytes, offset, length, HODByteToCharConverter.getConverter(codepage));
   }

   /**
    * The shift state is read from the bytes themselves (a leading shift-out starts double-byte
    * text), so leftShift changes nothing in the conversion.
    */
   public StringX(byte[] bytes, String codepage, boolean leftShift)
      throws HODUnsupportedCodepageException
   {
      this(bytes, codepage);
   }

   public StringX(byte[] bytes, int offset, int length, HODByteToCharConverter converter)
   {
      char[] chars = new char[length + 1];
      converter.reset();
      try
      {
         int n = converter.convert(bytes, offset, offset + length, chars, 0, chars.length);
         n += converter.flush(chars, n, chars.length);
         value = new String(chars, 0, n);
      }
      catch (HODCharConversionException e)
      {
         // a byte never gives more than one character, so the buffer cannot overflow
         throw new IllegalStateException(e);
      }
   }

   public byte[] getBytes(HODCharToByteConverter converter)
   {
      char[] chars = value.toCharArray();
      byte[] bytes = new byte[(chars.length + 1) * converter.getMaxBytesPerChar() + 1];
      converter.reset();
      try
      {
         int n = converter.convert(chars, 0, chars.length, bytes, 0, bytes.length);
         n += converter.flush(bytes, n, bytes.length);
         byte[] result = new byte[n];
         System.arraycopy(bytes, 0, result, 0, n);
         return result;
      }
      catch (HODCharConversionException e)
      {
         throw new IllegalStateException(e);
      }
   }

   public char charAt(int index)
   {
      return value.charAt(index);
   }

   public char[] toCharArray()
   {
      return value.toCharArray();
   }

   public String toString()
   {
      return value;
   }
}
