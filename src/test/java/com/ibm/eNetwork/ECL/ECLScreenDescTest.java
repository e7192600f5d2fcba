/*
 * Covers screen descriptions in both text forms, XML and the HOD3 call script, and checks that
 * each writes back to XML that parses to the same text. The matching test connects one ECLSession
 * to a TN3270Host and waits with ECLScreenReco until the host's first screen matches. It then
 * changes descriptors, the logic clause, optional flags and macro variables, and checks how the
 * match result follows each change. The other tests cover adding descriptors with flags and
 * variables, the return codes of setUseLogic, a deep copy of a condition that does not parse, and
 * trace events reaching registered listeners.
 */
package com.ibm.eNetwork.ECL;

import static org.junit.Assert.*;

import com.ibm.eNetwork.ECL.macrovariable.MacroValueField;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueString;
import com.ibm.eNetwork.ECL.macrovariable.MacroVariables;
import com.ibm.eNetwork.ECL.screenreco.ECLSDAttrib;
import com.ibm.eNetwork.ECL.screenreco.ECLSDChecksum;
import com.ibm.eNetwork.ECL.screenreco.ECLSDString;
import com.ibm.eNetwork.ECL.screenreco.event.ECLCustomRecoEvent;
import com.ibm.eNetwork.ECL.screenreco.event.ECLCustomRecoListener;
import com.ibm.eNetwork.ECL.trace.ECLLogInterface;
import com.ibm.eNetwork.ECL.trace.ECLTrace;
import com.ibm.eNetwork.ECL.trace.ECLTraceEvent;
import com.ibm.eNetwork.ECL.trace.ECLTraceListener;
import hosts.TN3270Host;
import java.util.Properties;
import java.util.Vector;
import org.junit.Test;

/** Screen descriptions: built, parsed, written back and matched against the stand-in host's screen. */
public class ECLScreenDescTest
{
  /**
   * The uselogic clause names descriptors by number. The text holds each descriptor kind,
   * including a block of two strings, a condition with an escaped less-than and a varupdate whose
   * value is written back quoted with &apos;.
   */
  static final String XML = "<description uselogic=\"1 and (2 or 3)\">\n"
      + "<oia status=\"NOTINHIBITED\" />\n"
      + "<string value=\"TN3270 TEST HOST\" row=\"1\" col=\"2\" casesense=\"true\" />\n"
      + "<cursor row=\"3\" col=\"17\" invertmatch=\"true\" />\n"
      + "<numfields number=\"10\" /><numinputfields number=\"2\" optional=\"true\" />\n"
      + "<attrib value=\"0xc8\" row=\"1\" col=\"1\" plane=\"FIELD_PLANE\" />\n"
      + "<block row=\"3\" col=\"2\"><string value=\"Name . . . . :\" /><string value=\"Number . . . :\" /></block>\n"
      + "<customreco id=\"menu\" /><checksum value=\"123\" />\n"
      + "<condition value=\"1 &lt; 2\" /><varupdate name=\"$x$\" value=\"3,17\" />\n"
      + "</description>";

  /**
   * AddStringInRect gives a rectangle from row 5 col 1 to row 7 col 80 with casesense false, which
   * the XML form writes as erow, ecol and casesense.
   */
  static final String HOD3 = "AddString(\"TN3270 TEST HOST\", 1, 2);\n"
      + "AddCursorPos(3, 17);\n"
      + "AddNumFields(10);\n"
      + "AddAttrib(0xc8, 1, 1, FIELD_PLANE);\n"
      + "AddStringInRect(\"requests\", 5, 1, 7, 80, false);\n";

  @Test
  public void parsedFromXmlAndHod3AndWrittenBack()
  {
    ECLScreenDesc d = new ECLScreenDesc(XML);
    assertEquals(11, d.Size());
    assertTrue(d.useLogic());
    assertEquals("1 and (2 or 3)", d.getClause().toString());
    // toString also writes attributes the input left out, with their defaults (optional and
    // invertmatch false), so the round trip compares the written text with the same text reparsed,
    // not with XML.
    String out = d.toString();
    assertTrue(out, out.contains("<condition value=\"1 &lt; 2\" optional=\"false\" invertmatch=\"false\" />"));
    assertTrue(out, out.contains("<varupdate name=\"$x$\" value=\"&apos;3,17&apos;\" />"));
    assertTrue(out, out.contains("<cursor row=\"3\" col=\"17\" optional=\"false\" invertmatch=\"true\" />"));
    assertTrue(out, out.contains("<string value=\"Number . . . :\" />"));
    assertEquals(out, new ECLScreenDesc(out).toString());
    assertEquals(out, ((ECLScreenDesc) d.clone()).toString());

    ECLScreenDesc h = new ECLScreenDesc(HOD3);
    assertEquals(6, h.Size());
    assertEquals(3, h.GetSDCursor().GetRow());
    assertEquals(0xc8, ((ECLSDAttrib) h.GetSDAttribs().elementAt(0)).GetAttrib());
    String hout = h.toString();
    assertTrue(hout, hout.contains("<string value=\"requests\" row=\"5\" col=\"1\" erow=\"7\" ecol=\"80\" casesense=\"false\""));
    assertEquals(hout, new ECLScreenDesc(hout).toString());
  }

