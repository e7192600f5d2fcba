/*
 * Describes a block rule: several lines of text, each held as an evaluable so that it may be a
 * macro expression, plus a start and end row and column and a case flag. Type 1 anchors the lines
 * at srow, scol, and type 2 searches the rectangle that runs to erow, ecol. Create reads only the
 * area and the case flag, so the lines arrive through SetStrings. Format cannot self-close like
 * the other rules, so it rewrites the shared ending to open a block element and lists each line as
 * a nested string element.
 */
package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.macrovariable.MacroVariables;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Represents a &lt;block&gt; element within a &lt;description&gt; element: lines of text that
 * must be on consecutive rows of the screen, starting in the same column, either at a given row
 * and column (type 1) or anywhere in a rectangle (type 2).
 */
public class ECLSDBlock extends ECLScreenDescriptor
{
  private MacroEvaluableIntf[] strings = new MacroEvaluableIntf[0];
  private int srow = 1, scol = 1, erow = -1, ecol = -1;
  private boolean caseSense = true;
  private int blockType = 2;

  public ECLSDBlock()
  {
  }

  public ECLSDBlock(int row, int col, boolean caseSense, boolean optional)
  {
    this(row, col, -1, -1, caseSense, optional);
    // This must follow the delegation because the six-argument constructor leaves the default type
    // 2.
    blockType = 1;
  }

  public ECLSDBlock(int srow, int scol, int erow, int ecol, boolean caseSense, boolean optional)
  {
    this.srow = srow;
    this.scol = scol;
    this.erow = erow;
    this.ecol = ecol;
    this.caseSense = caseSense;
    SetOptional(optional);
  }

  public String Format(int style, boolean indent)
  {
    String nl = System.getProperty("line.separator");
    String buffer = "<block row=\"" + srow + "\" col=\"" + scol + "\" ";
    if (blockType != 1)
      buffer += "erow=\"" + erow + "\" ecol=\"" + ecol + "\" ";
    buffer = Format(style, indent, buffer + "casesense=\"" + caseSense + "\" ");
    // The shared ending is `casesense="true" />`; cutting its last two characters and adding ">"
    // gives `casesense="true" >`, which opens the element.
    buffer = buffer.substring(0, buffer.length() - 2) + ">";
    for (int i = 0; i < strings.length; i++)
      buffer += nl + "          <string value=\"" + escapeChars(strings[i].toRawString()) + "\" />";
    return buffer + nl + "     </block>";
  }

  public void SetStrings(String[] texts)
  {
    strings = new MacroEvaluableIntf[texts.length];
    for (int i = 0; i < texts.length; i++)
      strings[i] = createEvaluable(texts[i], 0);
  }

  public String[] GetStrings()
  {
    String[] s = new String[strings.length];
    // The current values are returned, so with variables the result can differ between calls.
    for (int i = 0; i < s.length; i++)
      s[i] = strings[i].toStr();
    return s;
  }

  public int GetSRow() { return srow; }

  public int GetSCol() { return scol; }

  public int GetERow() { return erow; }

  public int GetECol() { return ecol; }

  public boolean IsCaseSense() { return caseSense; }

  /** 1: at the row and column; 2: within the rectangle. */
  public int GetBlockType() { return blockType; }

  /** Reads row, col, erow, ecol and casesense; the lines come from the nested strings. */
  public Vector Create(Hashtable attrs)
  {
    int[] vals = { srow, scol, erow, ecol };
    readArea(attrs, "block", vals);
    srow = vals[0];
    scol = vals[1];
    erow = vals[2];
    ecol = vals[3];
    // For example, row="3" with no erow gives type 1, while row="3" erow="5", or no row at all,
    // gives type 2.
    blockType = (attrs.get("row") != null && attrs.get("erow") == null) ? 1 : 2;
    if (attrs.get("casesense") != null)
      caseSense = Boolean.valueOf(((String) attrs.get("casesense")).trim()).booleanValue();
    return super.Create(attrs);
  }

  public void associateAttributes()
  {
    super.associateAttributes();
    String[] raw = new String[strings.length];
    for (int i = 0; i < raw.length; i++)
      raw[i] = strings[i].toRawString();
    // Re-parses each line from its raw text against the variable set now held in macVars.
    SetStrings(raw);
  }

  public void convertForVariables()
  {
    super.convertForVariables();
    String[] s = GetStrings();
    for (int i = 0; i < s.length; i++)
      strings[i] = new com.ibm.eNetwork.ECL.macrovariable.MacroValueString(MacroVariables.doConvertForVars(s[i]));
  }

  public Object mClone(MacroVariables mv, Vector cvars)
  {
    ECLSDBlock sd = (ECLSDBlock) mCloneBase((ECLSDBlock) clone(), mv, cvars);
    // Without a new array the copy would share its lines with this rule; each line's smart
    // variables join the fresh vector that mCloneBase made.
    sd.strings = new MacroEvaluableIntf[strings.length];
    for (int i = 0; i < strings.length; i++)
      sd.strings[i] = (MacroEvaluableIntf) strings[i].mClone(mv, cvars, sd.smartVars);
    return sd;
  }
}
