/*
 * Feeds 3270 records into the DataStream of an unconnected session's PS3270 and reads the result
 * back through ECLPS, row by row and from the attribute plane. The line-mode test hands plain text
 * to NVT3270 and checks that it switches the presentation space into NVT mode. The last test
 * accepts the session's connection on a local ServerSocket and reads the bytes that Enter sends in
 * line mode.
 */
package com.ibm.eNetwork.ECL.tn3270;

import static org.junit.Assert.*;

import com.ibm.eNetwork.ECL.DataStream;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;
import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;
import org.junit.Before;
import org.junit.Test;

/** The 3270 orders and the NVT line mode, applied to a session's presentation space. */
public class DataStreamTest
{
  private ECLSession session;
  private ECLPS ps;
  private DataStream ds;

  @Before
  public void setUp() throws Exception
  {
    session = new ECLSession(new Properties());
    ps = session.GetPS();
    ds = ((PS3270) ps).getDataStream();
  }

  private void record(int... b)
  {
    short[] s = new short[b.length];
    for (int i = 0; i < b.length; i++)
      s[i] = (short) b[i];
    ds.receive(s, 0, s.length);
    ds.process_EOR();
  }

  private String row(int r) throws Exception
  {
    char[] c = new char[80];
    // Reads the 80 columns of row r, starting at the position of its first column.
    ps.GetScreen(c, 80, ps.ConvertRowColToPos(r, 1), 80, 1);
    return new String(c);
  }

  @Test
  public void writeOrders() throws Exception
  {
    // erase/write; SBA row 2 col 1 (12-bit); SF protected; "AB"; SF unprotected; IC; RA to row 3 col 1 with '*'
    record(0xF5, 0xC3, 0x11, 0xC1, 0x50, 0x1D, 0x60, 0xC1, 0xC2, 0x1D, 0x40, 0x13, 0x3C, 0xC2, 0x60, 0x5C);
    // The field attribute positions show as blanks. The repeat stops just before row 3 col 1, so
    // the '*' fill ends at the last column of row 2.
    assertEquals(" AB " + "*".repeat(76), row(2));
    assertEquals(ps.ConvertRowColToPos(2, 5), ps.GetCursorPos());
    char[] f = new char[4];
    // Positions 81 to 84 are row 2 cols 1 to 4, read from the plane given by 16. The attributes
    // sit where the start-field orders were, and the data position between them holds 0.
    ps.GetScreen(f, 4, 81, 4, 16);
    assertEquals(0xC0, f[0]);  // protected attribute
    assertEquals(0x80, f[3]);  // unprotected attribute
    assertEquals(0, f[1]);
    // write (no erase), 14-bit SBA to the last position, data wraps to position 1
    record(0xF1, 0x02, 0x11, 0x07, 0x7F, 0xC1, 0xC2);
    // The address is the last position, row 24 col 80, so "A" lands there and "B" wraps to row 1
    // col 1. Row 2 is not erased, since this write does not erase.
    assertEquals('A', row(24).charAt(79));
    assertEquals('B', row(1).charAt(0));
    assertEquals(" AB ", row(2).substring(0, 4));
    // RA whose stop is its start fills the whole screen
    record(0xF5, 0x02, 0x3C, 0x40, 0x40, 0xC3);
    assertEquals("C".repeat(80), row(24));
  }

  @Test
  public void lineModeWhenTheHostDoesNotNegotiate3270() throws Exception
  {
    NVT3270 nvt = new NVT3270("A", session, ps, ds);
    short[] text = { 'h', 'i', '\r', '\n', 'y', 'o', 'u' };
    // Plain text with no 3270 negotiation switches to NVT mode. CR LF starts a new row, which
    // leaves the cursor after "you" at row 2 col 4.
    nvt.process_outbound(text, 0, text.length);
    assertTrue(ps.isNVTmode());
    assertTrue(row(1).startsWith("hi "));
    assertTrue(row(2).startsWith("you "));
    assertEquals(ps.ConvertRowColToPos(2, 4), ps.GetCursorPos());
  }

  @Test
  public void enterInLineModeSendsCarriageReturnAndLineFeed() throws Exception
  {
    // Port 0 takes a free port. The session is started with run, and the accepted socket reads the
    // two bytes that Enter sends in NVT mode, CR and LF.
    try (ServerSocket host = new ServerSocket(0))
    {
      Properties p = new Properties();
      p.setProperty("port", String.valueOf(host.getLocalPort()));
      ECLSession s = new ECLSession(p);
      s.run();
      try (Socket c = host.accept())
      {
        s.GetPS().setNVTmode(true);
        s.GetPS().SendKeys("[enter]");
        byte[] b = new byte[2];
        new DataInputStream(c.getInputStream()).readFully(b);
        assertArrayEquals(new byte[] { 0x0D, 0x0A }, b);
      }
      s.disconnect();
    }
  }
}
