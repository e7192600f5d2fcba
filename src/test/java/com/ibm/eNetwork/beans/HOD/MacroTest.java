/*
 * Checks three things. Macros parsed from XML with setMacro write back the same XML, they play
 * against a local TN3270Host through an ECLSession, and they run SQL queries and file uploads
 * against a new in-memory H2 database for each test. The test object is itself the macro runtime
 * listener, and state, trace and error events go into one events vector, which play and waitForEnd
 * poll for the end of a run. Helpers build screen and action XML as strings, and quoted turns
 * plain attribute values into string expressions for macros that use variables. Single actions run
 * directly through execute with no session.
 */
package com.ibm.eNetwork.beans.HOD;

import static org.junit.Assert.*;

import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.macrovariable.MacroExpressionParser;
import com.ibm.eNetwork.beans.HOD.event.*;
import hosts.TN3270Host;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Properties;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Macros read from XML, played against the stand-in host, and their database actions on H2. */
public class MacroTest implements MacroRuntimeListener
{
  /**
   * Holds the CSV and worksheet files the tests write; they are removed after each test.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  /**
   * Counts databases so each test gets its own in-memory database name.
   */
  private static int dbs;
  private String url;
  private Connection db;
  private Vector events = new Vector();

  @Before
  public void database() throws Exception
  {
    // DB_CLOSE_DELAY=-1 keeps the in-memory database alive when a connection closes, so the
    // macro's own connections to the same URL see the tables. close ends it with SHUTDOWN.
    url = "jdbc:h2:mem:macro" + (++dbs) + ";DB_CLOSE_DELAY=-1";
    db = DriverManager.getConnection(url, "sa", "");
    db.createStatement().execute("CREATE TABLE parts (id INTEGER PRIMARY KEY, name VARCHAR(20), qty INTEGER)");
    // The second name contains a comma, which the CSV output must quote.
    db.createStatement().execute("INSERT INTO parts VALUES (1, 'bolt', 10), (2, 'nut, hex', 25)");
  }

  @After
  public void close() throws Exception
  {
    db.createStatement().execute("SHUTDOWN");
  }

  private String sql(String statement, String output)
  {
    // Builds an sqlquery action for user sa with no password; output supplies further attributes
    // such as outputtype.
    return "<sqlquery url=\"" + url + "\" driver=\"org.h2.Driver\" userid=\"sa\" statement=\"" + statement + "\" " + output + " />";
  }

  static String screen(String name, String attrs, String text, String actions, String next)
  {
    // Each screen is recognised by the status being not inhibited and by the text matched
    // case-sensitively from row 1, column 1. The next argument appends nextscreens or recolimit
    // elements.
    return "<screen name=\"" + name + "\" " + attrs + ">\n<description>\n<oia status=\"NOTINHIBITED\" optional=\"false\" invertmatch=\"false\" />\n"
      + "<string value=\"" + text + "\" row=\"1\" col=\"1\" erow=\"-1\" ecol=\"-1\" casesense=\"true\" optional=\"false\" invertmatch=\"false\" />\n"
      + "</description>\n<actions>" + actions + "</actions>\n" + next + "</screen>\n";
  }

  private Macro macro(boolean usevars, String screens) throws MacroException
  {
    Macro m = new Macro();
    m.addMacroRuntimeListener(this);
    if (usevars)
      screens = quoted(screens);
    m.setMacro("<macro name=\"t\" timeout=\"10000\" pausetime=\"0\" usevars=\"" + usevars + "\">\n" + screens + "</macro>");
    return m;
  }

  /** With variables in use, text attributes are string expressions. */
  static String quoted(String xml)
  {
    // Wraps values in single quotes only for the listed attributes, and skips values that begin
    // with a quote, a dollar sign or a digit. For example, goto="Two" becomes goto="'Two'", while
    // value="3" and url values already in quotes stay as they are.
    return xml.replaceAll("\\b(url|driver|userid|status|goto|filename|uploadtype|table|value)=\"([^\"'$0-9][^\"]*)\"", "$1=\"'$2'\"");
  }

  private MacroAction action(Macro m)
  {
    // The first action of the first screen, for tests that put a single action on a single screen
    // and run it directly.
    return m.getScreens().elementAt(0).getActions().elementAt(0);
  }

