/*
 * Reads a macro's XML into screens, actions and variable declarations with a SAX handler, writes
 * that model back as XML, and plays it on a background thread against an ECL session. setMacro
 * must run before play, and setSession must be called or play refuses to start. The player thread,
 * stop and play share the stopped flag, the player reference and errorState. Actions receive this
 * macro as owner, the session and the runtime listeners before each run, and report back through
 * fireErrorEvent and logExceptionEntry.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.ECL.ECLScreenReco;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.macrovariable.MacroExpressionParser;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueString;
import com.ibm.eNetwork.ECL.macrovariable.MacroVariables;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;
import com.ibm.eNetwork.HOD.msg.NCoDMsgLoader;
import com.ibm.eNetwork.beans.HOD.event.MacroErrorEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroParseEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroParseListener;
import com.ibm.eNetwork.beans.HOD.event.MacroParseStat;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;
import com.ibm.eNetwork.beans.HOD.event.MacroStateEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroTraceEvent;

import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A macro: its screens read from XML (setMacro) and written back (getMacro), played against a
 * display session (play). The root element's attributes are name, description, timeout (ms to
 * wait for a next screen, 0 for no limit), pausetime (ms after a screen's actions) and usevars;
 * &lt;vars&gt; declares variables (&lt;create name="$n$" type="string|integer|double|boolean"
 * value="..."/&gt;); each &lt;screen&gt; holds a &lt;description&gt;, &lt;actions&gt;
 * (&lt;sqlquery&gt;, &lt;fileupload&gt;, &lt;extract&gt;), &lt;nextscreens&gt; and &lt;recolimit&gt;.
 * <p>
 * Playing waits for an entry screen, runs the actions of the screen recognised, then waits for
 * one of its next screens (or a transient screen, whose actions run before the wait goes on),
 * until an exit screen or a screen without next screens. A state event is fired as each screen
 * is recognised (STATE_PLAYING with the screen) and when the macro ends.
 */
public class Macro
{
  protected NCoDMsgLoader nls = new NCoDMsgLoader("hod");
  private String name = "";
  private String description = "";
  /**
   * Milliseconds to wait for a screen when a next-screens list sets no timeout of its own; a root
   * element without a timeout attribute keeps the current value.
   */
  private int timeout = 60000;
  /**
   * Milliseconds to sleep after a screen's actions when the screen's own pause time is negative.
   */
  private int pauseTime = 300;
  private MacroVariables vars = new MacroVariables();
  /**
   * The create elements as XML text, kept so that getMacro can write the declarations back as they
   * were read.
   */
  private Vector varDecls = new Vector();
  private MacroScreens screens = new MacroScreens();
  private MacroPrompts prompts;
  private ECLSession session;
  private ClassLoader classLoader;
  private Vector runtimeListeners = new Vector();
  private Vector parseListeners = new Vector();
  /**
   * True whenever no play is running; the player thread checks it between actions and between
   * recognition polls.
   */
  private volatile boolean stopped = true;
  /**
   * Zero means no error; fireErrorEvent sets it, and the final state event of a play uses it in
   * place of STATE_STOPPED.
   */
  private int errorState;
  /**
   * The thread of the latest play; an older player thread that sees a different value here treats
   * itself as halted.
   */
  private volatile Thread player;

  public void setMacro(String xml) throws MacroException
  {
    // Screens, variables and declarations start empty for each parse, while name and description
    // are set again from the root element.
    screens = new MacroScreens();
    vars = new MacroVariables();
    varDecls.removeAllElements();
    MacroParser p = new MacroParser();
    try
    {
      SAXParserFactory f = SAXParserFactory.newInstance();
      // External entities and the external DTD are not loaded, so the parse reads only the given
      // string.
      f.setFeature("http://xml.org/sax/features/external-general-entities", false);
      f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      f.newSAXParser().parse(new InputSource(new StringReader(xml)), p);
    }
    catch (Exception e)
    {
      // Any exception from the parser becomes a parse error at the line the handler had reached,
      // so every failure is reported the same way as a bad element.
      p.error(p.line(), nls.get("KEY_ERROR") + " -- " + e.getMessage());
    }
    // Listeners are notified from a copy, so a listener may add or remove listeners while being
    // called.
    Vector l = (Vector)parseListeners.clone();
    if (p.event != null)
    {
      for (int i = 0; i < l.size(); i++)
        ((MacroParseListener)l.elementAt(i)).parseFailed(p.event);
      // The exception message joins each error as "line: text", one per line.
      StringBuffer sb = new StringBuffer();
      for (Enumeration e = p.event.parseStats(); e.hasMoreElements();)
      {
        MacroParseStat s = (MacroParseStat)e.nextElement();
        sb.append(s.getLineNum() + ": " + s.getLineText() + "\n");
      }
      throw new MacroException(sb.toString().trim());
    }
    for (int i = 0; i < l.size(); i++)
      ((MacroParseListener)l.elementAt(i)).parsePassed();
  }

