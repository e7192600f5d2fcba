/*
 * Holds the text of a host screen field as a string variable. update does not take the
 * expression's value as the text; it reads it as a row and column, finds the field there in the
 * presentation space set by setPS, and copies that field's text with trailing whitespace removed.
 * It has no initial value of its own and starts empty.
 */
package com.ibm.eNetwork.ECL.macrovariable;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.VariableException;
import com.ibm.eNetwork.HOD.common.Environment;

import java.util.Vector;

/**
 * A field variable: updated with a position "row,col", it takes the text of the host field at
 * that position in the presentation space given by setPS.
 */
public class MacroValueField extends MacroValueString
{
  /**
   * Transient and not copied by clone or mClone, so setPS is needed on each copy and after
   * deserialization before update.
   */
  private transient ECLPS ps;

  public MacroValueField(String rawText, String initValue)
  {
    super("", rawText, initValue);
  }

  public void setPS(ECLPS ps)
  {
    this.ps = ps;
  }

  public void update(com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf expression)
  {
    // The position is "row,col" with optional spaces, e.g. " 2, 10 "; without a comma, with a
    // non-number, or without a presentation space, the runtime failure is reported as
    // VariableException naming the variable.
    String pos = expression.toStr().trim();
    try
    {
      int comma = pos.indexOf(',');
      int row = Integer.parseInt(pos.substring(0, comma).trim());
      int col = Integer.parseInt(pos.substring(comma + 1).trim());
      ECLField field = ps.GetFieldList().FindField(row, col);
      // A position inside no field empties the variable instead of failing.
      if (field == null)
      {
        value = "";
        return;
      }
      int start = field.GetStart();
      char[] attrs = new char[ps.GetSize()];
      char[] text = new char[ps.GetSize()];
      ps.GetScreen(attrs, attrs.length, 1, attrs.length, ECLPS.FIELD_PLANE);
      ps.GetScreen(text, text.length, 1, text.length, ECLPS.TEXT_PLANE);
      int end = start;
      // Starting at the field's first position, counted from 1, the scan goes on while the field
      // plane holds 0 and stops at the first nonzero entry or the end of the screen, e.g. start 81
      // with zeros at 81 to 85 gives end 86 and the five characters at 81 to 85.
      while (end <= ps.GetSize() && attrs[end - 1] == 0)
        end++;
      value = new String(text, start - 1, end - start).replaceAll("\\s+$", "");
    }
    catch (ECLErr | RuntimeException e)
    {
      throw new VariableException(Environment.createEnvironment().getMessage("hod",
          "MACRO_ERROR_VAR_UPDATE", rawText));
    }
  }

  public String format(int pad, boolean forceCreate)
  {
    return "<create name=\"" + rawText + "\" type=\"field\" />";
  }

  public String getTypeString()
  {
    return "field";
  }

  public int getType()
  {
    return 4;
  }

  public Object clone()
  {
    return new MacroValueField(rawText, initValue);
  }

  public Object mClone(MacroVariables vars, Vector v1, Vector v2)
  {
    return new MacroValueField(rawText, initValue);
  }
}
