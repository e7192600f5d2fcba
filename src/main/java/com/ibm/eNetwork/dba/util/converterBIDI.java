package com.ibm.eNetwork.dba.util;

import java.util.Properties;

/**
 * Converts text between the host's and the PC's BiDi layout, as the BiDi attributes of a
 * transfer ask: text whose type (visual or logical) or orientation differs between the two sides
 * has its order reversed, and with SymmetricSwap the mirrored characters (brackets) are swapped.
 */
public class converterBIDI
{
   private static final String MIRROR = "()[]{}<>";
   private boolean reverse;
   private boolean swap;

   public converterBIDI(Properties p)
   {
      reverse = !p.getProperty("PCVisual", "false").equals(p.getProperty("HostVisual", "false"))
         ^ !p.getProperty("PCOrientationLTR", "true").equals(p.getProperty("HostOrientationLTR", "true"));
      swap = Boolean.valueOf(p.getProperty("SymmetricSwap", "false")).booleanValue();
   }

   public String convert(String s)
   {
      if (s == null)
         return null;
      StringBuffer sb = new StringBuffer(s);
      if (reverse)
         sb.reverse();
      if (swap)
         for (int i = 0; i < sb.length(); i++)
         {
            int k = MIRROR.indexOf(sb.charAt(i));
            if (k >= 0)
               sb.setCharAt(i, MIRROR.charAt(k ^ 1));
         }
      return sb.toString();
   }
}
