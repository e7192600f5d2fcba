package com.ibm.eNetwork.beans.HOD;

import java.awt.image.RGBImageFilter;

public class BlackWhiteColorFilter extends RGBImageFilter
{
  /**
   * Constructor
   */
  public 
  BlackWhiteColorFilter()
  {
    // The output depends only on rgb, never on x or y, so an indexed image can be filtered through
    // its color table instead of pixel by pixel.
    canFilterIndexColorModel = true;
  }

  /**
   * Filters one pixel of input data that was stored in the default
   * ColorModel into a pixel of output data to be stored in the
   * default ColorModel.
   * @param x the x coordinate of the pixel
   * @param y the y coordinate of the pixel
   * @param rgb the integer pixel representation in the default
   * RGB ColorModel
   * @return the inverted gray value of the pixel, fully opaque
   */
  public synchronized int
  filterRGB(int x, int y, int rgb)
  {
    int new_color = 0;
    int r = (rgb & 0x00FF0000) >> 16;
    int b = (rgb & 0x000000FF);
    int g = (rgb & 0x0000FF00) >> 8;

    // Inverted average of the three channels; input alpha is dropped. Example: white 0xFFFFFF
    // averages 255, and ~255 & 0xFF = 0, giving opaque black.
    new_color = ~((r + b + g)/3) & 0xFF;

    return (0xFF000000 | (new_color << 16) | (new_color << 8) | new_color);
  }
}
