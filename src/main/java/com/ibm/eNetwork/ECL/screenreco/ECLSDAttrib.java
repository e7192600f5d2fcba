/*
 * Describes one attrib rule: a single character value that one plane must hold at one row and
 * column. Create fills the four fields from the parsed element's attributes and collects an error
 * for each that is missing or unreadable. It then passes to the common reader, whose returned
 * vector holds every error. Format writes the fields back in front of the shared attributes, and
 * mClone copies the rule for another variable set.
 */
package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.ECLScreenDesc;
import com.ibm.eNetwork.ECL.macrovariable.MacroVariables;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Represents an &lt;attrib&gt; element within a &lt;description&gt; element: the value that a
 * plane of the screen (TEXT_PLANE, FIELD_PLANE, COLOR_PLANE, ...) must hold at a row and column.
 */
public class ECLSDAttrib extends ECLScreenDescriptor
{
  private char attrib;
  private int row = 1, col = 1;
  private int plane = 16;

  public ECLSDAttrib()
  {
  }

  public ECLSDAttrib(char attrib, int row, int col, int plane, boolean optional)
  {
    this.attrib = attrib;
    this.row = row;
    this.col = col;
    this.plane = plane;
    // Stored as a plain boolean value rather than a parsed expression, so this rule's optional
    // flag never depends on variables.
    SetOptional(optional);
  }

  public String Format(int style, boolean indent)
  {
    // The shared Format appends optional, invertmatch and hostid when they are needed and closes
    // the element with "/>".
    return Format(style, indent, "<attrib value=\"" + ECLScreenDesc.AttribToString(attrib) + "\" row=\"" + row
        + "\" col=\"" + col + "\" plane=\"" + ECLScreenDesc.PlaneToString(plane) + "\" ");
  }

  public char GetAttrib() { return attrib; }

  public int GetRow() { return row; }

  public int GetCol() { return col; }

  public int GetPlane() { return plane; }

  /** Reads value (decimal or 0x hex), row, col and plane, all required. */
  public Vector Create(Hashtable attrs)
  {
    String[] names = { "value", "row", "col", "plane" };
    for (int i = 0; i < names.length; i++)
    {
      String s = (String) attrs.get(names[i]);
      if (s == null)
      {
        SetError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_REQ_PARM") + ": <description> -> <attrib> -> " + names[i]);
        // A missing attribute keeps its field's current value (row 1, col 1 for a new rule), and
        // the loop goes on so that every missing name is reported in one pass.
        continue;
      }
      try
      {
        // The branch chosen by i must follow the order of the names array: value, row, col, plane.
        if (i == 0)
          attrib = ECLScreenDesc.StringToAttrib(s.trim());
        else if (i == 1)
          row = Integer.parseInt(s.trim());
        else if (i == 2)
          col = Integer.parseInt(s.trim());
        else
          plane = ECLScreenDesc.StringToPlane(s.trim());
      }
      catch (NumberFormatException nfe)
      {
        SetError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_INVALID_PARM") + ": <description> -> <attrib> -> " + names[i] + " -> " + nls.get("KEY_MP_HOD_NFE"));
      }
    }
    // The returned vector is mErr, which holds the errors from this loop and from the common
    // attributes; it is null when there were none.
    return super.Create(attrs);
  }

  public Object mClone(MacroVariables mv, Vector cvars)
  {
    // The four fields are primitives, so clone copies them, and mCloneBase rebinds only the shared
    // evaluables.
    return mCloneBase((ECLSDAttrib) clone(), mv, cvars);
  }
}
