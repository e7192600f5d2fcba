package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.screenreco.ECLSDAttrib;
import com.ibm.eNetwork.ECL.screenreco.ECLSDBlock;
import com.ibm.eNetwork.ECL.screenreco.ECLSDChecksum;
import com.ibm.eNetwork.ECL.screenreco.ECLSDCondition;
import com.ibm.eNetwork.ECL.screenreco.ECLSDCursor;
import com.ibm.eNetwork.ECL.screenreco.ECLSDCustom;
import com.ibm.eNetwork.ECL.screenreco.ECLSDFields;
import com.ibm.eNetwork.ECL.screenreco.ECLSDInputFields;
import com.ibm.eNetwork.ECL.screenreco.ECLSDOIA;
import com.ibm.eNetwork.ECL.screenreco.ECLSDString;
import com.ibm.eNetwork.ECL.screenreco.ECLSDVarUpdate;
import com.ibm.eNetwork.ECL.screenreco.ECLScreenDescriptor;
import com.ibm.eNetwork.ECL.screenreco.event.ECLCustomRecoEvent;
import com.ibm.eNetwork.ECL.screenreco.event.ECLRecoDebugEvent;
import com.ibm.eNetwork.ECL.screenreco.event.ECLRecoDebugListener;

import java.util.Vector;

/**
 * Matches screen descriptions against the screen in a presentation space.
 * <p>
 * Each descriptor is tested in order (a variable update is made as it is reached, so later
 * conditions see it) and an inverted descriptor holds when its test fails. With a use-logic
 * clause the clause decides, given each descriptor's result by its number; otherwise every
 * descriptor that is not optional must hold and, when there are optional ones, at least one of
 * them. A description that is not active never matches.
 */
public class ECLScreenReco
{
  private Vector debugListeners = new Vector();

  public void RegisterRecoDebugEvent(ECLRecoDebugListener listener)
  {
    if (!debugListeners.contains(listener))
      debugListeners.addElement(listener);
  }

  public void UnregisterRecoDebugEvent(ECLRecoDebugListener listener)
  {
    debugListeners.removeElement(listener);
  }

  /**
   * Whether the screen now in ps matches desc. Each descriptor's result is left in its IsMatch,
   * and the description's in desc.IsMatch.
   */
  public boolean IsMatch(ECLPS ps, ECLScreenDesc desc)
  {
    int n = desc.Size();
    boolean[] results = new boolean[n];
    boolean required = true, anyOptional = false, optionalHeld = false;
    for (int i = 0; i < n; i++)
    {
      ECLScreenDescriptor sd = desc.Get(i);
      boolean held;
      try
      {
        held = test(ps, sd) != sd.IsInvertMatch();
      }
      catch (ECLErr e)
      {
        held = false;
      }
      sd.SetMatch(held);
      results[i] = held;
      if (sd.IsOptional())
      {
        anyOptional = true;
        optionalHeld |= held;
      }
      else
        required &= held;
    }
    boolean match;
    if (desc.useLogic() && desc.getClause() != null)
      match = desc.getClause().evaluate(results);
    else
      match = required && (!anyOptional || optionalHeld);
    match &= desc.IsActive();
    desc.SetMatch(match);
    ECLRecoDebugEvent event = new ECLRecoDebugEvent(this, ps, desc, match);
    Vector v = (Vector) debugListeners.clone();
    for (int i = 0; i < v.size(); i++)
      ((ECLRecoDebugListener) v.elementAt(i)).Compared(event);
    return match;
  }

