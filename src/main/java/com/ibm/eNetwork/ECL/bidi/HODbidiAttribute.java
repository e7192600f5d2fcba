package com.ibm.eNetwork.ECL.bidi;

/**
 * The bidirectional attributes of a text: its mask of valid bits and its values (orientation,
 * text type, shaping).
 */
public class HODbidiAttribute
{
   /** Right-to-left orientation. */
   public static final long ORIENTATION_RTL = 0x00010000L;

   private long mask;
   private long value;

   public HODbidiAttribute(long mask, long value)
   {
      this.mask = mask;
      this.value = value;
   }

   public long getMask() { return mask; }

   public long getValue() { return value; }

   public boolean isRTL() { return (mask & value & ORIENTATION_RTL) != 0; }
}
