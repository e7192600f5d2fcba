package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.HOD.common.CodePage;

/**
 * The 3270 data stream: applies the host's write commands and orders to the presentation space
 * and builds the inbound records (the AID with the read-modified answer).
 */
public class DataStream
{
  /** 3270 commands, in their EBCDIC and their SNA forms. */
  static final int CMD_W = 0xF1, CMD_W_SNA = 0x01;
  static final int CMD_EW = 0xF5, CMD_EW_SNA = 0x05;
  static final int CMD_EWA = 0x7E, CMD_EWA_SNA = 0x0D;
  static final int CMD_RM = 0xF6, CMD_RM_SNA = 0x06;
  static final int CMD_RMA = 0x6E, CMD_RMA_SNA = 0x0E;
  /** Orders. */
  static final int ORDER_SF = 0x1D, ORDER_SBA = 0x11, ORDER_IC = 0x13, ORDER_RA = 0x3C, ORDER_GE = 0x08;
  /** AIDs. */
  public static final int AID_NONE = 0x60, AID_ENTER = 0x7D, AID_CLEAR = 0x6D;
  public static final int AID_PA1 = 0x6C, AID_PA2 = 0x6E, AID_PA3 = 0x6B;
  public static final int[] AID_PF = { 0xF1, 0xF2, 0xF3, 0xF4, 0xF5, 0xF6, 0xF7, 0xF8, 0xF9, 0x7A, 0x7B, 0x7C,
                                0xC1, 0xC2, 0xC3, 0xC4, 0xC5, 0xC6, 0xC7, 0xC8, 0xC9, 0x4A, 0x4B, 0x4C };
  /** The 6-bit codes of 12-bit buffer addresses. */
  static final int[] ADDRESS_CODE = {
    0x40, 0xC1, 0xC2, 0xC3, 0xC4, 0xC5, 0xC6, 0xC7, 0xC8, 0xC9, 0x4A, 0x4B, 0x4C, 0x4D, 0x4E, 0x4F,
    0x50, 0xD1, 0xD2, 0xD3, 0xD4, 0xD5, 0xD6, 0xD7, 0xD8, 0xD9, 0x5A, 0x5B, 0x5C, 0x5D, 0x5E, 0x5F,
    0x60, 0x61, 0xE2, 0xE3, 0xE4, 0xE5, 0xE6, 0xE7, 0xE8, 0xE9, 0x6A, 0x6B, 0x6C, 0x6D, 0x6E, 0x6F,
    0xF0, 0xF1, 0xF2, 0xF3, 0xF4, 0xF5, 0xF6, 0xF7, 0xF8, 0xF9, 0x7A, 0x7B, 0x7C, 0x7D, 0x7E, 0x7F };

  private ECLSession session;
  private ECLPS ps;
  private short[] pending = new short[4096];
  private int pendingLen = 0;

  public DataStream(ECLSession aSession, ECLPS aPS)
  {
    session = aSession;
    ps = aPS;
  }

  /** Adds host data to the record being received; process_EOR applies it. */
  public void receive(short[] buf, int offset, int msgleng)
  {
    if (pendingLen + msgleng > pending.length)
    {
      short[] p = new short[Math.max(pending.length * 2, pendingLen + msgleng)];
      System.arraycopy(pending, 0, p, 0, pendingLen);
      pending = p;
    }
    System.arraycopy(buf, offset, pending, pendingLen, msgleng);
    pendingLen += msgleng;
  }

  /** Applies the record received since the last end of record. */
  public void process_EOR()
  {
    int len = pendingLen;
    pendingLen = 0;
    if (len == 0)
      return;
    switch (pending[0])
    {
      case CMD_W: case CMD_W_SNA:
        write(pending, len, false);
        break;
      case CMD_EW: case CMD_EW_SNA: case CMD_EWA: case CMD_EWA_SNA:
        write(pending, len, true);
        break;
      case CMD_RM: case CMD_RM_SNA: case CMD_RMA: case CMD_RMA_SNA:
        sendAID(AID_NONE);
        break;
    }
  }

  static int decodeAddress(int b1, int b2)
  {
    if ((b1 & 0xC0) == 0) // 14-bit binary address
      return ((b1 & 0x3F) << 8) | (b2 & 0xFF);
    return ((b1 & 0x3F) << 6) | (b2 & 0x3F);
  }

