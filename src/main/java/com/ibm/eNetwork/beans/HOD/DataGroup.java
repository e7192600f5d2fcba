package com.ibm.eNetwork.beans.HOD;

import java.awt.Rectangle;

/**
 * A titled frame around consecutive rows of a DataPanel: the row of property start and the
 * amount - 1 rows after it. The layout sets bounds; the panel draws the frame there.
 */
public class DataGroup
{
  public String name;
  public String start;
  public int amount;
  public Rectangle bounds;

  public DataGroup(String name, String start, int amount)
  {
    this.name = name;
    this.start = start;
    this.amount = amount;
  }
}
