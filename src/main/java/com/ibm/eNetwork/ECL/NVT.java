package com.ibm.eNetwork.ECL;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The telnet layer of a session: reads the host's bytes, answers the option negotiation
 * (terminal type, binary, end of record) and hands each record to the data stream. While binary
 * and end of record are not agreed both ways the host's bytes are NVT (line-mode) text.
 */
public class NVT implements Runnable
{
  static final int IAC = 255, DONT = 254, DO = 253, WONT = 252, WILL = 251, SB = 250, SE = 240, EOR = 239;
  static final int OPT_BINARY = 0, OPT_ECHO = 1, OPT_SGA = 3, OPT_TTYPE = 24, OPT_EOR = 25;
  static final int TTYPE_IS = 0, TTYPE_SEND = 1;

  /** Bits of optstate: this end has the option on, the host has it on; 9 is on both ways. */
  protected static final int LOCAL_ON = 1, REMOTE_ON = 8;

  /** The state of each telnet option, indexed by option number. */
  protected int[] optstate = new int[256];
  protected ECLPS aPS;
  protected DataStream aDS;
  /** 0-based buffer address where NVT text goes next. */
  protected int CursorPos = 0;
  protected int base_rows;
  protected int base_cols;

  private String psName;
  private ECLSession session;
  private Socket socket;
  private OutputStream out;
  private short[] record = new short[4096];
  private int recordLen = 0;
  private int[] sub = new int[64];
  private int subLen = 0;

  public NVT(String aPSName, ECLSession aSession, ECLPS aPS, DataStream aDS)
  {
    this.psName = aPSName;
    this.session = aSession;
    this.aPS = aPS;
    this.aDS = aDS;
    base_rows = aPS.GetRows();
    base_cols = aPS.GetCols();
  }

  /** Opens the connection; start() then reads the host. */
  void connect(String host, int port) throws IOException
  {
    java.util.Arrays.fill(optstate, 0);
    recordLen = 0;
    Socket s = new Socket();
    s.connect(new InetSocketAddress(host, port), 30000);
    socket = s;
    out = s.getOutputStream();
  }

  /** Reads the host on a thread of its own until the connection ends. */
  void start()
  {
    Thread t = new Thread(this, "NVT " + psName);
    t.setDaemon(true);
    t.start();
  }

  void disconnect()
  {
    Socket s = socket;
    socket = null;
    if (s != null)
    {
      try
      {
        s.close();
      }
      catch (IOException e)
      {
      }
    }
  }

  boolean isConnected()
  {
    return socket != null;
  }

  public void run()
  {
    Socket s = socket;
    ECLErr err = null;
    try
    {
      InputStream in = s.getInputStream();
      byte[] buf = new byte[4096];
      int state = 0, cmd = 0;
      int n;
      while ((n = in.read(buf)) > 0)
      {
        for (int i = 0; i < n; i++)
        {
          int b = buf[i] & 0xff;
          switch (state)
          {
            case 0: // data
              if (b == IAC)
                state = IAC;
              else
                addData(b);
              break;
            case IAC:
              state = 0;
              if (b == IAC)
                addData(b);
              else if (b == EOR)
                flush();
              else if (b == WILL || b == WONT || b == DO || b == DONT)
              {
                cmd = b;
                state = WILL;
              }
              else if (b == SB)
              {
                subLen = 0;
                state = SB;
              }
              break;
            case WILL: // the option of a WILL, WONT, DO or DONT
              negotiate(cmd, b);
              state = 0;
              break;
            case SB:
              if (b == IAC)
                state = SE;
              else if (subLen < sub.length)
                sub[subLen++] = b;
              break;
            case SE: // IAC inside a subnegotiation
              if (b == SE)
              {
                subnegotiate();
                state = 0;
              }
              else
              {
                if (subLen < sub.length)
                  sub[subLen++] = b;
                state = SB;
              }
              break;
          }
        }
        // Without end of record from the host, whatever came is NVT text and is shown at once.
        if ((optstate[OPT_EOR] & REMOTE_ON) == 0 && recordLen > 0)
          flush();
      }
    }
    catch (IOException e)
    {
      if (socket != null)
        err = new ECLErr(getClass().getName() + ":1", "ECL0101", e.toString());
    }
    socket = null;
    try
    {
      s.close();
    }
    catch (IOException e)
    {
    }
    session.commClosed(err);
  }

  private void addData(int b)
  {
    if (recordLen == record.length)
    {
      short[] r = new short[record.length * 2];
      System.arraycopy(record, 0, r, 0, recordLen);
      record = r;
    }
    record[recordLen++] = (short) b;
  }

  private void flush()
  {
    int len = recordLen;
    recordLen = 0;
    if (len > 0)
      process_outbound(record, 0, len);
  }

