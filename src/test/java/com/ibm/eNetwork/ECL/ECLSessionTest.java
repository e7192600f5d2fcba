/*
 * Runs a connected ECLSession against a TN3270Host on a free loopback port. Setup connects and
 * waits for the host's first screen, and teardown disconnects and stops the host. The tests type
 * into fields, send AID keys and check the host's replies, keyboard protection and locking, the
 * comm statuses the session reports, and the field list of the first screen. The static screen
 * helper and the waitFor poll read all screen text.
 */
package com.ibm.eNetwork.ECL;

import static org.junit.Assert.*;

import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import hosts.TN3270Host;
import java.util.Properties;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A session against the stand-in TN3270 host on a free loopback port. */
public class ECLSessionTest
{
  private TN3270Host host;
  private ECLSession session;
  private ECLPS ps;
  /**
   * The statuses are filled by the CommListener added in connect, in the order they arrive.
   */
  private Vector statuses = new Vector();

  @Before
  public void connect() throws Exception
  {
    host = new TN3270Host(0);
    host.start();
    Properties p = new Properties();
    p.put("host", "localhost");
    p.put("port", String.valueOf(host.getPort()));
    session = new ECLSession(p);
    session.addCommListener(new CommListener() {
      public void CommEvent(CommEvent ce) { statuses.addElement(Integer.valueOf(ce.getCommStatus())); }
    });
    ps = session.GetPS();
    session.connect();
    // Setup waits for the prompt so that every test starts on the host's first screen.
    waitFor("Type a name and a number");
  }

  @After
  public void stop() throws Exception
  {
    session.disconnect();
    host.stop();
  }

  static String screen(ECLPS ps) throws ECLErr
  {
    char[] c = new char[ps.GetSize()];
    // Reads the whole presentation space from position 1. Rows run on without breaks, so callers
    // search it with contains.
    ps.GetScreen(c, c.length, 1, c.length, 1);
    return new String(c);
  }

  private String waitFor(String text) throws Exception
  {
    // The screen is polled up to 100 times, 50 ms apart. On a timeout, fail shows the screen, and
    // the return after it only satisfies the return type.
    for (int i = 0; i < 100; i++)
    {
      String s = screen(ps);
      if (s.contains(text))
        return s;
      Thread.sleep(50);
    }
    fail("not on screen: " + text + "\n" + screen(ps));
    return null;
  }

  @Test
  public void typedFieldsReachTheHostAndItsAnswerIsShown() throws Exception
  {
    assertEquals(3, ps.GetCursorRow());
    assertEquals(17, ps.GetCursorCol());
    // [tab] moves from the name field to the number field. The host greets the name, doubles 21 to
    // 42 and counts one request.
    ps.SendKeys("Ann[tab]21[enter]");
    String s = waitFor("Requests . . : 1");
    assertTrue(s.contains("Hello, Ann! 21 doubled is 42."));
    assertEquals("TN3270 TEST HOST", new String(ps.GetScreen(2, 16, 1).GetText()));
    ps.SendKeys("[pf5]");
    waitFor("AID x'F5' received.");
    assertEquals(ECLConstants.COMM_READY, session.getCommStatus());
    assertEquals("[1, 4, 5]", statuses.toString());
    ps.SendKeys("[pf3]");
    waitFor("Goodbye.");
    // After PF3 the host says goodbye and closes, so the status is polled until the session turns
    // inactive.
    for (int i = 0; i < 100 && session.getCommStatus() != ECLConstants.COMM_INACTIVE; i++)
      Thread.sleep(50);
    assertEquals(ECLConstants.COMM_INACTIVE, session.getCommStatus());
  }

  @Test
  public void keyboardRefusesProtectedAndNonNumericInputAndLocksUntilTheHostAnswers() throws Exception
  {
    ps.SetCursorPos(1, 1);
    // Row 1 col 1 is protected, so the "x" is refused and the row still begins with a blank and
    // the title.
    ps.SendKeys("x");
    assertTrue(screen(ps).startsWith(" TN3270"));
    ps.SendKeys("[tab]");
    assertEquals(ps.ConvertRowColToPos(3, 17), ps.GetCursorPos());
    // The second tab reaches the number field, where "a" is refused and only 7 is sent. After
    // Enter the keyboard stays locked, so "z" is dropped. The host answers with "nobody" for the
    // empty name and doubles 7 to 14.
    ps.SendKeys("[tab]a7[enter]");
    assertTrue(ps.isInputInhibited());
    ps.SendKeys("z");
    waitFor("Hello, nobody! 7 doubled is 14.");
    assertFalse(ps.isInputInhibited());
    // Clear is also counted as a request, which makes the count 2.
    ps.SendKeys("[clear]");
    waitFor("Requests . . : 2");
  }

  @Test
  public void fieldListOfTheHostScreen() throws Exception
  {
    ECLFieldList list = ps.GetFieldList();
    assertEquals(10, list.GetFieldCount());
    // FindField by position returns the field holding row 3 col 20; that field starts at col 17.
    ECLField name = list.FindField(3, 20);
    assertEquals(ps.ConvertRowColToPos(3, 17), name.GetStart());
    assertFalse(name.IsProtected());
    assertFalse(name.IsModified());
    assertTrue(list.FindField(4, 17).IsNumeric());
    assertTrue(list.FindField(1, 5).IsHighIntensity());
    // FindField by text gives the field holding the text, or null when the screen lacks it.
    assertEquals(ps.ConvertRowColToPos(6, 2), list.FindField("Requests", 1).GetStart());
    assertNull(list.FindField("no such text", 1));
    // unprotected fields, then the modified ones after typing
    ECLField first = list.GetFirstField(0x2000);
    assertEquals(name.GetStart(), first.GetStart());
    assertEquals(ps.ConvertRowColToPos(4, 17), list.GetNextField(first, 0x2000).GetStart());
    assertNull(list.GetFirstField(0x1));
    // Typing 5 into the number field marks it modified. Refresh is needed before the list shows
    // the change, and that field is then the only modified one.
    ps.SendKeys("[tab]5");
    list.Refresh();
    ECLField typed = list.GetFirstField(0x1);
    assertEquals(ps.ConvertRowColToPos(4, 17), typed.GetStart());
    assertTrue(typed.IsNumeric() && !typed.IsProtected());
    assertNull(list.GetNextField(typed, 0x1));
    // positions start at 1
    try
    {
      list.FindField(0);
      fail();
    }
    catch (ECLErr e)
    {
      assertEquals(10, e.GetMsgNumber());
    }
  }
}
