package com.ibm.eNetwork.beans.HOD;

/**
 * One request to BlinkRemapModel.remap: the kind of mapping (BlinkRemapModel.DEFAULT_BLINK,
 * MAPPED_BLINK, ...), the blink state, the packed colours (BlinkRemapModel.toRGB) and the cursor
 * state.
 */
public class BlinkRemapData
{
  private long mappedType;
  private int state;
  private long color;
  private boolean cursorState;

  public BlinkRemapData(long mappedType, int state, long color, boolean cursorState)
  {
    this.mappedType = mappedType;
    this.state = state;
    this.color = color;
    this.cursorState = cursorState;
  }

  public long getMappedType()
  {
    return mappedType;
  }

  public int getState()
  {
    return state;
  }

  public long getColor()
  {
    return color;
  }

  public boolean getCursorState()
  {
    return cursorState;
  }
}
