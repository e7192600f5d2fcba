package com.ibm.eNetwork.beans.HOD;

/**
 * One custom colour remap: the host attribute and the colours it is shown in, packed as by
 * BlinkRemapModel.toRGB.
 */
public class ColorRemapData
{
  private long attribute;
  private long colors;

  public ColorRemapData(long attribute, long colors)
  {
    this.attribute = attribute;
    this.colors = colors;
  }

  public long getAttribute()
  {
    return attribute;
  }

  public long getColors()
  {
    return colors;
  }
}
