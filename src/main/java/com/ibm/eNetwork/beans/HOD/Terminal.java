/*
 * Builds its ECL session from the given properties and registers itself for that session's PS and
 * comm events. Each PS event first refreshes the hotspots held by the Screen's ScreenText, then
 * goes to this bean's PS listeners. Painting, mouse handling and hover all read the session's PS
 * and those hotspots. Keys become bracketed keystroke strings sent through the PS. dispose undoes
 * the two registrations made in the constructor and then disconnects.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLConstants;
import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLPSUpdate;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.ECL.event.ECLPSListener;
import com.ibm.eNetwork.HOD.RunnableSession;
import com.ibm.eNetwork.HOD.ScratchPad;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.PSEvent;
import com.ibm.eNetwork.beans.HOD.event.PSListener;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyVetoException;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * The 3270 terminal bean: it owns an ECL session made from the session's properties, paints its
 * presentation space with a status line under it, turns keys into keystrokes for the host, and
 * passes the session's PS and comm events on to its own listeners.
 * The hotspot settings (the "Terminal" keys that the URL options dialog writes) decide what a click
 * with the first mouse button does: on a URL it shows the page, on a function key's name ("PF3")
 * it sends that key; elsewhere, with showEnterString, a word of protected text is typed at the
 * cursor and Enter sent, or with showEnterAtCursor the cursor moves to the click and Enter is sent.
 * showMacro is kept only: this terminal plays no macros.
 */
public class Terminal extends JPanel implements SessionInterface, ECLPSListener, CommListener, KeyListener
{
  /**
   * Indexed by the low three bits of a colour attribute, so any attribute maps to one of these
   * eight; for example, 0x0C gives 4, the red.
   */
  private static final Color[] COLORS = { Color.black, new Color(0x55, 0x99, 0xff), new Color(0x33, 0xee, 0x33),
    Color.cyan, new Color(0xff, 0x44, 0x44), Color.magenta, Color.yellow, Color.white };

  /**
   * Created once in the constructor; every method reaches the presentation space through it.
   */
  protected ECLSession session;
  /**
   * Both listener lists skip duplicates on add and are fired from a clone, so a listener may
   * remove itself while being notified.
   */
  private Vector psListeners = new Vector();
  private Vector commListeners = new Vector();
  private ScratchPad scratchPad;
  /**
   * Its ScreenText supplies the hotspots used by paintComponent, click and the hover cursor.
   */
  private Screen screen = new Screen(this);
  /** The hotspot settings, read by the screen text. */
  String showURLsMode, showPFnn, showFnn, showFPnn, shownn, showMacro;
  /**
   * Package-visible so the screen text can read them; the setters below change them after
   * construction.
   */
  boolean hideUnprotectedURLs, enterString, enterAtCursor;

  /**
   * A missing boolean key reads as false, because Boolean.valueOf(null) is false; missing string
   * keys become "". An ECLErr from building the session is thrown from here.
   */
  public Terminal(Properties p) throws ECLErr
  {
    session = new ECLSession(p);
    showURLsMode = p.getProperty("showURLsMode", "");
    hideUnprotectedURLs = Boolean.valueOf(p.getProperty("dontShowUnprotectedURLs")).booleanValue();
    showPFnn = p.getProperty("showPFnn", "");
    showFnn = p.getProperty("showFnn", "");
    showFPnn = p.getProperty("showFPnn", "");
    shownn = p.getProperty("shownn", "");
    showMacro = p.getProperty("showMacro", "");
    enterString = Boolean.valueOf(p.getProperty("showEnterString")).booleanValue();
    enterAtCursor = Boolean.valueOf(p.getProperty("showEnterAtCursor")).booleanValue();
    // Registration comes after the settings are read, so a PS event that refreshes the screen text
    // already finds them.
    session.GetPS().RegisterPSEvent(this);
    session.addCommListener(this);
    setBackground(Color.black);
    setFont(new Font("Monospaced", Font.PLAIN, 14));
    setFocusable(true);
    // Without this, Swing would use Tab and Shift+Tab to move focus, and keyPressed could never
    // send [tab] or [backtab].
    setFocusTraversalKeysEnabled(false);
    addKeyListener(this);
    addMouseListener(new MouseAdapter() {
      // Taking focus on press makes the keys typed after a click go to the host.
      public void mousePressed(MouseEvent e) { requestFocus(); }
      // indexAt gives -1 outside the character grid, and click then does nothing.
      public void mouseClicked(MouseEvent e) { if (e.getButton() == MouseEvent.BUTTON1) click(indexAt(e)); }
    });
    addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseMoved(MouseEvent e)
      {
        int i = indexAt(e);
        setCursor(Cursor.getPredefinedCursor(i >= 0 && screen.getScreenText().hotspotAt(i) != null
          ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
      }
    });
  }