  @Test
  public void matchedAgainstTheHostScreen() throws Exception
  {
    // Port 0 lets the host take a free port; getPort gives it back for the session's properties.
    TN3270Host host = new TN3270Host(0);
    host.start();
    Properties p = new Properties();
    p.put("host", "localhost");
    p.put("port", String.valueOf(host.getPort()));
    ECLSession session = new ECLSession(p);
    ECLPS ps = session.GetPS();
    session.connect();
    try
    {
      ECLScreenReco reco = new ECLScreenReco();
      ECLScreenDesc h = new ECLScreenDesc(HOD3);
      // The host's first screen arrives some time after connect, so the match is polled up to 100
      // times, 50 ms apart (about five seconds), before the assertion.
      for (int i = 0; i < 100 && !reco.IsMatch(ps, h); i++)
        Thread.sleep(50);
      assertTrue(reco.IsMatch(ps, h));
      // The first screen lacks "Goodbye.", and with no clause set, one descriptor that fails makes
      // the whole description fail.
      h.AddString("Goodbye.");
      assertFalse(reco.IsMatch(ps, h));

      // each descriptor kind; the clause uses the OIA, the host's title and the inverted cursor
      ECLScreenDesc d = new ECLScreenDesc(XML.replace("<varupdate name=\"$x$\" value=\"3,17\" />", ""));
      // The checksum is taken from the live field list and screen size, so the checksum descriptor
      // holds for this screen.
      int checksum = ECLSDChecksum.CalculateChecksum(ps.GetFieldList(), ps.GetSize());
      d.GetSDChecksum().SetValue(checksum);
      final Vector asked = new Vector();
      d.SetCustomListener(new ECLCustomRecoListener() {
        public boolean DoReco(ECLCustomRecoEvent e) { asked.addElement(e.GetID()); return true; }
      }, "menu");
      // With the clause removed, the inverted cursor descriptor fails because the cursor really is
      // at row 3 col 17, so the whole match fails.
      d.setUseLogic(null);
      assertFalse(reco.IsMatch(ps, d));
      // Each descriptor's own result must be true except the cursor's, so all of them are
      // evaluated even though one fails. Format names the descriptor when the assertion fails.
      for (int i = 0; i < d.Size(); i++)
        assertTrue(d.Get(i).Format(0, false), d.Get(i).IsMatch() != (d.Get(i) == d.GetSDCursor()));
      // The listener ran once, for the id "menu".
      assertEquals("[menu]", asked.toString());
      // 1 and (3 or 2) holds through the title string (2), although the cursor (3) fails. 1 and 3
      // then fails on the cursor alone.
      assertEquals(ECLScreenDesc.USELOGIC_SUCCESS, d.setUseLogic("1 and (3 or 2)"));
      assertTrue(reco.IsMatch(ps, d));
      d.setUseLogic("1 and 3");
      assertFalse(reco.IsMatch(ps, d));
      // Without the invert, the cursor descriptor holds, so every descriptor matches and no clause
      // is needed.
      d.GetSDCursor().SetInvertMatch(false);
      d.setUseLogic(null);
      assertTrue(reco.IsMatch(ps, d));

      // optional descriptors: one of them must hold
      ECLScreenDesc o = new ECLScreenDesc("<description><string value=\"nope\" optional=\"true\" />"
          + "<string value=\"Requests . . : 0\" optional=\"true\" /></description>");
      // The second optional string is on the first screen, since no request has been sent yet, so
      // the description matches although "nope" fails.
      assertTrue(reco.IsMatch(ps, o));
      // With Get(2) required, "nope" is the only optional descriptor left. It fails, so the
      // description fails even though the required string holds.
      o.Get(2).SetOptional(false);
      assertFalse(reco.IsMatch(ps, o));

      // a field variable updated from the screen and tested by a condition
      ps.SendKeys("Ann[enter]");
      MacroVariables vars = new MacroVariables();
      vars.setUseVars(true);
      vars.put("$name$", new MacroValueField("$name$", ""));
      ECLScreenDesc v = new ECLScreenDesc("<description><varupdate name=\"$name$\" value=\"3,17\" />"
          + "<condition value=\"$name$ == 'Ann'\" /><string value=\"'Hello, Ann!'\" /></description>");
      v.associateWithMacro(vars);
      for (int i = 0; i < 100 && !reco.IsMatch(ps, v); i++)
        Thread.sleep(50);
      assertTrue(reco.IsMatch(ps, v));
      assertEquals("Ann", ((MacroValueField) vars.get("$name$")).toStr());
    }
    finally
    {
      session.disconnect();
      host.stop();
    }
  }

