package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.ECL.event.ECLPSListener;
import com.ibm.eNetwork.ECL.util.SendKeyTokenizer;

import java.util.Vector;

/**
 * The presentation space of a session: the characters, field attributes and cursor of the host
 * screen. Positions run from 1 to GetSize(), row by row; rows and columns start at 1.
 */
public abstract class ECLPS implements ECLConstants
{
  /** Key codes of the keys that are no characters, as keyDown takes them. */
  public static final int KEY_BACKSPACE = 8, KEY_TAB = 9, KEY_ENTER = 10;
  public static final int KEY_BACKTAB = 0xF801, KEY_HOME = 0xF802, KEY_NEWLINE = 0xF803;
  public static final int KEY_UP = 0xF804, KEY_DOWN = 0xF805, KEY_LEFT = 0xF806, KEY_RIGHT = 0xF807;
  public static final int KEY_ERASE_EOF = 0xF808, KEY_RESET = 0xF809, KEY_CLEAR = 0xF80A;
  public static final int KEY_PA1 = 0xF811, KEY_PF1 = 0xF821;
  private static final String[] MNEMONICS = { "[backspace]", "[tab]", "[enter]", "[backtab]", "[home]",
    "[newline]", "[up]", "[down]", "[left]", "[right]", "[eraseeof]", "[reset]", "[clear]" };
  private static final int[] MNEMONIC_KEYS = { KEY_BACKSPACE, KEY_TAB, KEY_ENTER, KEY_BACKTAB, KEY_HOME,
    KEY_NEWLINE, KEY_UP, KEY_DOWN, KEY_LEFT, KEY_RIGHT, KEY_ERASE_EOF, KEY_RESET, KEY_CLEAR };

  /** Event type of an update that came from the host. */
  public static final int HOST_UPDATE = 1;
  /** Event type of an update made at the keyboard. */
  public static final int KEYBOARD_UPDATE = 2;

  protected ECLSession session;
  protected int rows;
  protected int cols;
  protected int size;
  /** Host characters as Unicode, position p at index p-1; 0 is a host null. */
  protected char[] text;
  /** The 3270 field attribute that starts at each position, or -1 where no field starts. */
  protected int[] attr;
  /** 1-based cursor position. */
  protected int cursorPos = 1;
  protected boolean NVTmode = false;
  /** Set while the host has not restored the keyboard after an AID was sent. */
  protected boolean inputInhibited = false;
  private boolean startPrinter = false;
  private int ringCounter = 0;
  private Vector psListeners = new Vector();

  public ECLPS(ECLSession session, int rows, int cols)
  {
    this.session = session;
    setSize(rows, cols);
  }

  protected void setSize(int rows, int cols)
  {
    this.rows = rows;
    this.cols = cols;
    size = rows * cols;
    text = new char[size];
    attr = new int[size];
    java.util.Arrays.fill(attr, -1);
    cursorPos = 1;
  }

  public ECLSession getSession()
  {
    return session;
  }

  public int GetRows() { return rows; }

  public int GetCols() { return cols; }

  public int GetSize() { return size; }

  public int GetSizeRows() { return rows; }

  public int GetSizeCols() { return cols; }

  public int ConvertPosToRow(int pos)
  {
    return (pos - 1) / cols + 1;
  }

  public int ConvertPosToCol(int pos)
  {
    return (pos - 1) % cols + 1;
  }

  public int ConvertRowColToPos(int row, int col)
  {
    return (row - 1) * cols + col;
  }

  public int GetCursorPos() { return cursorPos; }

  public int GetCursorRow() { return ConvertPosToRow(cursorPos); }

  public int GetCursorCol() { return ConvertPosToCol(cursorPos); }

  public void SetCursorPos(int pos) throws ECLErr
  {
    if (pos < 1 || pos > size)
      throw new ECLErr(getClass().getName() + ":1", "ECL0010", "1", String.valueOf(pos));
    cursorPos = pos;
    fireEvent(KEYBOARD_UPDATE);
  }

  public void SetCursorPos(int row, int col) throws ECLErr
  {
    SetCursorPos(ConvertRowColToPos(row, col));
  }

  public boolean GetCursorVisible()
  {
    return true;
  }

  public boolean isInputInhibited()
  {
    return inputInhibited;
  }

