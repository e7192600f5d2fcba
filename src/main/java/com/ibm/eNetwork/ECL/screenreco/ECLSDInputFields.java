package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.VariableException;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueInteger;
import com.ibm.eNetwork.ECL.macrovariable.MacroVariables;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Represents a &lt;numinputfields&gt; element within a &lt;description&gt; element: the number of
 * input (unprotected) fields
 * that the screen must have.
 */
public class ECLSDInputFields extends ECLScreenDescriptor
{
  private MacroEvaluableIntf num;

  public ECLSDInputFields()
  {
    num = new MacroValueInteger(0);
    multiSessionDescriptor = true;
  }

  public ECLSDInputFields(int num, boolean optional)
  {
    this.num = new MacroValueInteger(num);
    SetOptional(optional);
    multiSessionDescriptor = true;
  }

  public String Format(int style, boolean indent)
  {
    return Format(style, indent, "<numinputfields number=\"" + escapeChars(num.toRawString()) + "\" ");
  }

  public int GetNum() { return num.toInteger(); }

  public String GetNumRaw() { return num.toRawString(); }

  public void SetNum(String n) { num = createEvaluable(n, 1); }

  /** Reads number, required. */
  public Vector Create(Hashtable attrs)
  {
    String buffer = (String) attrs.get("number");
    if (buffer == null)
      SetError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_REQ_PARM") + ": <description> -> <numinputfields> -> number");
    else
    {
      try
      {
        num = createEvaluable(buffer, 1);
        if (!num.isDynamic())
          num.toInteger();
      }
      catch (NumberFormatException nfe)
      {
        SetError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_INVALID_PARM") + ": <description> -> <numinputfields> -> number -> " + nls.get("KEY_MP_HOD_NFE"));
      }
      catch (VariableException ve)
      {
        SetError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION") + ": <description> -> <numinputfields> -> number -> " + ve.getMessage());
      }
    }
    return super.Create(attrs);
  }

  public void associateAttributes()
  {
    super.associateAttributes();
    SetNum(GetNumRaw());
  }

  public Object mClone(MacroVariables mv, Vector cvars)
  {
    ECLSDInputFields sd = (ECLSDInputFields) mCloneBase((ECLSDInputFields) clone(), mv, cvars);
    sd.num = (MacroEvaluableIntf) num.mClone(mv, cvars, sd.smartVars);
    return sd;
  }
}