  private void write(short[] rec, int len, boolean erase)
  {
    CodePage cp = session.getCodePage();
    int size = ps.GetSize();
    synchronized (ps)
    {
      if (erase)
        ps.clearScreen();
      int wcc = (len > 1) ? rec[1] : 0;
      if ((wcc & 0x01) != 0) // reset the modified flags
        for (int p = 0; p < size; p++)
          if (ps.attr[p] != -1)
            ps.attr[p] &= ~0x01;
      int addr = ps.cursorPos - 1;
      if (erase)
        addr = 0;
      int i = 2;
      while (i < len)
      {
        int b = rec[i];
        if (b == ORDER_SBA && i + 2 < len)
        {
          addr = decodeAddress(rec[i + 1], rec[i + 2]) % size;
          i += 3;
        }
        else if (b == ORDER_SF && i + 1 < len)
        {
          ps.attr[addr] = rec[i + 1] & 0x3F;
          ps.text[addr] = 0;
          addr = (addr + 1) % size;
          i += 2;
        }
        else if (b == ORDER_IC)
        {
          ps.cursorPos = addr + 1;
          i++;
        }
        else if (b == ORDER_RA && i + 3 < len)
        {
          int stop = decodeAddress(rec[i + 1], rec[i + 2]) % size;
          int c = rec[i + 3];
          i += 4;
          if (c == ORDER_GE && i < len)
            c = rec[i++];
          char ch = cp.conv2Unicode(c);
          do
          {
            ps.attr[addr] = -1;
            ps.text[addr] = ch;
            addr = (addr + 1) % size;
          }
          while (addr != stop);
        }
        else
        {
          ps.attr[addr] = -1;
          ps.text[addr] = cp.conv2Unicode(b);
          addr = (addr + 1) % size;
          i++;
        }
      }
      if ((wcc & 0x02) != 0) // keyboard restore
        ps.inputInhibited = false;
      if ((wcc & 0x04) != 0) // sound the alarm
        ps.ring();
    }
    ps.fireEvent(ECLPS.HOST_UPDATE);
  }

  private static int addAddress(byte[] buf, int n, int addr)
  {
    if (addr < 4096)
    {
      buf[n++] = (byte) ADDRESS_CODE[(addr >> 6) & 0x3F];
      buf[n++] = (byte) ADDRESS_CODE[addr & 0x3F];
    }
    else
    {
      buf[n++] = (byte) ((addr >> 8) & 0x3F);
      buf[n++] = (byte) (addr & 0xFF);
    }
    return n;
  }

  /**
   * Sends an AID to the host and locks the keyboard until the host restores it. Clear and the PA
   * keys send only the AID; the others add the cursor address and, for each modified field, its
   * address and its text without nulls.
   */
  public void sendAID(int aid)
  {
    CodePage cp = session.getCodePage();
    byte[] buf;
    int n = 0;
    synchronized (ps)
    {
      int size = ps.GetSize();
      buf = new byte[size * 3 + 3];
      buf[n++] = (byte) aid;
      if (aid == AID_CLEAR)
        ps.clearScreen();
      if (aid != AID_CLEAR && aid != AID_PA1 && aid != AID_PA2 && aid != AID_PA3)
      {
        n = addAddress(buf, n, ps.cursorPos - 1);
        for (int p = 0; p < size; p++)
        {
          if (ps.attr[p] == -1 || (ps.attr[p] & 0x01) == 0)
            continue;
          buf[n++] = (byte) ORDER_SBA;
          n = addAddress(buf, n, (p + 1) % size);
          for (int q = (p + 1) % size; ps.attr[q] == -1 && q != p; q = (q + 1) % size)
            if (ps.text[q] != 0)
              buf[n++] = (byte) cp.conv2Host(ps.text[q]);
        }
      }
      ps.inputInhibited = true;
    }
    session.sendData(buf, n, true);
    ps.fireEvent(ECLPS.KEYBOARD_UPDATE);
  }

  /** Sends bytes to the host as they are: NVT text in NVT mode, else a record. */
  public void send(byte[] buf, int len)
  {
    session.sendData(buf, len, !ps.isNVTmode());
  }
}