  /** The macro as XML. */
  public String getMacro()
  {
    // Name and description are escaped because they are written inside attribute quotes.
    StringBuffer sb = new StringBuffer("<macro name=\"" + MacroAction.escapeChars(name) + "\" description=\""
        + MacroAction.escapeChars(description) + "\" timeout=\"" + timeout + "\" pausetime=\"" + pauseTime
        + "\" usevars=\"" + vars.isUseVars() + "\">\n");
    if (varDecls.size() > 0)
    {
      sb.append("    <vars>\n");
      for (int i = 0; i < varDecls.size(); i++)
        sb.append("        " + varDecls.elementAt(i) + "\n");
      sb.append("    </vars>\n");
    }
    for (int i = 0; i < screens.size(); i++)
      sb.append(screens.elementAt(i).format(0, false));
    return sb.append("</macro>\n").toString();
  }

  public String getName()
  {
    return name;
  }

  public MacroScreens getScreens()
  {
    return screens;
  }

  public MacroVariables getMacroVariables()
  {
    return vars;
  }

  public void setSession(ECLSession s)
  {
    session = s;
  }

  public ClassLoader getClassLoader()
  {
    return classLoader;
  }

  /** The loader the actions load classes by name with (a JDBC driver); null for the default. */
  public void setClassLoader(ClassLoader loader)
  {
    classLoader = loader;
  }

  public void setPrompts(MacroPrompts mp) throws MacroException
  {
    prompts = mp;
  }

  public MacroPrompts getPrompts()
  {
    return prompts;
  }

  public void addMacroRuntimeListener(MacroRuntimeListener l)
  {
    runtimeListeners.addElement(l);
  }

  public void removeMacroRuntimeListener(MacroRuntimeListener l)
  {
    runtimeListeners.removeElement(l);
  }

  public void addMacroParseListener(MacroParseListener l)
  {
    parseListeners.addElement(l);
  }

  public void removeMacroParseListener(MacroParseListener l)
  {
    parseListeners.removeElement(l);
  }

  public boolean isPlaying()
  {
    return !stopped;
  }

  /** Starts playing on the session; the macro ends with a state event. */
  public synchronized void play() throws MacroException
  {
    // Without a session there is no presentation space to recognise screens in.
    if (session == null)
      throw new MacroException(nls.get("KEY_MACRO_NO_SESSION"));
    // A second play while one is running does nothing.
    if (!stopped)
      return;
    stopped = false;
    errorState = 0;
    player = new Thread(new Runnable() {
      public void run()
      {
        runScreens();
      }
    }, "Macro " + name);
    player.start();
  }

  /** Stops playing: the running action ends, and no other starts. */
  public void stop()
  {
    // Only the flag is set: an action that is already executing runs to its end, and the player
    // notices the flag before the next action or poll.
    stopped = true;
  }

  /** Fires an error event; the macro, when stopped, ends in the given state. */
  public void fireErrorEvent(String msg, int id, int state)
  {
    // errorState is set before the listeners run, so the state event at the end of the play
    // reports this state.
    errorState = state;
    MacroErrorEvent e = new MacroErrorEvent(this, msg, id);
    Vector l = (Vector)runtimeListeners.clone();
    for (int i = 0; i < l.size(); i++)
      ((MacroRuntimeListener)l.elementAt(i)).macroErrorEvent(e);
  }

  /** Logs an exception that an action or the player met, as a trace event. */
  public void logExceptionEntry(String where, Exception ex, int level)
  {
    String text = where + ": " + ex;
    System.err.println(text);
    MacroTraceEvent e = new MacroTraceEvent(this, MacroTraceEvent.TRACE_HOD, text);
    Vector l = (Vector)runtimeListeners.clone();
    for (int i = 0; i < l.size(); i++)
      ((MacroRuntimeListener)l.elementAt(i)).macroTraceEvent(e);
  }

  /**
   * True after stop, or when a newer play has replaced this thread: if stop and play happen before
   * the old thread polls again, play resets stopped, but the old thread still ends because player
   * now refers to the new thread.
   */
  private boolean halted()
  {
    return stopped || player != Thread.currentThread();
  }

