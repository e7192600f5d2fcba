/*
 * Holds the shared logic for rules whose only attribute of their own is a number of fields; each
 * subclass passes the element name used in messages and output. The number is an evaluable of
 * integer type, so it may be an expression that GetNum evaluates on each call. Create reads and
 * checks it, associateAttributes re-parses it for a new variable set, and mClone deep-copies it.
 */
package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.VariableException;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueInteger;
import com.ibm.eNetwork.ECL.macrovariable.MacroVariables;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

import java.util.Hashtable;
import java.util.Vector;

/**
 * An element within a &lt;description&gt; element that gives, in its number attribute, how many
 * fields of some kind the screen must have; element is the element's name.
 */
public abstract class ECLSDFieldCount extends ECLScreenDescriptor
{
  private MacroEvaluableIntf num;
  private final String element;

  protected ECLSDFieldCount(String element)
  {
    this.element = element;
    // Until Create reads a number, the count is 0.
    num = new MacroValueInteger(0);
    // Set in both constructors: these rules may test a session other than the one the screen is
    // on.
    multiSessionDescriptor = true;
  }

  protected ECLSDFieldCount(String element, int num, boolean optional)
  {
    this.element = element;
    this.num = new MacroValueInteger(num);
    SetOptional(optional);
    multiSessionDescriptor = true;
  }

  public String Format(int style, boolean indent)
  {
    return Format(style, indent, "<" + element + " number=\"" + escapeChars(num.toRawString()) + "\" ");
  }

  public int GetNum() { return num.toInteger(); }

  public String GetNumRaw() { return num.toRawString(); }

  public void SetNum(String n) { num = createEvaluable(n, 1); }

  /** Reads number, required. */
  public Vector Create(Hashtable attrs)
  {
    String buffer = (String) attrs.get("number");
    if (buffer == null)
      SetError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_REQ_PARM") + ": <description> -> <" + element + "> -> number");
    else
    {
      try
      {
        num = createEvaluable(buffer, 1);
        // A static value is converted once here so that a bad number is reported at load time. A
        // dynamic one is only checked when it is evaluated.
        if (!num.isDynamic())
          num.toInteger();
      }
      catch (NumberFormatException nfe)
      {
        SetError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_INVALID_PARM") + ": <description> -> <" + element + "> -> number -> " + nls.get("KEY_MP_HOD_NFE"));
      }
      catch (VariableException ve)
      {
        // Raised when the text is a malformed expression while variables are in use.
        SetError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION") + ": <description> -> <" + element + "> -> number -> " + ve.getMessage());
      }
    }
    return super.Create(attrs);
  }

  public void associateAttributes()
  {
    super.associateAttributes();
    // Re-parses the raw text so that the count refers to the variables set by associateWithMacro.
    SetNum(GetNumRaw());
  }

  public Object mClone(MacroVariables mv, Vector cvars)
  {
    ECLSDFieldCount sd = (ECLSDFieldCount) mCloneBase((ECLSDFieldCount) clone(), mv, cvars);
    // Replaces the cloned reference so the copy does not share its count with this rule.
    sd.num = (MacroEvaluableIntf) num.mClone(mv, cvars, sd.smartVars);
    return sd;
  }
}