  public Screen getScreen()
  {
    return screen;
  }

  /**
   * Each setter fires the vetoable change before it assigns, so a veto throws
   * PropertyVetoException and the old value stays.
   */
  public void setShowURLsMode(String mode) throws PropertyVetoException
  {
    fireVetoableChange("showURLsMode", showURLsMode, mode);
    showURLsMode = mode;
  }

  public void setHideUnprotectedURLsMode(boolean hide) throws PropertyVetoException
  {
    // The property name fired here is not the key the constructor reads from the Properties.
    fireVetoableChange("hideUnprotectedURLsMode", Boolean.valueOf(hideUnprotectedURLs), Boolean.valueOf(hide));
    hideUnprotectedURLs = hide;
  }

  public void setShowPFnn(String mode) throws PropertyVetoException
  {
    fireVetoableChange("showPFnn", showPFnn, mode);
    showPFnn = mode;
  }

  public void setShowFnn(String mode) throws PropertyVetoException
  {
    fireVetoableChange("showFnn", showFnn, mode);
    showFnn = mode;
  }

  public void setShowFPnn(String mode) throws PropertyVetoException
  {
    fireVetoableChange("showFPnn", showFPnn, mode);
    showFPnn = mode;
  }

  public void setShownn(String mode) throws PropertyVetoException
  {
    fireVetoableChange("shownn", shownn, mode);
    shownn = mode;
  }

  public void setShowMacro(String mode) throws PropertyVetoException
  {
    fireVetoableChange("showMacro", showMacro, mode);
    showMacro = mode;
  }

  public void setEnterString(boolean enter) throws PropertyVetoException
  {
    fireVetoableChange("enterString", Boolean.valueOf(enterString), Boolean.valueOf(enter));
    enterString = enter;
  }

  public void setEnterAtCursor(boolean enter) throws PropertyVetoException
  {
    fireVetoableChange("enterAtCursor", Boolean.valueOf(enterAtCursor), Boolean.valueOf(enter));
    enterAtCursor = enter;
  }

  /** The screen index (from 0) under the mouse, or -1 outside the screen. */
  private int indexAt(MouseEvent e)
  {
    FontMetrics fm = getFontMetrics(getFont());
    ECLPS ps = session.GetPS();
    // The 4-pixel offsets match x0 and y0 in paintComponent. For example, with a 'M' 8 pixels
    // wide, rows 17 pixels high and 80 columns, a click at (100, 40) gives col 96/8 = 12, row
    // 36/17 = 2, and index 172.
    int col = (e.getX() - 4) / fm.charWidth('M'), row = (e.getY() - 4) / fm.getHeight();
    // The explicit checks for x or y below 4 are needed because integer division truncates toward
    // zero: x = 1 gives -3/8 = 0, not -1.
    if (e.getX() < 4 || e.getY() < 4 || col >= ps.GetCols() || row >= ps.GetRows())
      return -1;
    // The index is 0-based, while ECL positions are 1-based, so click adds 1 before using it.
    return row * ps.GetCols() + col;
  }