  private void fireStateEvent(int state, MacroScreen screen)
  {
    MacroStateEvent e = new MacroStateEvent(this, state);
    e.setMacroScreen(screen);
    Vector l = (Vector)runtimeListeners.clone();
    for (int i = 0; i < l.size(); i++)
      ((MacroRuntimeListener)l.elementAt(i)).macroStateEvent(e);
  }

  private void runScreens()
  {
    ECLScreenReco reco = new ECLScreenReco();
    ECLPS ps = session.GetPS();
    Vector candidates = new Vector();
    for (int i = 0; i < screens.size(); i++)
    {
      // Recognition counts restart at zero for each play, so recolimit applies per play.
      screens.elementAt(i).setRecoIncrement(0);
      // Only start screens can be matched first; with none, the loop does not run and the play
      // ends at once with STATE_STOPPED.
      if (screens.elementAt(i).isStartScreen())
        candidates.addElement(screens.elementAt(i));
    }
    int wait = timeout;
    try
    {
      while (!halted() && candidates.size() > 0)
      {
        MacroScreen ms = recognise(reco, ps, candidates, wait);
        if (ms == null)
        {
          // A null result after stop or replacement is not a time-out, so no error is fired then.
          if (!halted())
          {
            fireErrorEvent(nls.get("KEY_MACRO_TIMEOUT"), 2, MacroStateEvent.STATE_PLAY_ERROR);
            stopped = true;
          }
          break;
        }
        // With a recolimit of 3, the fourth recognition of the screen exceeds it, and the goto
        // screen runs in its place.
        ms.setRecoIncrement(ms.getRecoIncrement() + 1);
        int limit = ms.getRecoLimit();
        if (limit > 0 && ms.getRecoIncrement() > limit)
        {
          // The goto screen's actions and next screens are used, but its own recognition count is
          // not raised.
          MacroScreen target = screens.get(ms.getRecoGoto());
          if (target == null)
          {
            fireErrorEvent(nls.get("KEY_MACRO_RECOLIMIT") + ": " + ms.getName(), 3, MacroStateEvent.STATE_PLAY_ERROR);
            stopped = true;
            break;
          }
          ms = target;
        }
        fireStateEvent(MacroStateEvent.STATE_PLAYING, ms);
        MacroActions acts = ms.getActions();
        // Owner, session and listeners are set on each action right before it runs, since the same
        // action objects serve every play of the macro.
        for (int i = 0; i < acts.size() && !halted(); i++)
        {
          MacroAction a = acts.elementAt(i);
          a.setOwner(this);
          a.setECLSession(session);
          a.setRuntimeListeners(runtimeListeners);
          a.execute();
        }
        int pause = ms.getPauseTime();
        // A negative screen pause time means the macro's pausetime applies.
        Thread.sleep(pause >= 0 ? pause : pauseTime);
        // After a transient screen the same candidates and wait are tried again; recognise
        // restarts the full wait.
        if (ms.isTransient())
          continue;
        if (ms.isStopScreen())
          break;
        // Next screens are held by name only and are resolved here; names that match no screen are
        // dropped, and if none remain the loop ends normally.
        MacroNextScreens next = ms.getNextScreens();
        candidates = new Vector();
        for (int i = 0; next != null && i < next.size(); i++)
        {
          MacroScreen s = screens.get(next.elementAt(i).getName());
          if (s != null)
            candidates.addElement(s);
        }
        // A next-screens timeout of 0 or less falls back to the macro's timeout.
        wait = (next != null && next.getTimeout() > 0) ? next.getTimeout() : timeout;
      }
    }
    catch (Exception e)
    {
      logExceptionEntry("Macro.play()", e, 10);
      // Any exception, an interrupted sleep included, ends the play in STATE_INTERNAL_ERROR with
      // error id 1.
      fireErrorEvent(e.getMessage(), 1, MacroStateEvent.STATE_INTERNAL_ERROR);
    }
    synchronized (this)
    {
      // Only the current player marks the macro stopped, so an older thread ending late does not
      // stop a newer play.
      if (player == Thread.currentThread())
        stopped = true;
    }
    fireStateEvent(errorState != 0 ? errorState : MacroStateEvent.STATE_STOPPED, null);
  }

