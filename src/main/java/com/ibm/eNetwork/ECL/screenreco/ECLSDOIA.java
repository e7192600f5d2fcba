/*
 * Describes an oia rule: the state the operator information area must show, held as an evaluable
 * so it may come from a variable. The two keywords are stored as plain strings; any other text is
 * parsed. GetOIAType maps the current value to 0 or 1, and otherwise to the number it spells.
 * Create runs that mapping once for static values so that bad text fails at load time.
 * associateAttributes and mClone re-parse or copy the status for another variable set.
 */
package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.VariableException;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueString;
import com.ibm.eNetwork.ECL.macrovariable.MacroVariables;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Represents an &lt;oia&gt; element within a &lt;description&gt; element: the state the
 * operator information area must show, NOTINHIBITED (the keyboard is free) or DONTCARE.
 */
public class ECLSDOIA extends ECLScreenDescriptor
{
  private MacroEvaluableIntf status;

  public ECLSDOIA()
  {
    status = new MacroValueString("NOTINHIBITED");
    multiSessionDescriptor = true;
  }

  public ECLSDOIA(String hid, int type, boolean optional)
  {
    // Type 0 gives DONTCARE and any other type gives NOTINHIBITED.
    status = new MacroValueString(type == 0 ? "DONTCARE" : "NOTINHIBITED");
    SetHostid(hid);
    SetOptional(optional);
    multiSessionDescriptor = true;
  }

  public String Format(int style, boolean indent)
  {
    return Format(style, indent, "<oia status=\"" + escapeChars(status.toRawString()) + "\" ");
  }

  /** 0 DONTCARE, 1 NOTINHIBITED. */
  public int GetOIAType()
  {
    // The keywords are matched ignoring case and surrounding space, so " dontcare " gives 0.
    String s = status.toStr().trim();
    if (s.equalsIgnoreCase("DONTCARE"))
      return 0;
    if (s.equalsIgnoreCase("NOTINHIBITED"))
      return 1;
    // Any other text must be a number: "1" gives 1, while "abc" throws NumberFormatException.
    return Integer.parseInt(s);
  }

  public String GetOIATypeRaw()
  {
    return status.toRawString();
  }

  /** The words NOTINHIBITED and DONTCARE are taken as they are, also when variables are in use. */
  public void SetOIAType(String type)
  {
    // Keeping the keywords as literals stops them from being parsed as expressions or variable
    // names.
    if (type.trim().equalsIgnoreCase("NOTINHIBITED") || type.trim().equalsIgnoreCase("DONTCARE"))
      status = new MacroValueString(type);
    else
      status = createEvaluable(type, 0);
  }

  /** Reads status, required. */
  public Vector Create(Hashtable attrs)
  {
    String buffer = (String) attrs.get("status");
    if (buffer == null)
      SetError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_REQ_PARM") + ": <description> -> <oia> -> status");
    else
    {
      try
      {
        SetOIAType(buffer);
        // Only a static value can be checked now; a dynamic one is resolved when the rule is
        // tested.
        if (!status.isDynamic())
          GetOIAType();
      }
      catch (NumberFormatException nfe)
      {
        // Reached when a static status is neither keyword nor a number.
        SetError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_INVALID_PARM") + ": <description> -> <oia> -> status");
      }
      catch (VariableException ve)
      {
        SetError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION") + ": <description> -> <oia> -> status -> " + ve.getMessage());
      }
    }
    return super.Create(attrs);
  }

  public void associateAttributes()
  {
    super.associateAttributes();
    // Re-parses from the raw text, so keywords stay literal and other text binds to the new
    // variables.
    SetOIAType(GetOIATypeRaw());
  }

  public Object mClone(MacroVariables mv, Vector cvars)
  {
    ECLSDOIA sd = (ECLSDOIA) mCloneBase((ECLSDOIA) clone(), mv, cvars);
    // Replaces the cloned reference, so the copy's status and its smart variables belong to the
    // copy alone.
    sd.status = (MacroEvaluableIntf) status.mClone(mv, cvars, sd.smartVars);
    return sd;
  }
}
