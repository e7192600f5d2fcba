package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.VariableException;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueString;
import com.ibm.eNetwork.ECL.macrovariable.MacroVariables;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Represents a &lt;string&gt; element within a &lt;description&gt; element: a text that must
 * be on the screen, either starting at a given row and column (string type 1) or anywhere in a
 * rectangle (string type 2). Negative rows and columns count from the end of the screen, -1
 * being the last.
 */
public class ECLSDString extends ECLScreenDescriptor
{
  private MacroEvaluableIntf value;
  private int srow = 1, scol = 1, erow = -1, ecol = -1;
  private boolean caseSense = true;
  private int stringType = 2;

  public ECLSDString()
  {
    value = new MacroValueString("");
  }

  /** A text that must start at srow, scol. */
  public ECLSDString(String text, int srow, int scol, boolean caseSense, boolean optional)
  {
    this(text, srow, scol, -1, -1, caseSense, optional);
    stringType = 1;
  }

  /** A text that must be within the rectangle srow, scol to erow, ecol. */
  public ECLSDString(String text, int srow, int scol, int erow, int ecol, boolean caseSense, boolean optional)
  {
    SetString(text);
    this.srow = srow;
    this.scol = scol;
    this.erow = erow;
    this.ecol = ecol;
    this.caseSense = caseSense;
    SetOptional(optional);
  }

  public String Format(int style, boolean indent)
  {
    String buffer = "<string value=\"" + escapeChars(value.toRawString()) + "\" row=\"" + srow + "\" col=\"" + scol + "\" ";
    if (stringType != 1)
      buffer += "erow=\"" + erow + "\" ecol=\"" + ecol + "\" ";
    buffer += "casesense=\"" + caseSense + "\" ";
    return Format(style, indent, buffer);
  }

  public String GetString() { return value.toStr(); }

  public String GetStringRaw() { return value.toRawString(); }

  public void SetString(String text) { value = createEvaluable(text, 0); }

  public int GetSRow() { return srow; }

  public int GetSCol() { return scol; }

  public int GetERow() { return erow; }

  public int GetECol() { return ecol; }

  public void SetSRow(int row) { srow = row; }

  public void SetSCol(int col) { scol = col; }

  public void SetERow(int row) { erow = row; }

  public void SetECol(int col) { ecol = col; }

  public boolean IsCaseSense() { return caseSense; }

  public void SetCaseSense(boolean b) { caseSense = b; }

  /** 1: at srow, scol; 2: within the rectangle. */
  public int GetStringType() { return stringType; }

  public void SetStringType(int type) { stringType = type; }

  /**
   * Reads value (required), row and col, erow and ecol (a rectangle when given) and casesense.
   */
  public Vector Create(Hashtable attrs)
  {
    String buffer = (String) attrs.get("value");
    if (buffer == null)
      SetError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_REQ_PARM") + ": <description> -> <string> -> value");
    else
    {
      try
      {
        value = createEvaluable(buffer, 0);
      }
      catch (VariableException ve)
      {
        SetError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION") + ": <description> -> <string> -> value -> " + ve.getMessage());
      }
    }
    int[] vals = { srow, scol, erow, ecol };
    readArea(attrs, "string", vals);
    srow = vals[0];
    scol = vals[1];
    erow = vals[2];
    ecol = vals[3];
    stringType = (attrs.get("row") != null && attrs.get("erow") == null) ? 1 : 2;
    if (attrs.get("casesense") != null)
      caseSense = Boolean.valueOf(((String) attrs.get("casesense")).trim()).booleanValue();
    return super.Create(attrs);
  }

  public void associateAttributes()
  {
    super.associateAttributes();
    SetString(GetStringRaw());
  }

  public void convertForVariables()
  {
    super.convertForVariables();
    value = new MacroValueString(MacroVariables.doConvertForVars(value.toStr()));
  }

  public Object mClone(MacroVariables mv, Vector cvars)
  {
    ECLSDString sd = (ECLSDString) mCloneBase((ECLSDString) clone(), mv, cvars);
    sd.value = (MacroEvaluableIntf) value.mClone(mv, cvars, sd.smartVars);
    return sd;
  }
}