  /**
   * Tries the candidates, then the transient screens, in order until one matches the screen in
   * ps; null when wait (ms; 0 for no limit) passes first or the macro is stopped.
   */
  private MacroScreen recognise(ECLScreenReco reco, ECLPS ps, Vector candidates, int wait) throws InterruptedException
  {
    // With wait 60000 the loop gives up once about 60 seconds have passed; with wait 0 or less it
    // polls until halted.
    long end = System.currentTimeMillis() + wait;
    while (!halted() && (wait <= 0 || System.currentTimeMillis() < end))
    {
      // Candidates are tried before transient screens, so a screen that is both a candidate and
      // transient is handled as the candidate.
      for (int i = 0; i < candidates.size(); i++)
        if (reco.IsMatch(ps, ((MacroScreen)candidates.elementAt(i)).getDescription()))
          return (MacroScreen)candidates.elementAt(i);
      for (int i = 0; i < screens.size(); i++)
        if (screens.elementAt(i).isTransient() && reco.IsMatch(ps, screens.elementAt(i).getDescription()))
          return screens.elementAt(i);
      // Polls the presentation space every 100 ms.
      Thread.sleep(100);
    }
    return null;
  }

  /** Builds the screens as the macro's elements are read. */
  private class MacroParser extends DefaultHandler
  {
    /**
     * Null until the first error, so a non-null event is how setMacro knows the parse failed.
     */
    MacroParseEvent event;
    private Locator locator;
    private boolean root = true;
    private MacroScreen screen;
    /**
     * Non-null only inside a description element, where it collects the element's markup as text.
     */
    private StringBuffer desc;
    /**
     * Non-null only inside a comment outside actions, where it collects that comment's text.
     */
    private StringBuffer comment;
    private boolean inActions;

    public void setDocumentLocator(Locator l)
    {
      locator = l;
    }

    int line()
    {
      return locator == null ? 0 : locator.getLineNumber();
    }

    void error(int line, String msg)
    {
      if (event == null)
        event = new MacroParseEvent(Macro.this);
      MacroParseStat stat = new MacroParseStat();
      stat.setLineNum(line);
      stat.setLineText(msg);
      stat.setSuccess(false);
      stat.setStatMessage(nls.get("KEY_MACRO"));
      event.setStatus(false);
      event.addParseStat(stat);
    }

    /**
     * Errors from an element's own attribute checks carry line numbers of 0 or less when they have
     * none, and those take the element's line instead.
     */
    private void add(MacroParseEvent pe, int line)
    {
      if (pe == null)
        return;
      for (Enumeration e = pe.parseStats(); e.hasMoreElements();)
      {
        MacroParseStat s = (MacroParseStat)e.nextElement();
        error(s.getLineNum() > 0 ? s.getLineNum() : line, s.getLineText());
      }
    }

    public void startElement(String uri, String local, String qName, Attributes atts) throws SAXException
    {
      // Attributes are looked up by their qualified names.
      Hashtable h = new Hashtable();
      for (int i = 0; i < atts.getLength(); i++)
        h.put(atts.getQName(i), atts.getValue(i));
      try
      {
        start(qName, h);
      }
      catch (Exception e)
      {
        // An element that throws is recorded as an error and parsing goes on, so one parse can
        // report many errors.
        error(line(), nls.get("KEY_ERROR") + " -- <" + qName + "> " + e.getMessage());
      }
    }