  private String rows(String query) throws Exception
  {
    // Renders rows as comma-separated values, ends each row with ';' and shows nulls as "null".
    // For example, parts gives "1,bolt,10;2,nut, hex,25;".
    ResultSet rs = db.createStatement().executeQuery(query);
    StringBuilder sb = new StringBuilder();
    while (rs.next())
      for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++)
        sb.append(rs.getString(c)).append(c == rs.getMetaData().getColumnCount() ? ";" : ",");
    return sb.toString();
  }

  @Test
  public void macroIsReadAndWrittenBack() throws Exception
  {
    String xml = "<macro name=\"parts\" description=\"d\" timeout=\"5000\" pausetime=\"100\" usevars=\"true\">\n"
      + "<vars><create name=\"$n$\" type=\"integer\" value=\"2\" /><create name=\"$d$\" type=\"double\" value=\"1.5\" /></vars>\n"
      + screen("One", "entryscreen=\"true\" exitscreen=\"false\" transient=\"false\" pause=\"50\"", "Start",
               sql("'SELECT * FROM parts WHERE id = ' + $n$", "outputtype=\"0\""),
               "<nextscreens timeout=\"2000\"><nextscreen name=\"Two\" /></nextscreens><recolimit value=\"3\" goto=\"Two\" />\n")
      + screen("Two", "entryscreen=\"false\" exitscreen=\"true\" transient=\"false\"", "End",
               "<fileupload url=\"" + url + "\" driver=\"org.h2.Driver\" filename=\"a.csv\" filetype=\"1\" uploadtype=\"append\" table=\"parts\" />", "")
      + "</macro>";
    // Quoting reaches goto and the fileupload attributes, but not statement, which is already
    // written as an expression.
    xml = quoted(xml);
    Macro m = new Macro();
    m.setMacro(xml);
    String out = m.getMacro();
    assertTrue(out, out.contains("<create name=\"$n$\" type=\"integer\" value=\"2\" />"));
    assertTrue(out, out.contains("<create name=\"$d$\" type=\"double\" value=\"1.5\" />"));
    assertTrue(out, out.contains("<screen name=\"One\" entryscreen=\"true\" exitscreen=\"false\" transient=\"false\" pause=\"50\">"));
    assertTrue(out, out.contains("statement=\"'SELECT * FROM parts WHERE id = ' + $n$\""));
    // The expected output has a space before the closing bracket of nextscreens, so the check
    // matches that form.
    assertTrue(out, out.contains("<nextscreens timeout=\"2000\" >") && out.contains("<nextscreen name=\"Two\" />"));
    assertTrue(out, out.contains("<recolimit value=\"3\" goto=\"'Two'\" />"));
    assertTrue(out, out.contains("<fileupload "));
    assertEquals(2, m.getScreens().size());
    assertEquals(1, m.getScreens().get("Two").getDescription().GetSDStrings().size());
    Macro again = new Macro();
    // Reading the written XML and writing it again must give identical text.
    again.setMacro(out);
    assertEquals(out, again.getMacro());
  }

  @Test
  public void twoScreenMacroPlaysAgainstTheHost() throws Exception
  {
    // Each visited screen's action inserts its name here, so the table records the path the macro
    // took.
    db.createStatement().execute("CREATE TABLE visits (screen VARCHAR(10))");
    final TN3270Host host = new TN3270Host(0);
    host.start();
    Properties p = new Properties();
    p.put("host", "localhost");
    p.put("port", String.valueOf(host.getPort()));
    final ECLSession session = new ECLSession(p);
    session.connect();
    try
    {
      // &apos; is the XML escape for a single quote, needed inside the double-quoted statement
      // attribute.
      String ins = "INSERT INTO visits VALUES (&apos;%s&apos;)";
      // Start lists Bye before Answer as next screens, and the expected "start;answer;" shows that
      // only Answer matched after the keys were sent.
      Macro m = macro(false,
          screen("Start", "entryscreen=\"true\"", "Type a name and a number", sql(String.format(ins, "start"), "outputtype=\"0\""),
                 "<nextscreens><nextscreen name=\"Bye\" /><nextscreen name=\"Answer\" /></nextscreens>")
        + screen("Bye", "", "Goodbye.", sql(String.format(ins, "bye"), "outputtype=\"0\""), "")
        + screen("Answer", "exitscreen=\"true\"", "doubled is 42", sql(String.format(ins, "answer"), "outputtype=\"0\""), ""));
      // When the macro reports being on Start, this listener types a name, a tab, a number and
      // enter into the host screen.
      m.addMacroRuntimeListener(new Listener() {
        public void macroStateEvent(MacroStateEvent e)
        {
          if (e.getMacroScreen() != null && e.getMacroScreen().getName().equals("Start"))
            try
            {
              session.GetPS().SendKeys("Ann[tab]21[enter]");
            }
            catch (Exception x)
            {
              fail(x.toString());
            }
        }
      });
      m.setSession(session);
      m.play();
      // Returns the first recorded state event that is not PLAYING.
      MacroStateEvent end = waitForEnd();
      assertEquals(MacroStateEvent.STATE_STOPPED, end.getState());
      assertEquals("start;answer;", rows("SELECT screen FROM visits"));
    }
    finally
    {
      session.disconnect();
      host.stop();
    }
  }

  @Test
  public void queryIntoMacroVariablesAndIntoACsvFile() throws Exception
  {
    // With variables on, the query result is kept for HMLSQLUtil. getValueAt(1, 1) counts rows and
    // columns from 0, so it yields the second row's name, "nut, hex".
    Macro m = macro(true, screen("S", "", "x", sql("'SELECT id, name FROM parts ORDER BY id'", "outputtype=\"0\""), ""));
    action(m).execute();
    assertEquals("nut, hex", new MacroExpressionParser(m.getMacroVariables(), "$HMLSQLUtil.getValueAt(1, 1)$", 0, null).createEvaluable().toStr());
    assertEquals(2, new MacroExpressionParser(m.getMacroVariables(), "$HMLSQLUtil.getRowCount()$", 1, null).createEvaluable().toInteger());

    File csv = new File(tmp.getRoot(), "parts.csv");
    // outputtype 1 writes to outfilename, and the expected header and quoted field below show that
    // outfiletype 1 produces CSV.
    m = macro(false, screen("S", "", "x", sql("SELECT * FROM parts ORDER BY id",
        "outputtype=\"1\" outfilename=\"" + csv + "\" outfiletype=\"1\" overwrite=\"true\""), ""));
    action(m).execute();
    // Carriage returns are removed so the check passes whichever line separator the writer uses.
    assertEquals("ID,NAME,QTY\n1,bolt,10\n2,\"nut, hex\",25\n", new String(Files.readAllBytes(csv.toPath())).replace("\r", ""));
    assertTrue(events.isEmpty());
  }

  @Test
  public void csvUploadIntoANewTableAndUpdateByKey() throws Exception
  {
    File csv = new File(tmp.getRoot(), "in.csv");
    // The second data row leaves QTY empty, which loads as NULL.
    Files.write(csv.toPath(), "ID,NAME,QTY\n7,washer,5\n8,\"pin, split\",\n".getBytes());
    // uploadtype create makes table stock with the columns of fielddesctable parts and then loads
    // the CSV. The result has two rows, so the header line is not loaded as data.
    Macro m = macro(false, screen("S", "", "x", "<fileupload url=\"" + url + "\" driver=\"org.h2.Driver\" userid=\"sa\" filename=\""
        + csv + "\" filetype=\"1\" uploadtype=\"create\" table=\"stock\" fielddesctable=\"parts\" />", ""));
    action(m).execute();
    assertEquals("7,washer,5;8,pin, split,null;", rows("SELECT * FROM stock ORDER BY id"));

    Files.write(csv.toPath(), "8,cotter pin,40\n".getBytes());
    // update matches rows by keycolumns id, so row 8 changes in place and row 7 is left alone.
    m = macro(false, screen("S", "", "x", "<fileupload url=\"" + url + "\" driver=\"org.h2.Driver\" userid=\"sa\" filename=\""
        + csv + "\" filetype=\"1\" uploadtype=\"update\" table=\"stock\" keycolumns=\"id\" />", ""));
    action(m).execute();
    assertEquals("7,washer,5;8,cotter pin,40;", rows("SELECT * FROM stock ORDER BY id"));
    assertTrue(events.isEmpty());
  }

  @Test
  public void createUploadTakesABooleanColumnOfTheFieldTable() throws Exception
  {
    db.createStatement().execute("CREATE TABLE flags (id INTEGER, ok BOOLEAN)");
    File csv = new File(tmp.getRoot(), "flags.csv");
    Files.write(csv.toPath(), "1,true\n".getBytes());
    action(macro(false, screen("S", "", "x", "<fileupload url=\"" + url + "\" driver=\"org.h2.Driver\" userid=\"sa\" filename=\""
        + csv + "\" filetype=\"1\" uploadtype=\"create\" table=\"copy\" fielddesctable=\"flags\" />", ""))).execute();
    // TRUE in upper case shows that the copy took flags' BOOLEAN column type rather than storing
    // the text "true".
    assertEquals("1,TRUE;", rows("SELECT * FROM copy"));
  }

  @Test
  public void worksheetFilesWrittenByAQueryLoadBackIntoANewTable() throws Exception
  {
    // A NULL name, a negative quantity, an apostrophe (written '' in SQL) and a NULL quantity
    // exercise the worksheet round trip.
    db.createStatement().execute("INSERT INTO parts VALUES (3, NULL, -7), (4, 'o''ring', NULL)");
    // Expected first five bytes of the files for outfiletype 2, 3 and 4, in that order.
    String[] bof = { "0000020006", "0902060000", "0904060000" };
    for (int t = 2; t <= 4; t++)
    {
      File f = new File(tmp.getRoot(), "parts" + t);
      Macro m = macro(false, screen("S", "", "x", sql("SELECT * FROM parts ORDER BY id",
          "outputtype=\"1\" outfilename=\"" + f + "\" outfiletype=\"" + t + "\""), ""));
      action(m).execute();
      byte[] b = Files.readAllBytes(f.toPath());
      // Formats the first five bytes as hex so they can be compared with the expected entry in
      // bof.
      assertEquals(bof[t - 2], String.format("%02x%02x%02x%02x%02x", b[0], b[1], b[2], b[3], b[4]));
      // Each file loads back once as its own type, which must reproduce parts, and once as the
      // next type, which must yield no rows. When t is 4 the next type is 5, which is passed as 2.
      for (int as = t; as <= t + 1; as++)
        action(macro(false, screen("S", "", "x", "<fileupload url=\"" + url + "\" driver=\"org.h2.Driver\" userid=\"sa\" filename=\""
            + f + "\" filetype=\"" + (as == 5 ? 2 : as) + "\" uploadtype=\"create\" table=\"copy" + t + as + "\" fielddesctable=\"parts\" />", ""))).execute();
      assertEquals(rows("SELECT * FROM parts ORDER BY id"), rows("SELECT * FROM copy" + t + t + " ORDER BY id"));
      assertEquals("", rows("SELECT * FROM copy" + t + (t + 1)));
    }
    assertTrue(events.isEmpty());
  }

  @Test
  public void refusedStatementEmptyResultAndBadDriver() throws Exception
  {
    // The DROP statement is refused before it runs, so parts keeps both of its rows.
    Macro m = macro(false, screen("S", "", "x", sql("DROP TABLE parts", "outputtype=\"0\""), ""));
    action(m).execute();
    assertEquals("The SQL statement \"DROP\" is not allowed.", ((MacroErrorEvent)events.remove(0)).getMessage());
    assertEquals("1,bolt,10;2,nut, hex,25;", rows("SELECT * FROM parts ORDER BY id"));

    File csv = new File(tmp.getRoot(), "none.csv");
    m = macro(false, screen("S", "", "x", sql("SELECT name FROM parts WHERE qty > 100",
        "outputtype=\"1\" outfilename=\"" + csv + "\" outfiletype=\"1\""), ""));
    action(m).execute();
    // A query with no rows still writes the header line.
    assertEquals("NAME\n", new String(Files.readAllBytes(csv.toPath())).replace("\r", ""));
    assertTrue(events.isEmpty());

    // An unknown driver class gives the general failure message.
    m = macro(false, screen("S", "", "x", "<sqlquery url=\"" + url + "\" driver=\"no.such.Driver\" statement=\"SELECT * FROM parts\" outputtype=\"0\" />", ""));
    action(m).execute();
    assertEquals("The database could not be reached or the statement failed.", ((MacroErrorEvent)events.remove(0)).getMessage());
  }

  @Test
  public void extractPutsTheScreenTextIntoAVariableAndFiresTheEvent() throws Exception
  {
    TN3270Host host = new TN3270Host(0);
    host.start();
    Properties p = new Properties();
    p.put("host", "localhost");
    p.put("port", String.valueOf(host.getPort()));
    ECLSession session = new ECLSession(p);
    session.connect();
    try
    {
      final Vector got = new Vector();
      // The row bounds are expressions on $r$, which is 3, so rows 3 to 4 are read, and the joined
      // text is assigned to $t$.
      String extract = "<extract name=\"'labels'\" srow=\"$r$\" scol=\"2\" erow=\"$r$ + 1\" ecol=\"-66\" assigntovar=\"$t$\" />";
      Macro m = extractMacro(extract, "string");
      m.addMacroRuntimeListener(new Listener() {
        public void macroExtractEvent(MacroExtractEvent e) { got.addElement(e); }
      });
      assertEquals(MacroStateEvent.STATE_STOPPED, play(m, session).getState());
      MacroExtractEvent e = (MacroExtractEvent)got.elementAt(0);
      assertEquals("labels", e.getExtractName());
      // One string per row of the rectangle.
      assertArrayEquals(new String[] { "Name . . . . :", "Number . . . :" }, e.getData());
      assertEquals(1, e.getColorData()[1][0]);  // protected, normal intensity: blue
      // The 14 entries match the 14 characters of "Name . . . . :".
      assertEquals(14, e.getFieldData()[0].length);
      assertSame(session.GetPS(), e.getPS());
      // Assigning to a string variable joins the rows with no separator.
      assertEquals("Name . . . . :Number . . . :", new MacroExpressionParser(m.getMacroVariables(), "$t$", 0, null).createEvaluable().toStr());
      assertTrue(m.getMacro(), m.getMacro().contains(extract));
      Macro again = new Macro();
      again.setMacro(m.getMacro());
      assertEquals(m.getMacro(), again.getMacro());

      // text into an integer variable, and a rectangle below the screen, stop the macro
      assertEquals(MacroStateEvent.STATE_PLAY_ERROR, play(extractMacro(extract, "integer"), session).getState());
      // The extracted text cannot become an integer, so the run ends in a play error.
      assertTrue(events.toString(), errorText().startsWith("The value does not suit"));
      // $r$ + 30 gives row 33, below the screen, so the rectangle is refused.
      assertEquals(MacroStateEvent.STATE_PLAY_ERROR, play(extractMacro(extract.replace("$r$ + 1", "$r$ + 30"), "string"), session).getState());
      assertTrue(events.toString(), errorText().startsWith("The rectangle to extract"));
    }
    finally
    {
      session.disconnect();
      host.stop();
    }
  }

  private Macro extractMacro(String extract, String type) throws MacroException
  {
    Macro m = new Macro();
    m.addMacroRuntimeListener(this);
    // $r$ is 3 to place the extract rows, and $t$ takes the given type, so one helper serves both
    // the string and the integer target.
    m.setMacro("<macro name=\"x\" timeout=\"10000\" pausetime=\"0\" usevars=\"true\">\n<vars><create name=\"$r$\" type=\"integer\" value=\"3\" />"
      + "<create name=\"$t$\" type=\"" + type + "\" value=\"0\" /></vars>\n"
      + quoted(screen("Start", "entryscreen=\"true\" exitscreen=\"true\"", "Type a name and a number", extract, "")) + "</macro>");
    return m;
  }

  private String errorText()
  {
    // Returns the first recorded error message, or an empty string if there is none.
    for (int i = 0; i < events.size(); i++)
      if (events.elementAt(i) instanceof MacroErrorEvent)
        return ((MacroErrorEvent)events.elementAt(i)).getMessage();
    return "";
  }

  private MacroStateEvent play(Macro m, ECLSession session) throws Exception
  {
    // Cleared first so waitForEnd cannot return the end state of an earlier run.
    events.clear();
    m.setSession(session);
    m.play();
    return waitForEnd();
  }

  /**
   * Synchronized because wait needs the monitor. macroStateEvent calls notifyAll on it, so a new
   * state event wakes the loop at once rather than after 100 ms.
   */
  private synchronized MacroStateEvent waitForEnd() throws InterruptedException
  {
    // At most 200 waits of 100 ms, about 20 seconds, before the test fails.
    for (int i = 0; i < 200; i++)
    {
      for (int k = 0; k < events.size(); k++)
        if (events.elementAt(k) instanceof MacroStateEvent && ((MacroStateEvent)events.elementAt(k)).getState() != MacroStateEvent.STATE_PLAYING)
          return (MacroStateEvent)events.elementAt(k);
      wait(100);
    }
    fail("the macro did not end: " + events);
    return null;
  }

  /**
   * State and error events are added under the test object's lock, the one waitForEnd waits on,
   * while trace events are added without it.
   */
  public synchronized void macroStateEvent(MacroStateEvent e) { events.addElement(e); notifyAll(); }
  public void macroPromptEvent(MacroPromptEvent e) {}
  /**
   * Extract events are ignored here; the extract test registers its own listener for them.
   */
  public void macroExtractEvent(MacroExtractEvent e) {}
  public void macroMessageEvent(MacroMessageEvent e) {}
  public void macroTraceEvent(MacroTraceEvent e) { events.addElement(e); }
  public synchronized void macroErrorEvent(MacroErrorEvent e) { events.addElement(e); }

  /**
   * Empty implementation of every method, so anonymous listeners override only the event they
   * need.
   */
  static class Listener implements MacroRuntimeListener
  {
    public void macroStateEvent(MacroStateEvent e) {}
    public void macroPromptEvent(MacroPromptEvent e) {}
    public void macroExtractEvent(MacroExtractEvent e) {}
    public void macroMessageEvent(MacroMessageEvent e) {}
    public void macroTraceEvent(MacroTraceEvent e) {}
    public void macroErrorEvent(MacroErrorEvent e) {}
  }
}
