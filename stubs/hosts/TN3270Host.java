package hosts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

/**
 * Stands in for a TN3270 host (a mainframe application reached over telnet), which cannot be had
 * here. It negotiates TN3270 (terminal type, binary, end of record), sends a screen with
 * protected text and two input fields (a name and a number), reads each inbound record (AID,
 * cursor, modified fields) and answers with a screen computed from what was typed: the typed
 * values echoed, the number doubled and the requests counted. PF3 ends the connection; a client
 * that names no 3270 terminal type is let go.
 * Start it with: java -cp target/classes hosts.TN3270Host [port]   (default port 2323)
 */
public class TN3270Host implements Runnable
{
  static final int IAC = 255, DONT = 254, DO = 253, WONT = 252, WILL = 251, SB = 250, SE = 240, EOR = 239;
  static final int BINARY = 0, TTYPE = 24, OPT_EOR = 25;
  static final int[] CODE = {
    0x40, 0xC1, 0xC2, 0xC3, 0xC4, 0xC5, 0xC6, 0xC7, 0xC8, 0xC9, 0x4A, 0x4B, 0x4C, 0x4D, 0x4E, 0x4F,
    0x50, 0xD1, 0xD2, 0xD3, 0xD4, 0xD5, 0xD6, 0xD7, 0xD8, 0xD9, 0x5A, 0x5B, 0x5C, 0x5D, 0x5E, 0x5F,
    0x60, 0x61, 0xE2, 0xE3, 0xE4, 0xE5, 0xE6, 0xE7, 0xE8, 0xE9, 0x6A, 0x6B, 0x6C, 0x6D, 0x6E, 0x6F,
    0xF0, 0xF1, 0xF2, 0xF3, 0xF4, 0xF5, 0xF6, 0xF7, 0xF8, 0xF9, 0x7A, 0x7B, 0x7C, 0x7D, 0x7E, 0x7F };
  static final Charset EBCDIC = Charset.forName("Cp037");
  /** Buffer addresses of the two input fields (first character). */
  static final int NAME_ADDR = 2 * 80 + 16, NUMBER_ADDR = 3 * 80 + 16;

  private ServerSocket server;

  public TN3270Host(int port) throws IOException
  {
    server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
  }

  public int getPort()
  {
    return server.getLocalPort();
  }

  public void start()
  {
    Thread t = new Thread(this, "TN3270 host");
    t.setDaemon(true);
    t.start();
  }

  public void stop() throws IOException
  {
    server.close();
  }

  public void run()
  {
    while (!server.isClosed())
    {
      try
      {
        final Socket s = server.accept();
        Thread t = new Thread(new Runnable() { public void run() { serve(s); } }, "TN3270 client");
        t.setDaemon(true);
        t.start();
      }
      catch (IOException e)
      {
        return;
      }
    }
  }

  public static void main(String[] args) throws IOException
  {
    TN3270Host host = new TN3270Host(args.length > 0 ? Integer.parseInt(args[0]) : 2323);
    System.out.println("TN3270 host on localhost:" + host.getPort());
    host.run();
  }

  // ---- one connection ----

  private InputStream in;
  private OutputStream out;

  private void serve(Socket s)
  {
    try (Socket sock = s)
    {
      TN3270Host c = new TN3270Host();
      c.in = sock.getInputStream();
      c.out = sock.getOutputStream();
      c.session();
    }
    catch (IOException e)
    {
    }
  }

  private TN3270Host()
  {
  }