  private void click(int index)
  {
    if (index < 0)
      return;
    // A URL wins over keys, and both win over the enter options, which only apply where there is
    // no hotspot.
    ScreenText.Hotspot h = screen.getScreenText().hotspotAt(index);
    if (h != null && h.url != null)
    {
      try
      {
        // The page opens in a new window; a malformed URL is ignored.
        Environment.createEnvironment().showDocument(new URL(h.url), "_blank");
      }
      catch (java.net.MalformedURLException e)
      {
      }
    }
    else if (h != null)
      sendKeys(h.keys);
    else if (enterString || enterAtCursor)
    {
      ECLPS ps = session.GetPS();
      // Only the clicked row is read: cols characters starting at the row's 1-based first
      // position.
      char[] c = new char[ps.GetCols()];
      int row = index / c.length;
      try
      {
        ps.GetScreen(c, c.length, row * c.length + 1, c.length, ECLConstants.TEXT_PLANE);
        ECLField f = ps.GetFieldList().FindField(index + 1);
        // The word runs from s to e (exclusive), stopping at blanks. On the row "  PF3=Exit  ", a
        // click on the x (column 7) moves s back to 2 and e forward to 10, giving "PF3=Exit".
        int s = index % c.length, e = s;
        while (s > 0 && c[s - 1] != ' ')
          s--;
        while (e < c.length && c[e] != ' ')
          e++;
        // The word is typed only when it lies in a protected field. Brackets are doubled so that
        // SendKeys takes them as text, not as the start of a mnemonic. Otherwise, if enterAtCursor
        // is set, the click falls through to that option.
        if (enterString && e > s && f != null && f.IsProtected())
          sendKeys(new String(c, s, e - s).replace("[", "[[").replace("]", "]]") + "[enter]");
        else if (enterAtCursor)
        {
          // The cursor is moved to the clicked cell first, so the host sees the Enter at that
          // position.
          ps.SetCursorPos(index + 1);
          sendKeys("[enter]");
        }
      }
      catch (ECLErr e)
      {
      }
    }
  }

  public ECLSession getECLSession()
  {
    return session;
  }

  public void startCommunication()
  {
    session.connect();
  }

  public void stopCommunication()
  {
    session.disconnect();
  }

  public boolean isCommStarted()
  {
    return session.IsCommStarted();
  }

  public void addPSListener(PSListener l) { if (!psListeners.contains(l)) psListeners.addElement(l); }

  public void removePSListener(PSListener l) { psListeners.removeElement(l); }

  public void addCommListener(CommListener l) { if (!commListeners.contains(l)) commListeners.addElement(l); }

  public void removeCommListener(CommListener l) { commListeners.removeElement(l); }

  public void PSNotifyEvent(ECLPSEvent event)
  {
    // Refreshing first means listeners and the next paint see hotspots that match the new screen.
    screen.getScreenText().refreshScreen();
    PSEvent e = new PSEvent(this, event);
    Vector v = (Vector) psListeners.clone();
    for (int i = 0; i < v.size(); i++)
      ((PSListener) v.elementAt(i)).PSEvent(e);
  }

  /**
   * Stop and error notifications from the PS are not acted on.
   */
  public void PSNotifyStop(ECLPS ps, int rc)
  {
  }

  public void PSNotifyError(ECLPS ps, ECLErr err)
  {
  }

  /** The session's comm events go on to this bean's listeners with the bean as their source. */
  public void CommEvent(CommEvent ce)
  {
    repaint();
    // A new event is built so that listeners see this bean, not the ECL session, as the source;
    // the status and error are carried over.
    CommEvent e = new CommEvent(this, ce.getCommStatus(), ce.getECLErr());
    Vector v = (Vector) commListeners.clone();
    for (int i = 0; i < v.size(); i++)
      ((CommListener) v.elementAt(i)).CommEvent(e);
  }

