package com.ibm.eNetwork.ECL.tn3270;

import com.ibm.eNetwork.ECL.DataStream;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;

/**
 * The presentation space of a 3270 display (model 2, 24 by 80) with its keyboard: characters go
 * into unprotected fields and mark them modified, the cursor keys move, the AID keys send the
 * screen to the host through the data stream.
 */
public class PS3270 extends ECLPS
{
  protected DataStream aDS;

  public PS3270(ECLSession aSession)
  {
    super(aSession, 24, 80);
    aDS = new DataStream(aSession, this);
  }

  public DataStream getDataStream()
  {
    return aDS;
  }

  protected boolean keyDown(int key, boolean charKey)
  {
    if (charKey)
      return typeChar((char) key);
    switch (key)
    {
      case 63622:
      case 63661:
      case 63662:
      case 63663:
      case 63664:
        processHostPrintKeys(key);
        return true;
      case KEY_RESET:
        inputInhibited = false;
        fireEvent(KEYBOARD_UPDATE);
        return true;
    }
    if (inputInhibited)
      return false;
    if (key == KEY_ENTER)
      aDS.sendAID(DataStream.AID_ENTER);
    else if (key == KEY_CLEAR)
      aDS.sendAID(DataStream.AID_CLEAR);
    else if (key >= KEY_PA1 && key < KEY_PA1 + 3)
      aDS.sendAID(new int[] { DataStream.AID_PA1, DataStream.AID_PA2, DataStream.AID_PA3 }[key - KEY_PA1]);
    else if (key >= KEY_PF1 && key < KEY_PF1 + 24)
      aDS.sendAID(DataStream.AID_PF[key - KEY_PF1]);
    else
      return moveCursor(key);
    return true;
  }

  private boolean typeChar(char c)
  {
    synchronized (this)
    {
      int i = cursorPos - 1;
      if (inputInhibited || isProtected(i))
        return false;
      int fa = fieldStart(i);
      if (fa != -1 && (attr[fa] & 0x10) != 0 && !Character.isDigit(c) && c != '.' && c != '-')
        return false;
      text[i] = c;
      if (fa != -1)
        attr[fa] |= 0x01;
      int next = (i + 1) % size;
      if (attr[next] != -1) // skip to the next input field at the end of this one
        next = nextUnprotected(i);
      cursorPos = next + 1;
    }
    fireEvent(KEYBOARD_UPDATE);
    return true;
  }

  private boolean moveCursor(int key)
  {
    synchronized (this)
    {
      int i = cursorPos - 1;
      switch (key)
      {
        case KEY_TAB:
          i = nextUnprotected(i);
          break;
        case KEY_BACKTAB:
          for (int n = 0; n < size; n++) // back to the start of this or the previous input field
          {
            i = (i - 1 + size) % size;
            int prev = (i - 1 + size) % size;
            if (attr[i] == -1 && attr[prev] != -1 && (attr[prev] & 0x20) == 0)
              break;
          }
          break;
        case KEY_HOME:
          i = nextUnprotected(size - 1);
          break;
        case KEY_NEWLINE:
          i = nextUnprotected(((i / cols + 1) % rows * cols - 1 + size) % size);
          break;
        case KEY_UP:
          i = (i - cols + size) % size;
          break;
        case KEY_DOWN:
          i = (i + cols) % size;
          break;
        case KEY_LEFT:
        case KEY_BACKSPACE:
          i = (i - 1 + size) % size;
          break;
        case KEY_RIGHT:
          i = (i + 1) % size;
          break;
        case KEY_ERASE_EOF:
          if (isProtected(i))
            return false;
          for (int p = i, n = 0; attr[p] == -1 && n < size; p = (p + 1) % size, n++)
            text[p] = 0;
          int fa = fieldStart(i);
          if (fa != -1)
            attr[fa] |= 0x01;
          break;
        default:
          return false;
      }
      cursorPos = i + 1;
    }
    fireEvent(KEYBOARD_UPDATE);
    return true;
  }

  /**
   * The host print keys ask for the screen to be printed: the next screen event carries the
   * start-printer flag with a copy of the whole screen.
   */
  protected void processHostPrintKeys(int key)
  {
    setStartPrinter(true);
    fireEvent(HOST_UPDATE);
  }
}