  public boolean isNVTmode()
  {
    return NVTmode;
  }

  public void setNVTmode(boolean mode)
  {
    NVTmode = mode;
  }

  /** Clears characters and fields and homes the cursor. */
  public void clearScreen()
  {
    synchronized (this)
    {
      java.util.Arrays.fill(text, (char) 0);
      java.util.Arrays.fill(attr, -1);
      cursorPos = 1;
    }
  }

  public boolean isStartPrinter() { return startPrinter; }

  public void setStartPrinter(boolean b) { startPrinter = b; }

  /** Returns how many alarms the host rang since the last call, and starts counting again. */
  public synchronized int getAndResetRingCounter()
  {
    int n = ringCounter;
    ringCounter = 0;
    return n;
  }

  protected synchronized void ring()
  {
    ringCounter++;
  }

  /**
   * Returns the position of the attribute that governs a position (0-based index), searching
   * backwards and wrapping; -1 on an unformatted screen.
   */
  protected int fieldStart(int index)
  {
    for (int i = 0; i < size; i++)
    {
      int p = (index - i + size) % size;
      if (attr[p] != -1)
        return p;
    }
    return -1;
  }

  /** True when typing at this 0-based index is refused: an attribute or a protected field. */
  protected boolean isProtected(int index)
  {
    if (attr[index] != -1)
      return true;
    int fa = fieldStart(index);
    return fa != -1 && (attr[fa] & 0x20) != 0;
  }

  /**
   * Returns the 0-based index of the first character of the next unprotected field after the
   * given index, wrapping; the index itself on an unformatted screen or when none exists.
   */
  protected int nextUnprotected(int index)
  {
    for (int i = 1; i <= size; i++)
    {
      int p = (index + i) % size;
      if (attr[p] != -1 && (attr[p] & 0x20) == 0 && attr[(p + 1) % size] == -1)
        return (p + 1) % size;
    }
    return index;
  }

  /**
   * Copies a plane of the positions start to start+length-1 into buf. Planes: 1 text (nulls and
   * attributes as blanks), 2 colour (low nibble foreground, high nibble background), 4 DBCS and 8
   * grid (none on a single-byte session), 16 field attributes (0 where no field starts), 32
   * extended attributes (none), 256 text as the host sent it.
   */
  public void GetScreen(char[] buf, int bufLen, int start, int length, int plane) throws ECLErr
  {
    if (start < 1 || length < 0 || start + length - 1 > size || bufLen < length)
      throw new ECLErr(getClass().getName() + ":2", "ECL0010", String.valueOf(start), String.valueOf(length));
    synchronized (this)
    {
      for (int i = 0; i < length; i++)
      {
        int p = start - 1 + i;
        switch (plane)
        {
          case TEXT_PLANE:
            buf[i] = (attr[p] != -1 || text[p] == 0) ? ' ' : text[p];
            break;
          case RAW_TEXT_PLANE:
            buf[i] = text[p];
            break;
          case COLOR_PLANE:
            buf[i] = colorAt(p);
            break;
          case FIELD_PLANE:
            buf[i] = (attr[p] == -1) ? 0 : (char) (0x80 | ((attr[p] & 0x30) << 1) | (attr[p] & 0x0F));
            break;
          default:
            buf[i] = 0;
        }
      }
    }
  }

  /** GetScreen of the positions from row, col. */
  public void GetScreen(char[] buf, int bufLen, int row, int col, int length, int plane) throws ECLErr
  {
    GetScreen(buf, bufLen, ConvertRowColToPos(row, col), length, plane);
  }

  /** The text of length positions from row, col. */
  public void GetString(char[] buf, int row, int col, int length) throws ECLErr
  {
    GetScreen(buf, buf.length, ConvertRowColToPos(row, col), length, TEXT_PLANE);
  }

  public void GetString(char[] buf, int bufLen, int row, int col, int length) throws ECLErr
  {
    GetScreen(buf, bufLen, ConvertRowColToPos(row, col), length, TEXT_PLANE);
  }