  /** The result of one descriptor's test, before inversion. */
  private boolean test(ECLPS ps, ECLScreenDescriptor sd) throws ECLErr
  {
    if (sd instanceof ECLSDString)
    {
      ECLSDString s = (ECLSDString) sd;
      if (s.GetStringType() == 1)
        return textAt(ps, s.GetString(), row(ps, s.GetSRow()), col(ps, s.GetSCol()), s.IsCaseSense());
      return find(ps, s.GetString(), s.GetSRow(), s.GetSCol(), s.GetERow(), s.GetECol(), s.IsCaseSense()) != null;
    }
    if (sd instanceof ECLSDBlock)
      return block((ECLSDBlock) sd, ps);
    if (sd instanceof ECLSDCursor)
      return ps.GetCursorRow() == ((ECLSDCursor) sd).GetRow() && ps.GetCursorCol() == ((ECLSDCursor) sd).GetCol();
    if (sd instanceof ECLSDAttrib)
    {
      ECLSDAttrib a = (ECLSDAttrib) sd;
      char[] c = new char[1];
      ps.GetScreen(c, 1, ps.ConvertRowColToPos(row(ps, a.GetRow()), col(ps, a.GetCol())), 1, a.GetPlane());
      return c[0] == a.GetAttrib();
    }
    if (sd instanceof ECLSDFields)
      return ps.GetFieldList().GetFieldCount() == ((ECLSDFields) sd).GetNum();
    if (sd instanceof ECLSDInputFields)
    {
      ECLFieldList list = ps.GetFieldList();
      int count = 0;
      for (ECLField f = list.GetFirstField(); f != null; f = list.GetNextField(f))
        if (!f.IsProtected())
          count++;
      return count == ((ECLSDInputFields) sd).GetNum();
    }
    if (sd instanceof ECLSDOIA)
      return ((ECLSDOIA) sd).GetOIAType() == ECLScreenDesc.DONTCARE || !ps.isInputInhibited();
    if (sd instanceof ECLSDChecksum)
      return ECLSDChecksum.CalculateChecksum(ps.GetFieldList(), ps.GetSize()) == ((ECLSDChecksum) sd).GetValue();
    if (sd instanceof ECLSDCustom)
    {
      ECLSDCustom c = (ECLSDCustom) sd;
      return c.GetListener() != null && c.GetListener().DoReco(new ECLCustomRecoEvent(this, ps, c.GetID()));
    }
    if (sd instanceof ECLSDCondition)
      return ((ECLSDCondition) sd).Evaluate();
    if (sd instanceof ECLSDVarUpdate)
    {
      ((ECLSDVarUpdate) sd).Update(ps);
      return true;
    }
    return false;
  }

  /** A row or column below 1 counts back from the end: -1 is the last. */
  private static int row(ECLPS ps, int r)
  {
    return (r < 1) ? ps.GetRows() + r + 1 : r;
  }

  private static int col(ECLPS ps, int c)
  {
    return (c < 1) ? ps.GetCols() + c + 1 : c;
  }

  private static String text(ECLPS ps) throws ECLErr
  {
    char[] c = new char[ps.GetSize()];
    ps.GetScreen(c, c.length, 1, c.length, ECLPS.TEXT_PLANE);
    return new String(c);
  }

  private static boolean same(String a, String b, boolean caseSense)
  {
    return caseSense ? a.equals(b) : a.equalsIgnoreCase(b);
  }

  private static boolean textAt(ECLPS ps, String s, int r, int c, boolean caseSense) throws ECLErr
  {
    int p = ps.ConvertRowColToPos(r, c) - 1;
    String screen = text(ps);
    return p >= 0 && p + s.length() <= screen.length() && same(screen.substring(p, p + s.length()), s, caseSense);
  }

  /**
   * Finds s within the rectangle; a rectangle of whole rows is searched as one text, so s may
   * run on into the next row. Returns {row, col} of the first match, or null.
   */
  private static int[] find(ECLPS ps, String s, int r1, int c1, int r2, int c2, boolean caseSense) throws ECLErr
  {
    String screen = text(ps);
    r1 = row(ps, r1);
    r2 = row(ps, r2);
    c1 = col(ps, c1);
    c2 = col(ps, c2);
    if (!caseSense)
    {
      screen = screen.toUpperCase();
      s = s.toUpperCase();
    }
    if (s.length() == 0)
      return null;
    int cols = ps.GetCols();
    if (c1 == 1 && c2 == cols)
    {
      int from = (r1 - 1) * cols, to = r2 * cols;
      int p = (to > from) ? screen.substring(from, to).indexOf(s) : -1;
      return (p < 0) ? null : new int[] { r1 + p / cols, p % cols + 1 };
    }
    for (int r = r1; r <= r2; r++)
    {
      int p = screen.substring((r - 1) * cols + c1 - 1, (r - 1) * cols + c2).indexOf(s);
      if (p >= 0)
        return new int[] { r, c1 + p };
    }
    return null;
  }

  /** Each line of the block on the next row, all starting in one column. */
  private boolean block(ECLSDBlock b, ECLPS ps) throws ECLErr
  {
    String[] lines = b.GetStrings();
    if (lines.length == 0)
      return false;
    if (b.GetBlockType() == 1)
    {
      for (int i = 0; i < lines.length; i++)
        if (!textAt(ps, lines[i], row(ps, b.GetSRow()) + i, col(ps, b.GetSCol()), b.IsCaseSense()))
          return false;
      return true;
    }
    int r2 = row(ps, b.GetERow()), c2 = col(ps, b.GetECol());
    for (int r = row(ps, b.GetSRow()); r + lines.length - 1 <= r2; r++)
      for (int c = col(ps, b.GetSCol()); c <= c2; c++)
      {
        int[] at = find(ps, lines[0], r, c, r, c2, b.IsCaseSense());
        if (at == null)
          break;
        c = at[1];
        boolean all = true;
        for (int i = 1; i < lines.length && all; i++)
          all = c + lines[i].length() - 1 <= c2 && textAt(ps, lines[i], r + i, c, b.IsCaseSense());
        if (all)
          return true;
      }
    return false;
  }
}