  private void session() throws IOException
  {
    command(DO, TTYPE);
    out.write(new byte[] { (byte) IAC, (byte) SB, TTYPE, 1, (byte) IAC, (byte) SE });
    String type = readTerminalType();
    if (type == null || !type.startsWith("IBM-327"))
      return;
    command(DO, OPT_EOR);
    command(WILL, OPT_EOR);
    command(DO, BINARY);
    command(WILL, BINARY);
    int requests = 0;
    sendScreen(requests, "", "", "Type a name and a number, then press Enter.");
    byte[] rec;
    while ((rec = readRecord()) != null)
    {
      if (rec.length == 0)
        continue;
      int aid = rec[0] & 0xff;
      requests++;
      if (aid == 0xF3) // PF3
      {
        sendScreen(requests, "", "", "Goodbye.");
        return;
      }
      String name = "", number = "";
      for (int i = 3; i < rec.length; )
      {
        if ((rec[i] & 0xff) != 0x11 || i + 2 >= rec.length)
          break;
        int addr = ((rec[i + 1] & 0x3F) << 6) | (rec[i + 2] & 0x3F);
        int j = i + 3;
        while (j < rec.length && (rec[j] & 0xff) != 0x11)
          j++;
        String value = new String(rec, i + 3, j - i - 3, EBCDIC).trim();
        if (addr == NAME_ADDR)
          name = value;
        else if (addr == NUMBER_ADDR)
          number = value;
        i = j;
      }
      String msg;
      if (aid == 0x7D)
      {
        msg = "Hello, " + (name.length() > 0 ? name : "nobody") + "!";
        try
        {
          if (number.length() > 0)
            msg += " " + number + " doubled is " + (2 * Long.parseLong(number)) + ".";
        }
        catch (NumberFormatException e)
        {
          msg += " " + number + " is no whole number.";
        }
      }
      else
        msg = "AID x'" + Integer.toHexString(aid).toUpperCase() + "' received.";
      sendScreen(requests, name, number, msg);
    }
  }

  private void command(int cmd, int opt) throws IOException
  {
    out.write(new byte[] { (byte) IAC, (byte) cmd, (byte) opt });
  }

  private String readTerminalType() throws IOException
  {
    int b;
    while ((b = in.read()) != -1)
    {
      if (b != IAC)
        continue;
      int c = in.read();
      if (c == WONT)
        return null;
      if (c == SB)
      {
        ByteArrayOutputStream sub = new ByteArrayOutputStream();
        while ((b = in.read()) != -1 && b != IAC)
          sub.write(b);
        in.read(); // SE
        byte[] s = sub.toByteArray();
        if (s.length > 2 && s[0] == TTYPE && s[1] == 0)
          return new String(s, 2, s.length - 2, "US-ASCII");
      }
      else if (c >= WILL && c <= DONT)
        in.read();
    }
    return null;
  }

  /** Reads up to IAC EOR, skipping telnet commands; null at the end of the connection. */
  private byte[] readRecord() throws IOException
  {
    ByteArrayOutputStream rec = new ByteArrayOutputStream();
    int b;
    while ((b = in.read()) != -1)
    {
      if (b != IAC)
      {
        rec.write(b);
        continue;
      }
      int c = in.read();
      if (c == EOR)
        return rec.toByteArray();
      if (c == IAC)
        rec.write(c);
      else if (c >= WILL && c <= DONT)
        in.read();
    }
    return null;
  }

  private void sendScreen(int requests, String name, String number, String message) throws IOException
  {
    ByteArrayOutputStream s = new ByteArrayOutputStream();
    s.write(0xF5); // erase/write
    s.write(0xC3); // reset modified flags, restore the keyboard
    field(s, 0, 0, 0xE8, "TN3270 TEST HOST");
    field(s, 2, 0, 0x60, "Name . . . . :");
    field(s, 2, 15, 0xC0, "");               // unprotected, modified flag off
    s.write(0x13);                             // insert cursor
    s.write(name.getBytes(EBCDIC), 0, name.getBytes(EBCDIC).length);
    field(s, 2, 36, 0x60, "");
    field(s, 3, 0, 0x60, "Number . . . :");
    field(s, 3, 15, 0x50, number);             // unprotected numeric
    field(s, 3, 22, 0xF0, "");
    field(s, 5, 0, 0x60, "Requests . . : " + requests);
    field(s, 7, 0, 0xE8, message);
    field(s, 22, 0, 0x60, "Enter=Send  PF3=Exit");
    // repeat to address: a line of dashes across row 21
    s.write(0x11); address(s, 21 * 80);
    s.write(0x3C); address(s, 22 * 80 - 1); s.write(0x60);
    s.write(IAC);
    s.write(EOR);
    byte[] b = s.toByteArray();
    out.write(b);
    out.flush();
  }

  private static void field(ByteArrayOutputStream s, int row, int col, int attr, String text)
  {
    s.write(0x11);
    address(s, row * 80 + col);
    s.write(0x1D);
    s.write(attr);
    byte[] t = text.getBytes(EBCDIC);
    s.write(t, 0, t.length);
  }

  private static void address(ByteArrayOutputStream s, int addr)
  {
    s.write(CODE[(addr >> 6) & 0x3F]);
    s.write(CODE[addr & 0x3F]);
  }
}