  @Test
  public void addWithOptionalAndVariables()
  {
    ECLCustomRecoListener l = new ECLCustomRecoListener() {
      public boolean DoReco(ECLCustomRecoEvent e) { return true; }
    };
    ECLScreenDesc d = new ECLScreenDesc();
    // A trailing true marks each added descriptor optional, not inverted. The first descriptor
    // added sits at index 1.
    d.AddCursorPos(3, 17, true);
    d.AddChecksum(5, true);
    d.AddCustom(l, "id", true);
    for (int i = 1; i < 4; i++)
      assertTrue(d.Get(i).IsOptional() && !d.Get(i).IsInvertMatch());

    MacroVariables vars = new MacroVariables();
    vars.setUseVars(true);
    vars.put("$id$", new MacroValueString("menu", "$id$", "menu"));
    ECLScreenDesc v = new ECLScreenDesc();
    // The variables are set before the add, so "$id$" resolves to "menu" and the custom descriptor
    // is found under that id.
    v.setVariables(vars);
    v.AddCustom(l, "$id$");
    assertNotNull(v.GetSDCustom("menu"));
  }

  @Test
  public void stringInRectFindsChainedVariables()
  {
    MacroVariables outer = new MacroVariables();
    outer.setUseVars(true);
    outer.put("$id$", new MacroValueString("menu", "$id$", "menu"));
    Vector history = new Vector();
    history.addElement(outer);
    MacroVariables vars = new MacroVariables();
    vars.setUseVars(true);
    ECLScreenDesc d = new ECLScreenDesc();
    // $id$ is defined only in the outer set held in history, not in vars. The string still
    // resolves to "menu", so the lookup reaches the chained sets.
    d.setVariables(vars, history);
    d.AddStringInRect("$id$", 1, 1, 2, 80, false, false);
    assertEquals("menu", ((ECLSDString) d.Get(1)).GetString());
  }

  @Test
  public void endTagsInAnyCaseAndBadClauses()
  {
    // Upper-case start and end tags parse as the lower-case ones do.
    ECLScreenDesc d = new ECLScreenDesc("<DESCRIPTION uselogic=\"2 or 3\"><BLOCK row=\"3\" col=\"2\">"
        + "<STRING value=\"Name\" /></BLOCK><STRING value=\"x\" /></DESCRIPTION>");
    assertEquals(3, d.Size());
    assertTrue(d.useLogic());
    // An unbalanced parenthesis and an unknown operator give BADSTRING, and an id with no
    // descriptor gives BADID. A refused clause leaves "2 or 3" in place.
    assertEquals(ECLScreenDesc.USELOGIC_BADSTRING, d.setUseLogic("1 and (2"));
    assertEquals(ECLScreenDesc.USELOGIC_BADID, d.setUseLogic("1 and 9"));
    assertEquals(ECLScreenDesc.USELOGIC_BADSTRING, d.setUseLogic("1 & 2"));
    assertEquals("2 or 3", d.getClause().toString());
    assertEquals(ECLScreenDesc.USELOGIC_SUCCESS, d.setUseLogic("(1 or not 2) and 3"));
    assertEquals("(1 or not 2) and 3", d.getClause().toString());
  }

  @Test
  public void deepCopyKeepsAConditionThatDoesNotParse()
  {
    // "1 ==" is an incomplete condition. The copy made with fresh variables still writes its text.
    ECLScreenDesc d = new ECLScreenDesc("<description><condition value=\"1 ==\" /></description>");
    String out = ((ECLScreenDesc) d.mClone(new MacroVariables(), null)).toString();
    assertTrue(out, out.contains("<condition value=\"1 ==\""));
  }

  @Test
  public void traceEventsReachTheListeners()
  {
    final Vector got = new Vector();
    // Each event is recorded as type:correlator. The correlator is "scd", the third argument given
    // to CreateLog.
    ECLTraceListener l = new ECLTraceListener() {
      public void TraceNotifyEvent(ECLTraceEvent e) { got.addElement(e.GetType() + ":" + e.GetCorrelator()); }
    };
    ECLTrace.RegisterTraceEvent(l);
    ECLLogInterface log = ECLTrace.CreateLog("Host Access Class Library", ECLSession.SESSION_TRACE_SD, "scd");
    log.traceEntry("ECLScreenDesc", "AddString", "x");
    ECLTrace.UnregisterTraceEvent(l);
    log.traceExit("ECLScreenDesc", "AddString", "");
    assertEquals("[0:scd, 2:scd]", got.toString());
  }
}