  private void negotiate(int cmd, int opt)
  {
    int st = optstate[opt];
    if (cmd == DO)
    {
      if (opt == OPT_BINARY || opt == OPT_SGA || opt == OPT_TTYPE || opt == OPT_EOR)
      {
        if ((st & LOCAL_ON) == 0)
        {
          optstate[opt] = st | LOCAL_ON;
          sendCommand(WILL, opt);
        }
      }
      else
        sendCommand(WONT, opt);
    }
    else if (cmd == DONT)
    {
      if ((st & LOCAL_ON) != 0)
      {
        optstate[opt] = st & ~LOCAL_ON;
        sendCommand(WONT, opt);
      }
    }
    else if (cmd == WILL)
    {
      if (opt == OPT_BINARY || opt == OPT_ECHO || opt == OPT_SGA || opt == OPT_EOR)
      {
        if ((st & REMOTE_ON) == 0)
        {
          optstate[opt] = st | REMOTE_ON;
          sendCommand(DO, opt);
        }
      }
      else
        sendCommand(DONT, opt);
    }
    else if ((st & REMOTE_ON) != 0) // WONT
    {
      optstate[opt] = st & ~REMOTE_ON;
      sendCommand(DONT, opt);
    }
  }

  /** Answers the host's request for the terminal type, naming the device when one is set. */
  private void subnegotiate()
  {
    if (subLen >= 2 && sub[0] == OPT_TTYPE && sub[1] == TTYPE_SEND)
    {
      String type = "IBM-3278-" + modelOf(base_rows, base_cols) + "-E";
      if (session.GetDeviceName() != null)
        type += "@" + session.GetDeviceName();
      byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
      byte[] b = new byte[t.length + 6];
      b[0] = (byte) IAC;
      b[1] = (byte) SB;
      b[2] = (byte) OPT_TTYPE;
      b[3] = (byte) TTYPE_IS;
      System.arraycopy(t, 0, b, 4, t.length);
      b[t.length + 4] = (byte) IAC;
      b[t.length + 5] = (byte) SE;
      write(b, b.length);
    }
  }

  private static int modelOf(int rows, int cols)
  {
    if (rows == 32)
      return 3;
    if (rows == 43)
      return 4;
    if (cols == 132)
      return 5;
    return 2;
  }

  private void sendCommand(int cmd, int opt)
  {
    write(new byte[] { (byte) IAC, (byte) cmd, (byte) opt }, 3);
  }

  private void write(byte[] b, int len)
  {
    OutputStream o = out;
    if (o == null)
      return;
    try
    {
      synchronized (o)
      {
        o.write(b, 0, len);
        o.flush();
      }
    }
    catch (IOException e)
    {
      disconnect();
    }
  }

  /** Sends data to the host, doubling IAC bytes, and ends it as a record when eor is set. */
  void send(byte[] data, int len, boolean eor)
  {
    byte[] b = new byte[len * 2 + 2];
    int n = 0;
    for (int i = 0; i < len; i++)
    {
      b[n++] = data[i];
      if ((data[i] & 0xff) == IAC)
        b[n++] = (byte) IAC;
    }
    if (eor)
    {
      b[n++] = (byte) IAC;
      b[n++] = (byte) EOR;
    }
    write(b, n);
  }

  /**
   * Handles a 3270 record from the host ("outbound" in 3270 terms): the data stream applies it to
   * the presentation space.
   */
  protected void process_outbound(short[] inbuf, int offset, int msgleng)
  {
    if (aPS.isNVTmode())
      aPS.setNVTmode(false);
    aDS.receive(inbuf, offset, msgleng);
    process_EOR(false);
  }

  /**
   * Turns NVT text into data-stream orders at CursorPos: printable characters are written and
   * advance it; carriage return, line feed and backspace move it.
   */
  protected void NVT_process_outbound(short[] inbuf, int offset, int msgleng)
  {
    short[] obuf = new short[msgleng * 3];
    int opos = 0;
    int size = base_rows * base_cols;
    for (int i = offset; i < offset + msgleng; i++)
    {
      int c = inbuf[i] & 0xff;
      int newPos = -1;
      if (c == 0x0D)
        newPos = CursorPos - CursorPos % base_cols;
      else if (c == 0x0A)
        newPos = (CursorPos + base_cols) % size;
      else if (c == 0x08)
        newPos = (CursorPos % base_cols > 0) ? CursorPos - 1 : CursorPos;
      else if (c >= 0x20 && c != 0x7F)
      {
        obuf[opos++] = (short) session.getCodePage().conv2Host((char) c);
        CursorPos = (CursorPos + 1) % size;
      }
      if (newPos != -1)
      {
        CursorPos = newPos;
        obuf[opos++] = 0x11;
        obuf[opos++] = (short) ((CursorPos >> 8) & 0xff);
        obuf[opos++] = (short) (CursorPos & 0xff);
      }
    }
    SendToDS(obuf, 0, opos);
  }

  protected void SendToDS(short[] buf, int offset, int msgleng)
  {
    aDS.receive(buf, offset, msgleng);
  }

  /**
   * Ends a record: the data stream applies what it received. For 3270 data (nvt false) the NVT
   * text position then follows the cursor the host set.
   */
  protected void process_EOR(boolean nvt)
  {
    aDS.process_EOR();
    if (!nvt)
      CursorPos = aPS.GetCursorPos() - 1;
  }
}
