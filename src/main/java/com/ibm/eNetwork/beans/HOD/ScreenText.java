package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLConstants;
import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLFieldList;
import com.ibm.eNetwork.ECL.ECLPS;

import java.util.Vector;

/**
 * The text of a terminal's screen with its hotspots, found as the terminal's settings ask: URLs
 * (words starting with http://, https://, ftp:// or www.) and the names of the function keys 1 to
 * 24 as "PF3", "FP3", "F3" or "3=". A hotspot starts a word and ends in its row.
 */
public class ScreenText
{
  private static final String[] URL_STARTS = { "http://", "https://", "ftp://", "www." };

  /** How a hotspot is drawn. */
  static final int NORMAL = 0, UNDERLINE = 1, BOX = 2, BUTTON = 3;

  /** A hotspot: screen indexes start (first) to end (past the last), from 0. */
  static class Hotspot
  {
    int start, end, look;
    /** The keys a click sends, or null for a URL. */
    String keys;
    String url;
  }

  private Terminal terminal;
  private Vector hotspots = new Vector();

  ScreenText(Terminal terminal)
  {
    this.terminal = terminal;
  }

  /**
   * Finds the hotspots of the screen again, as the terminal's settings now ask, and repaints the
   * terminal.
   */
  public void refreshScreen()
  {
    hotspots = findHotspots();
    terminal.repaint();
  }

  Vector getHotspots()
  {
    return hotspots;
  }

  /** The hotspot at a screen index (from 0), or null. */
  Hotspot hotspotAt(int index)
  {
    Vector v = hotspots;
    for (int i = 0; i < v.size(); i++)
    {
      Hotspot h = (Hotspot) v.elementAt(i);
      if (h.start <= index && index < h.end)
        return h;
    }
    return null;
  }

  private static boolean shown(String mode)
  {
    return mode.startsWith("normal") || mode.startsWith("button");
  }

  private Vector findHotspots()
  {
    Vector v = new Vector();
    ECLPS ps = terminal.getECLSession().GetPS();
    int cols = ps.GetCols();
    char[] text = new char[ps.GetSize()];
    ECLFieldList fields = null;
    try
    {
      ps.GetScreen(text, text.length, 1, text.length, ECLConstants.TEXT_PLANE);
      for (int i = 0; i < text.length; i++)
      {
        if (i % cols != 0 && Character.isLetterOrDigit(text[i - 1]))
          continue;
        int rowEnd = (i / cols + 1) * cols;
        Hotspot h = null;
        if (!"disableURLs".equals(terminal.showURLsMode))
          h = findURL(text, i, rowEnd);
        if (h != null && terminal.hideUnprotectedURLs)
        {
          if (fields == null)
            fields = ps.GetFieldList();
          ECLField f = fields.FindField(i + 1);
          if (f == null || !f.IsProtected())
            h = null;
        }
        if (h != null)
          h.look = "buttonURLs".equals(terminal.showURLsMode) ? BOX : UNDERLINE;
        if (h == null && shown(terminal.showPFnn))
          h = findKey(text, i, rowEnd, "PF", terminal.showPFnn);
        if (h == null && shown(terminal.showFPnn))
          h = findKey(text, i, rowEnd, "FP", terminal.showFPnn);
        if (h == null && shown(terminal.showFnn))
          h = findKey(text, i, rowEnd, "F", terminal.showFnn);
        if (h == null && shown(terminal.shownn))
          h = findKey(text, i, rowEnd, "", terminal.shownn);
        if (h != null)
        {
          v.addElement(h);
          i = h.end - 1;
        }
      }
    }
    catch (ECLErr e)
    {
    }
    return v;
  }

  /** A URL from i up to the next blank, without the punctuation that ends a sentence. */
  private static Hotspot findURL(char[] text, int i, int rowEnd)
  {
    for (int k = 0; k < URL_STARTS.length; k++)
    {
      String start = URL_STARTS[k];
      if (i + start.length() >= rowEnd || !new String(text, i, start.length()).equalsIgnoreCase(start))
        continue;
      int end = i + start.length();
      while (end < rowEnd && text[end] != ' ')
        end++;
      while (end > i + start.length() && ".,;:!?)'\"".indexOf(text[end - 1]) != -1)
        end--;
      if (end == i + start.length())
        return null;
      Hotspot h = new Hotspot();
      h.start = i;
      h.end = end;
      h.url = new String(text, i, end - i);
      if (start.equals("www."))
        h.url = "http://" + h.url;
      return h;
    }
    return null;
  }

  /**
   * A function key's name at i: the prefix (in any case) and the number 1 to 24, then no letter or
   * digit; with no prefix the number must be followed by "=".
   */
  private static Hotspot findKey(char[] text, int i, int rowEnd, String prefix, String mode)
  {
    int p = i + prefix.length();
    if (p >= rowEnd || !new String(text, i, prefix.length()).equalsIgnoreCase(prefix))
      return null;
    int end = p;
    while (end < rowEnd && end < p + 2 && Character.isDigit(text[end]))
      end++;
    if (end == p || (end < rowEnd && Character.isLetterOrDigit(text[end])))
      return null;
    if (prefix.length() == 0 && (end == rowEnd || text[end] != '='))
      return null;
    int n = Integer.parseInt(new String(text, p, end - p));
    if (n < 1 || n > 24)
      return null;
    Hotspot h = new Hotspot();
    h.start = i;
    h.end = end;
    h.keys = "[pf" + n + "]";
    h.look = mode.startsWith("button") ? BUTTON : NORMAL;
    return h;
  }
}