  public Dimension getPreferredSize()
  {
    FontMetrics fm = getFontMetrics(getFont());
    ECLPS ps = session.GetPS();
    // Two extra rows leave room for the status line, and 8 pixels cover the 4-pixel margins on
    // both sides. An 80x24 screen with 8x17 cells gives 648 x 450.
    return new Dimension(ps.GetCols() * fm.charWidth('M') + 8, (ps.GetRows() + 2) * fm.getHeight() + 8);
  }

  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    ECLPS ps = session.GetPS();
    FontMetrics fm = g.getFontMetrics(getFont());
    int cw = fm.charWidth('M'), ch = fm.getHeight(), x0 = 4, y0 = 4;
    ECLPSUpdate u;
    try
    {
      // Text and colour come from a single read of the whole screen from position 1. If the read
      // fails, only the background painted by super shows.
      u = ps.GetScreen(1, ps.GetSize(), ECLConstants.TEXT_PLANE | ECLConstants.COLOR_PLANE);
    }
    catch (ECLErr e)
    {
      return;
    }
    char[] text = u.GetText();
    char[] color = u.GetColorAttributes();
    int cols = ps.GetCols();
    g.setFont(getFont());
    for (int i = 0; i < text.length; i++)
    {
      // Blank cells and cells with colour attribute 0 are not drawn.
      if (text[i] == ' ' || color[i] == 0)
        continue;
      g.setColor(COLORS[color[i] & 7]);
      g.drawChars(text, i, 1, x0 + (i % cols) * cw, y0 + (i / cols) * ch + fm.getAscent());
    }
    // the hotspots
    Vector hs = screen.getScreenText().getHotspots();
    for (int i = 0; i < hs.size(); i++)
    {
      ScreenText.Hotspot h = (ScreenText.Hotspot) hs.elementAt(i);
      // A hotspot covers cells start to end (exclusive) on start's row. It is outlined in the
      // colour of its first cell.
      int x = x0 + (h.start % cols) * cw, y = y0 + (h.start / cols) * ch, w = (h.end - h.start) * cw;
      g.setColor(COLORS[color[h.start] & 7]);
      if (h.look == ScreenText.UNDERLINE)
        g.drawLine(x, y + fm.getAscent() + 1, x + w - 1, y + fm.getAscent() + 1);
      else if (h.look == ScreenText.BOX)
        g.drawRect(x - 1, y, w + 1, ch - 1);
      else if (h.look == ScreenText.BUTTON)
        g.draw3DRect(x - 1, y, w + 1, ch - 1, true);
    }
    // the cursor, as an underline
    g.setColor(Color.white);
    // The cursor column is 1-based, hence the -1. Because the row is also 1-based, y0 + row * ch
    // is the bottom edge of the cursor's row, and the 2-pixel bar sits just inside it.
    int cx = x0 + (u.GetCursorCol() - 1) * cw, cy = y0 + u.GetCursorRow() * ch - 2;
    g.fillRect(cx, cy, cw, 2);
    // the status line
    int sy = y0 + ps.GetRows() * ch + 2;
    g.setColor(COLORS[1]);
    g.drawLine(x0, sy, x0 + cols * cw, sy);
    String status;
    switch (session.getCommStatus())
    {
      // When the session is ready but input is inhibited, the status shows "X SYSTEM" instead of
      // "Ready".
      case ECLConstants.COMM_READY: status = ps.isInputInhibited() ? "X SYSTEM" : "Ready"; break;
      case ECLConstants.COMM_ACTIVE: status = "Connected"; break;
      case ECLConstants.COMM_PENDING: status = "Connecting"; break;
      default: status = "Not connected";
    }
    g.drawString(status + (ps.isNVTmode() ? "  (NVT)" : ""), x0, sy + fm.getAscent() + 2);
    String pos = u.GetCursorRow() + "/" + u.GetCursorCol();
    // The row/column position is drawn starting 8 columns from the right edge of the screen.
    g.drawString(pos, x0 + (cols - 8) * cw, sy + fm.getAscent() + 2);
  }

  public void keyPressed(KeyEvent e)
  {
    String key = null;
    boolean shift = e.isShiftDown();
    int code = e.getKeyCode();
    // F1 to F12 become pf1 to pf12, and Shift adds 12, so Shift+F3 sends [pf15]. This relies on
    // VK_F1 to VK_F12 being consecutive codes.
    if (code >= KeyEvent.VK_F1 && code <= KeyEvent.VK_F12)
      key = "[pf" + (code - KeyEvent.VK_F1 + 1 + (shift ? 12 : 0)) + "]";
    else switch (code)
    {
      case KeyEvent.VK_ENTER: key = "[enter]"; break;
      case KeyEvent.VK_TAB: key = shift ? "[backtab]" : "[tab]"; break;
      case KeyEvent.VK_BACK_SPACE: key = "[backspace]"; break;
      case KeyEvent.VK_UP: key = "[up]"; break;
      case KeyEvent.VK_DOWN: key = "[down]"; break;
      case KeyEvent.VK_LEFT: key = "[left]"; break;
      case KeyEvent.VK_RIGHT: key = "[right]"; break;
      case KeyEvent.VK_HOME: key = "[home]"; break;
      // End sends erase-to-end-of-field, Escape sends Clear, and Page Up and Page Down send PA1
      // and PA2.
      case KeyEvent.VK_END: key = "[eraseeof]"; break;
      case KeyEvent.VK_ESCAPE: key = "[clear]"; break;
      case KeyEvent.VK_PAGE_UP: key = "[pa1]"; break;
      case KeyEvent.VK_PAGE_DOWN: key = "[pa2]"; break;
    }
    // Ctrl+R replaces whatever the switch chose.
    if (e.isControlDown() && code == KeyEvent.VK_R)
      key = "[reset]";
    if (key != null)
    {
      // Consuming the event keeps it from being handled elsewhere as well.
      e.consume();
      sendKeys(key);
    }
  }

  public void keyTyped(KeyEvent e)
  {
    char c = e.getKeyChar();
    // Enter, Tab and Backspace also produce typed characters below a space (\n, \t, \b); skipping
    // them here, together with Delete and Ctrl combinations, stops keys that keyPressed already
    // sent from being sent twice.
    if (c < ' ' || c == KeyEvent.CHAR_UNDEFINED || c == 0x7F || e.isControlDown())
      return;
    e.consume();
    // A bracket is doubled so the host receives it as a character, not as the start of a key
    // mnemonic.
    sendKeys(c == '[' ? "[[" : c == ']' ? "]]" : String.valueOf(c));
  }

  public void keyReleased(KeyEvent e)
  {
  }

  private void sendKeys(String keys)
  {
    try
    {
      // A failed send is dropped without notice.
      session.GetPS().SendKeys(keys);
    }
    catch (ECLErr e)
    {
    }
  }

  /** Returns the text of the screen, a line per row. */
  public String getScreenText()
  {
    ECLPS ps = session.GetPS();
    char[] c = new char[ps.GetSize()];
    try
    {
      // The whole screen is read in one call. On failure the text is "".
      ps.GetScreen(c, c.length, 1, c.length, ECLConstants.TEXT_PLANE);
    }
    catch (ECLErr e)
    {
      return "";
    }
    StringBuffer sb = new StringBuffer();
    for (int r = 0; r < ps.GetRows(); r++)
      sb.append(new String(c, r * ps.GetCols(), ps.GetCols()).replaceAll("\\s+$", "")).append('\n');
    return sb.toString();
  }

  /** Opens the scratch pad of this session beside the frame. */
  public ScratchPad showScratchPad(RunnableSession frame, boolean maximized, boolean mini)
  {
    // Created on the first call; later calls reuse the same pad.
    if (scratchPad == null)
      scratchPad = new ScratchPad(frame, this, mini);
    scratchPad.setVisible(true);
    return scratchPad;
  }

  public void removeScratchPad(RunnableSession frame, boolean maximized)
  {
    if (scratchPad != null)
      scratchPad.setVisible(false);
    // Dropping the reference makes the next showScratchPad build a new pad.
    scratchPad = null;
  }

  public void dispose()
  {
    // The bean stops listening for PS events and comm events first, then ends the connection.
    session.GetPS().UnregisterPSEvent(this);
    session.removeCommListener(this);
    session.disconnect();
  }
}
