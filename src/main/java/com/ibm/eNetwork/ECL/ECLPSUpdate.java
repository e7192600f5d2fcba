/*
 * Holds the text and colour planes of a range of the presentation space, with the cursor row and
 * column as they were when taken.
 */
package com.ibm.eNetwork.ECL;

/**
 * A copy of a range of the presentation space, taken by ECLPS.GetScreen(start, length, planes).
 */
public class ECLPSUpdate
{
  private int start;
  private int length;
  private char[] text;
  private char[] color;
  private int cursorRow;
  private int cursorCol;

  public ECLPSUpdate(int start, int length, char[] text, char[] color, int cursorRow, int cursorCol)
  {
    this.start = start;
    this.length = length;
    this.text = text;
    this.color = color;
    this.cursorRow = cursorRow;
    this.cursorCol = cursorCol;
  }

  public int GetStart() { return start; }

  public int GetLength() { return length; }

  /**
   * Returns the array that was passed in; the getters make no copies.
   */
  public char[] GetText() { return text; }

  public char[] GetColorAttributes() { return color; }

  public int GetCursorRow() { return cursorRow; }

  public int GetCursorCol() { return cursorCol; }
}
