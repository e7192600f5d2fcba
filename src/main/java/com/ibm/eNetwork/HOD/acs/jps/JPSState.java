package com.ibm.eNetwork.HOD.acs.jps;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/**
 * What the JPS commands of one page share: the print position and the character, line and font
 * settings. Positions are in points (1/72 inch) from the top left of the page, y being the
 * baseline of the current line; setScale maps points to the device's units. Character widths
 * come as characters per inch, the single-byte ones narrow and the double-byte (wide) ones used
 * between shift out and shift in.
 */
public class JPSState
{
   private static final double POINTS_PER_INCH = 72.0;
   /**
    * A monospaced glyph is about 0.6 of its point size wide, so a font of width / 0.6 points
    * fills a character cell.
    */
   private static final double GLYPH_WIDTH_RATIO = 0.6;

   private final double scale;
   private double x = 0.0;
   private double y;
   private double charWidth = POINTS_PER_INCH / 10;
   private double dbcsCharWidth = POINTS_PER_INCH / 5;
   private double lineDistance = POINTS_PER_INCH / 6;
   private double widthScale = 1.0;
   private double heightScale = 1.0;
   private boolean inWideSegment = false;
   private Font font;

   /**
    * A page at 10 characters per inch (5 for double-byte) and 6 lines per inch, the position at
    * the start of the first line.
    * @param scale device units per point.
    */
   public JPSState(double scale)
   {
      this.scale = scale;
      y = lineDistance;
      font = makeFont();
   }

   private Font makeFont()
   {
      Font f = new Font(Font.MONOSPACED, Font.PLAIN, 1).deriveFont((float)(charWidth / GLYPH_WIDTH_RATIO));
      if (widthScale != 1.0 || heightScale != 1.0)
         f = f.deriveFont(AffineTransform.getScaleInstance(widthScale, heightScale));
      return f;
   }

   public void setFont(Graphics2D g2)
   {
      g2.setFont(font);
   }

   public void setFont(Graphics2D g2, double widthScale, double heightScale)
   {
      this.widthScale = widthScale;
      this.heightScale = heightScale;
      font = makeFont();
      g2.setFont(font);
   }

   public void setScale(Graphics2D g2)
   {
      g2.scale(scale, scale);
   }

   public double getX()
   {
      return x;
   }

   public void setX(Graphics2D g2, double x)
   {
      this.x = x;
   }

   public double getY()
   {
      return y;
   }

   public void setY(Graphics2D g2, double y)
   {
      this.y = y;
   }

   public double getLineDistance()
   {
      return lineDistance;
   }

   /**
    * @param points the distance between baselines in points.
    */
   public void setLineHeight(Graphics2D g2, int points)
   {
      lineDistance = points;
   }

   /**
    * @param distance the distance between baselines in 1/1440 inch.
    */
   public void setLineDistance(Graphics2D g2, int distance)
   {
      lineDistance = distance / 20.0;
   }

   /**
    * @param cpi single-byte characters per inch.
    */
   public void setCharWidth(Graphics2D g2, int cpi)
   {
      charWidth = POINTS_PER_INCH / cpi;
      font = makeFont();
      g2.setFont(font);
   }

   /**
    * @param cpi double-byte characters per inch.
    */
   public void setDBCSCharWidth(Graphics2D g2, int cpi)
   {
      dbcsCharWidth = POINTS_PER_INCH / cpi;
   }

   /**
    * The nominal width of the current character cell in points.
    */
   public double getCharWidth()
   {
      return inWideSegment ? dbcsCharWidth : charWidth;
   }

   /**
    * The distance the current character cell takes on the page, after font scaling.
    */
   public double getCharAdvance()
   {
      return getCharWidth() * widthScale;
   }

   public double getNarrowCharAdvance()
   {
      return charWidth * widthScale;
   }

   public boolean inWideSegment()
   {
      return inWideSegment;
   }

   public void setInWideSegment(boolean b)
   {
      inWideSegment = b;
   }

   /**
    * Ends the vertical grid lines of the page. No command of this stream starts one, so there is
    * never a line to end.
    */
   public void clearVerticalGridLines(Graphics2D g2)
   {
   }
}