  /**
   * The colour of a position as the base 3270 colours give it: green for input, red for intense
   * input, blue for protected, white for intense protected, black on black where not displayed.
   */
  private char colorAt(int p)
  {
    int fa = fieldStart(p);
    if (fa == -1)
      return 2;
    int a = attr[fa];
    if ((a & 0x0C) == 0x0C)
      return 0;
    boolean intense = (a & 0x0C) == 0x08;
    if ((a & 0x20) != 0)
      return (char) (intense ? 7 : 1);
    return (char) (intense ? 4 : 2);
  }

  /**
   * Returns a copy of the text and colour planes of the positions start to
   * start+length-1, with the cursor.
   */
  public ECLPSUpdate GetScreen(int start, int length, int planes) throws ECLErr
  {
    synchronized (this)
    {
      char[] t = new char[length];
      char[] c = new char[length];
      GetScreen(t, length, start, length, TEXT_PLANE);
      GetScreen(c, length, start, length, COLOR_PLANE);
      return new ECLPSUpdate(start, length, t, c, GetCursorRow(), GetCursorCol());
    }
  }

  /**
   * Searches a plane copy (position p at index p-1) for text, forwards from pos when direction is
   * 1 and backwards from it otherwise, up to the position limit (0: the whole plane). Returns the
   * position where the text starts, or 0 when it is not found.
   */
  public int searchPlane(char[] plane, String text, int pos, int direction, int limit, boolean foldCase)
  {
    int n = text.length();
    int last = size - n + 1;
    if (n == 0 || last < 1)
      return 0;
    int step = (direction == 1) ? 1 : -1;
    int end = (limit == 0) ? (step == 1 ? last : 1) : limit;
    for (int p = Math.min(Math.max(pos, 1), last); step == 1 ? (p <= Math.min(end, last)) : (p >= end); p += step)
    {
      String s = new String(plane, p - 1, n);
      if (foldCase ? s.equalsIgnoreCase(text) : s.equals(text))
        return p;
    }
    return 0;
  }

  /** Returns a new list of the fields now on the screen. */
  public ECLFieldList GetFieldList() throws ECLErr
  {
    return new ECLFieldList(TEXT_PLANE, session, 0);
  }

  public void RegisterPSEvent(ECLPSListener listener)
  {
    if (!psListeners.contains(listener))
      psListeners.addElement(listener);
  }

  public void UnregisterPSEvent(ECLPSListener listener)
  {
    psListeners.removeElement(listener);
  }

  /** Tells the listeners that the whole screen may have changed. */
  protected void fireEvent(int type)
  {
    ECLPSEvent event = new ECLPSEvent(this, type);
    Vector v = (Vector) psListeners.clone();
    for (int i = 0; i < v.size(); i++)
      ((ECLPSListener) v.elementAt(i)).PSNotifyEvent(event);
  }

  /**
   * Types a key: a character when charKey is set, else one of the KEY_ codes. Returns false when
   * the key was refused.
   */
  protected abstract boolean keyDown(int key, boolean charKey);

  /**
   * Types keys at the cursor as a user would: characters, and keys named in brackets such as
   * [enter], [tab], [pf3], [pa1] or [clear]; "[[" and "]]" type the brackets.
   */
  public void SendKeys(String keys) throws ECLErr
  {
    SendKeyTokenizer tok = new SendKeyTokenizer();
    tok.setSendKeyString(keys);
    String t;
    while ((t = tok.nextToken()) != null)
    {
      if (t.length() == 1)
      {
        keyDown(t.charAt(0), true);
        continue;
      }
      String name = t.toLowerCase();
      int key = -1;
      for (int i = 0; i < MNEMONICS.length; i++)
        if (MNEMONICS[i].equals(name))
          key = MNEMONIC_KEYS[i];
      try
      {
        if (name.startsWith("[pf"))
          key = KEY_PF1 + Integer.parseInt(name.substring(3, name.length() - 1)) - 1;
        else if (name.startsWith("[pa"))
          key = KEY_PA1 + Integer.parseInt(name.substring(3, name.length() - 1)) - 1;
      }
      catch (NumberFormatException e)
      {
      }
      if (key == -1 || key >= KEY_PA1 + 3 && key < KEY_PF1 || key >= KEY_PF1 + 24 || key < KEY_BACKSPACE)
        throw new ECLErr(getClass().getName() + ":3", "ECL0012", t);
      keyDown(key, false);
    }
  }
}
