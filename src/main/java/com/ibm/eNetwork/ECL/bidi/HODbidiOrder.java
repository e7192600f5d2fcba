package com.ibm.eNetwork.ECL.bidi;

import java.text.Bidi;

/**
 * Reorders text between logical order (as typed) and visual order (as shown, left to right).
 */
public class HODbidiOrder
{
   /** Reorders the characters in place from logical into visual order. */
   public void order(HODbidiAttribute in, HODbidiAttribute out, char[] text)
   {
      Bidi bidi = new Bidi(text, 0, null, 0, text.length,
                           in.isRTL() ? Bidi.DIRECTION_RIGHT_TO_LEFT : Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
      if (bidi.isLeftToRight())
         return;
      int runs = bidi.getRunCount();
      byte[] levels = new byte[runs];
      Object[] parts = new Object[runs];
      for (int i = 0; i < runs; i++)
      {
         levels[i] = (byte)bidi.getRunLevel(i);
         String s = new String(text, bidi.getRunStart(i), bidi.getRunLimit(i) - bidi.getRunStart(i));
         parts[i] = (levels[i] & 1) != 0 ? new StringBuffer(s).reverse().toString() : s;
      }
      Bidi.reorderVisually(levels, 0, parts, 0, runs);
      int p = 0;
      for (int i = 0; i < runs; i++)
      {
         String s = (String)parts[i];
         s.getChars(0, s.length(), text, p);
         p += s.length();
      }
   }
}
