/*
 * Runs JPS command sequences against a Graphics2D and checks both the pixels drawn and the current
 * point that JPSState tracks. inked reports whether any non-white pixel lies in a rectangle, so
 * text, spaces and grid lines are found by region. The first test prints text, a space, a grid
 * line and a line break, then draws an alternate character at a new position. The second runs at
 * scale 2 and traces how shift out and shift in, narrow positioning, a wide character, font
 * scaling and line distance move the point.
 */
package com.ibm.eNetwork.HOD.acs.jps;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class JPSCommandTest
{
   private static boolean inked(BufferedImage img, int x0, int y0, int x1, int y1)
   {
      for (int x = x0; x < x1; x++)
         for (int y = y0; y < y1; y++)
            if ((img.getRGB(x, y) & 0xffffff) != 0xffffff)
               return true;
      return false;
   }

   @Test
   public void drawsTextGridLineAndAlternateCharacter()
   {
      BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
      Graphics2D g2 = img.createGraphics();
      g2.setColor(Color.white);
      g2.fillRect(0, 0, 200, 100);
      g2.setColor(Color.black);
      JPSState state = new JPSState(1.0);
      JPSCommand[] page = {
         new JPSInitialize(),
         new JPSCharacterDistance(12),                 // 6 points a character
         new JPSPrintableCharacters("HH"),
         new JPSSpace(),
         new JPSHorizontalGridLine(0x01, 0, 720),      // bold, 0 to 36 points
         new JPSCarriageReturn(),
         new JPSLineFeed(),                            // second line, baseline 24
         new JPSHorizontalPosition(11, true),          // x = 60
         new JPSAlternateCharacter(new int[] { 0xffffff }),
      };
      for (JPSCommand c : page)
         c.process(state, g2);

      assertTrue("text", inked(img, 0, 2, 12, 12));
      assertFalse("space", inked(img, 13, 0, 18, 12));
      // The grid line is expected at the first baseline, 12, plus the font's maximum descent. The
      // checks allow one pixel above and two below that row.
      int lineY = 12 + g2.getFontMetrics().getMaxDescent();
      assertTrue("grid line", inked(img, 30, lineY - 1, 36, lineY + 2));
      assertFalse("grid line end", inked(img, 40, lineY - 1, 60, lineY + 2));
      assertEquals(24.0, state.getY(), 0.001);
      // x is 66: the character is placed at 60, and its 6-point advance adds 6.
      assertEquals(66.0, state.getX(), 0.001);
      // the alternate character's one column: 24 pixels ending at the baseline plus descent
      int top = 24 - (24 - g2.getFontMetrics().getDescent() - g2.getFontMetrics().getLeading());
      assertEquals(Color.black.getRGB(), img.getRGB(60, top));
      assertEquals(Color.black.getRGB(), img.getRGB(60, top + 23));
      assertEquals(Color.white.getRGB(), img.getRGB(61, top + 10));
   }

   @Test
   public void wideSegmentAndScaling()
   {
      Graphics2D g2 = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();
      JPSState state = new JPSState(2.0);
      new JPSInitialize().process(state, g2);
      // JPSState's scale of 2.0 reaches the graphics transform when initialize runs.
      assertEquals(2.0, g2.getTransform().getScaleX(), 0.001);
      new JPSShiftOut(true).process(state, g2);          // takes one narrow cell
      assertEquals(7.2, state.getX(), 0.001);
      new JPSHorizontalPosition(2, false).process(state, g2);
      // Each narrow step inside the wide segment is 7.2, so position 2 lands at 7.2 + 14.4 = 21.6.
      assertEquals(7.2 + 2 * 7.2, state.getX(), 0.001);  // narrow moves inside the wide segment
      new JPSPrintableCharacters("\u5b57").process(state, g2);
      // One wide cell adds 14.4, taking x from 21.6 to 36.
      assertEquals(36.0, state.getX(), 0.001);           // one 14.4-point wide cell
      new JPSShiftIn(true, true).process(state, g2);
      // Shift in adds another 14.4, taking x from 36 to 50.4.
      assertEquals(50.4, state.getX(), 0.001);
      new JPSFontSizeScaling(32, 8).process(state, g2);
      assertEquals(14.4, state.getCharAdvance(), 0.001);
      new JPSSingleLineDistance(360).process(state, g2); // new line first, then 18 points a line
      assertEquals(0.0, state.getX(), 0.001);
      new JPSLineFeed().process(state, g2);
      // The first baseline is 12. The new line that the line-distance command starts adds 12, and
      // the line feed at 18 points a line adds 18, giving 42.
      assertEquals(12 + 12 + 18, state.getY(), 0.001);
   }
}