    private void start(String qName, Hashtable h) throws MacroException
    {
      if (desc != null)
      {
        // Markup nested in a description is rebuilt as text with attributes escaped, in the
        // table's order, which need not be the document's order.
        desc.append("<" + qName);
        for (Enumeration e = h.keys(); e.hasMoreElements();)
        {
          String k = (String)e.nextElement();
          desc.append(" " + k + "=\"" + MacroAction.escapeChars((String)h.get(k)) + "\"");
        }
        desc.append(">");
        return;
      }
      // The first element is taken as the root whatever its name.
      if (root)
      {
        root = false;
        name = h.containsKey("name") ? (String)h.get("name") : "";
        description = h.containsKey("description") ? (String)h.get("description") : "";
        timeout = number(h, "timeout", timeout);
        pauseTime = number(h, "pausetime", pauseTime);
        // usevars counts as true for "true" in any letter case and false otherwise, the attribute
        // missing included.
        vars.setUseVars("true".equalsIgnoreCase((String)h.get("usevars")));
        if (vars.isUseVars())
          vars.refreshHMLSQLResultSet(new String[0], new String[0][]);
      }
      else if (qName.equals("create"))
        declare(h);
      else if (qName.equals("screen"))
      {
        screen = new MacroScreen();
        screen.setOwner(Macro.this);
        screen.setVariables(vars);
        screen.addLineInfo(line());
        add(screen.setAttributes(h), line());
      }
      else if (screen == null)
        return;
      else if (qName.equals("description"))
      {
        desc = new StringBuffer();
        // Starting the buffer first makes the recursive call write the description's own start tag
        // into it.
        start(qName, h);
      }
      else if (qName.equals("comment") && !inActions)
        comment = new StringBuffer();
      else if (qName.equals("actions"))
        inActions = true;
      else if (inActions)
      {
        MacroAction a;
        if (qName.equals("sqlquery"))
          a = new MacroActionSQLQuery();
        else if (qName.equals("fileupload"))
          a = new MacroActionFileUpload();
        else if (qName.equals("extract"))
          a = new MacroActionExtract();
        else
        {
          error(line(), nls.get("KEY_ERROR") + " -- " + nls.get("KEY_INVALID_PARM") + ": <actions> -> <" + qName + ">");
          return;
        }
        a.setOwner(Macro.this);
        a.setVariables(vars, null);
        a.setLineNum(line());
        add(a.setAttributes(h), line());
        screen.addAction(a);
      }
      else if (qName.equals("nextscreens"))
        screen.getNextScreens().setTimeout(number(h, "timeout", 0));
      else if (qName.equals("nextscreen"))
      {
        // Each next screen is only a placeholder with a name; play looks the real screen up by
        // that name.
        MacroScreen ns = new MacroScreen();
        ns.setName(h.containsKey("name") ? (String)h.get("name") : "");
        screen.getNextScreens().put(ns);
      }
      else if (qName.equals("recolimit"))
      {
        screen.setRecoLimit((String)h.get("value"));
        if (h.containsKey("goto"))
          screen.setRecoGoto((String)h.get("goto"));
      }
    }

    private int number(Hashtable h, String key, int dflt)
    {
      String v = (String)h.get(key);
      try
      {
        // Surrounding spaces are allowed; a number that does not parse is reported and the default
        // is kept.
        return v == null ? dflt : Integer.parseInt(v.trim());
      }
      catch (NumberFormatException e)
      {
        error(line(), nls.get("KEY_ERROR") + " -- " + nls.get("KEY_INVALID_PARM") + ": " + key + " -> " + nls.get("KEY_MP_HOD_NFE"));
        return dflt;
      }
    }

    /** A variable of the macro: its type, and its initial value parsed as that type. */
    private void declare(Hashtable h)
    {
      String n = (String)h.get("name"), type = (String)h.get("type"), value = (String)h.get("value");
      if (value == null)
        value = "";
      if (n == null || !MacroVariables.isValidName(n))
      {
        error(line(), nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_NAME") + ": " + n);
        return;
      }
      // Type names match in any letter case: "Integer" gives 1, "double" 2, "boolean" 3, and any
      // other name 0, the string type.
      int t = "integer".equalsIgnoreCase(type) ? 1 : "double".equalsIgnoreCase(type) ? 2
            : "boolean".equalsIgnoreCase(type) ? 3 : 0;
      // A missing type is reported even though the code above maps it to the string type.
      if (type == null || !vars.isValidValueForType(type, value))
      {
        error(line(), nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_BAD_VALUE") + ": " + n);
        return;
      }
      // String values are stored as given; the other types are parsed from the value text
      // according to their code.
      MacroEvaluableIntf v = t == 0 ? new MacroValueString(value, value, value) : MacroExpressionParser.createValue(value, t);
      vars.put(n, v);
      // The type is kept as written in the document, not as its code.
      varDecls.addElement("<create name=\"" + n + "\" type=\"" + type + "\" value=\"" + MacroAction.escapeChars(value) + "\" />");
    }

    public void characters(char[] ch, int start, int length)
    {
      // Character data is kept only while a comment outside actions is open.
      if (comment != null)
        comment.append(ch, start, length);
    }

    public void endElement(String uri, String local, String qName)
    {
      if (desc != null)
      {
        desc.append("</" + qName + ">");
        if (qName.equals("description"))
        {
          // The collected markup becomes the screen's recognition description, named after the
          // screen and given its transient flag as set in the XML.
          ECLScreenDesc d = new ECLScreenDesc(desc.toString());
          d.SetName(screen.getName());
          d.SetTransient(screen.isTransientRaw());
          screen.setDescription(d);
          desc = null;
        }
      }
      else if (qName.equals("comment") && comment != null)
      {
        screen.setComment(comment.toString());
        comment = null;
      }
      else if (qName.equals("actions"))
        inActions = false;
      else if (qName.equals("screen") && screen != null)
      {
        // A screen joins the macro only when its end tag is reached, so screens keep their
        // document order.
        screens.add(screen);
        screen = null;
      }
    }
  }
}
