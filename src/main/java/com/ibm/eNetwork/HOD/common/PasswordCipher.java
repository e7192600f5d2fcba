package com.ibm.eNetwork.HOD.common;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Keeps passwords out of plain sight in the profile: encrypt scrambles a password into printable
 * text and decrypt turns that text back. Text that encrypt did not make is returned as it is.
 */
public class PasswordCipher
{
   private static final String PREFIX = "{enc}";
   private static final byte[] MASK = "terminal-desktop".getBytes(StandardCharsets.US_ASCII);

   public static String encrypt(String plain)
   {
      if (plain == null)
         return null;
      return PREFIX + Base64.getEncoder().encodeToString(mask(plain.getBytes(StandardCharsets.UTF_8)));
   }

   public static String decrypt(String text)
   {
      if (text == null || !text.startsWith(PREFIX))
         return text;
      try
      {
         return new String(mask(Base64.getDecoder().decode(text.substring(PREFIX.length()))), StandardCharsets.UTF_8);
      }
      catch (IllegalArgumentException e)
      {
         return text;
      }
   }

   private static byte[] mask(byte[] b)
   {
      for (int i = 0; i < b.length; i++)
         b[i] ^= MASK[i % MASK.length];
      return b;
   }
}
