package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLConstants;
import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLPSUpdate;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.ECL.event.ECLPSListener;
import com.ibm.eNetwork.HOD.RunnableSession;
import com.ibm.eNetwork.HOD.ScratchPad;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.PSEvent;
import com.ibm.eNetwork.beans.HOD.event.PSListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * The 3270 terminal bean: it owns an ECL session made from the session's properties, paints its
 * presentation space with a status line under it, turns keys into keystrokes for the host, and
 * passes the session's PS and comm events on to its own listeners.
 */
public class Terminal extends JPanel implements SessionInterface, ECLPSListener, CommListener, KeyListener
{
  private static final Color[] COLORS = { Color.black, new Color(0x55, 0x99, 0xff), new Color(0x33, 0xee, 0x33),
    Color.cyan, new Color(0xff, 0x44, 0x44), Color.magenta, Color.yellow, Color.white };

  protected ECLSession session;
  private Vector psListeners = new Vector();
  private Vector commListeners = new Vector();
  private ScratchPad scratchPad;

  public Terminal(Properties p) throws ECLErr
  {
    session = new ECLSession(p);
    session.GetPS().RegisterPSEvent(this);
    session.addCommListener(this);
    setBackground(Color.black);
    setFont(new Font("Monospaced", Font.PLAIN, 14));
    setFocusable(true);
    setFocusTraversalKeysEnabled(false);
    addKeyListener(this);
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) { requestFocus(); }
    });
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
    repaint();
    PSEvent e = new PSEvent(this, event);
    Vector v = (Vector) psListeners.clone();
    for (int i = 0; i < v.size(); i++)
      ((PSListener) v.elementAt(i)).PSEvent(e);
  }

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
    CommEvent e = new CommEvent(this, ce.getCommStatus(), ce.getECLErr());
    Vector v = (Vector) commListeners.clone();
    for (int i = 0; i < v.size(); i++)
      ((CommListener) v.elementAt(i)).CommEvent(e);
  }

  public Dimension getPreferredSize()
  {
    FontMetrics fm = getFontMetrics(getFont());
    ECLPS ps = session.GetPS();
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
      if (text[i] == ' ' || color[i] == 0)
        continue;
      g.setColor(COLORS[color[i] & 7]);
      g.drawChars(text, i, 1, x0 + (i % cols) * cw, y0 + (i / cols) * ch + fm.getAscent());
    }
    // the cursor, as an underline
    g.setColor(Color.white);
    int cx = x0 + (u.GetCursorCol() - 1) * cw, cy = y0 + u.GetCursorRow() * ch - 2;
    g.fillRect(cx, cy, cw, 2);
    // the status line
    int sy = y0 + ps.GetRows() * ch + 2;
    g.setColor(COLORS[1]);
    g.drawLine(x0, sy, x0 + cols * cw, sy);
    String status;
    switch (session.getCommStatus())
    {
      case ECLConstants.COMM_READY: status = ps.isInputInhibited() ? "X SYSTEM" : "Ready"; break;
      case ECLConstants.COMM_ACTIVE: status = "Connected"; break;
      case ECLConstants.COMM_PENDING: status = "Connecting"; break;
      default: status = "Not connected";
    }
    g.drawString(status + (ps.isNVTmode() ? "  (NVT)" : ""), x0, sy + fm.getAscent() + 2);
    String pos = u.GetCursorRow() + "/" + u.GetCursorCol();
    g.drawString(pos, x0 + (cols - 8) * cw, sy + fm.getAscent() + 2);
  }

  public void keyPressed(KeyEvent e)
  {
    String key = null;
    boolean shift = e.isShiftDown();
    int code = e.getKeyCode();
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
      case KeyEvent.VK_END: key = "[eraseeof]"; break;
      case KeyEvent.VK_ESCAPE: key = "[clear]"; break;
      case KeyEvent.VK_PAGE_UP: key = "[pa1]"; break;
      case KeyEvent.VK_PAGE_DOWN: key = "[pa2]"; break;
    }
    if (e.isControlDown() && code == KeyEvent.VK_R)
      key = "[reset]";
    if (key != null)
    {
      e.consume();
      sendKeys(key);
    }
  }

  public void keyTyped(KeyEvent e)
  {
    char c = e.getKeyChar();
    if (c < ' ' || c == KeyEvent.CHAR_UNDEFINED || c == 0x7F || e.isControlDown())
      return;
    e.consume();
    sendKeys(c == '[' ? "[[" : c == ']' ? "]]" : String.valueOf(c));
  }

  public void keyReleased(KeyEvent e)
  {
  }

  private void sendKeys(String keys)
  {
    try
    {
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
    if (scratchPad == null)
      scratchPad = new ScratchPad(frame, this, mini);
    scratchPad.setVisible(true);
    return scratchPad;
  }

  public void removeScratchPad(RunnableSession frame, boolean maximized)
  {
    if (scratchPad != null)
      scratchPad.setVisible(false);
    scratchPad = null;
  }

  public void dispose()
  {
    session.GetPS().UnregisterPSEvent(this);
    session.removeCommListener(this);
    session.disconnect();
  }
}
