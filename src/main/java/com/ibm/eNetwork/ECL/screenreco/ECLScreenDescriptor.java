package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.VariableException;
import com.ibm.eNetwork.ECL.macrovariable.MacroComments;
import com.ibm.eNetwork.ECL.macrovariable.MacroExpressionParser;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueBoolean;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueString;
import com.ibm.eNetwork.ECL.macrovariable.MacroVarUpdate;
import com.ibm.eNetwork.ECL.macrovariable.MacroVariables;
import com.ibm.eNetwork.ECL.macrovariable.SmartMacroVariable;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;
import com.ibm.eNetwork.HOD.msg.NCoDMsgLoader;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One rule of a screen description (an element within &lt;description&gt;). Each rule may be
 * optional, may be inverted (it holds when its test fails) and may name the host id of the
 * session it tests; these three may be macro expressions.
 */
public abstract class ECLScreenDescriptor implements Serializable, Cloneable
{
  protected MacroEvaluableIntf optional;
  protected MacroEvaluableIntf invert;
  protected MacroEvaluableIntf mHostid;
  /** Whether the rule held when it was last tested. */
  protected boolean match;
  /** Whether the rule may test another session than the one the screen is on. */
  protected boolean multiSessionDescriptor = false;
  /** A human-readable description of the rule. */
  protected String description;

  protected MacroVariables macVars;
  protected Vector chainedVars;
  protected Vector smartVars;
  protected MacroComments macComments;
  protected transient NCoDMsgLoader nls = new NCoDMsgLoader("hod");

  /** The errors found by Create; null when there were none. */
  protected Vector mErr;

  public ECLScreenDescriptor()
  {
    macVars = new MacroVariables();
    optional = new MacroValueBoolean(false);
    invert = new MacroValueBoolean(false);
    mHostid = new MacroValueString("");
  }

  public ECLScreenDescriptor(boolean invert)
  {
    this();
    this.invert = new MacroValueBoolean(invert);
  }

  public ECLScreenDescriptor(String description)
  {
    this();
    this.description = description;
  }

  public abstract String Format(int style, boolean indent);

  public abstract Object mClone(MacroVariables mv, Vector cvars);

  /**
   * Ends an element whose own attributes are in buffer with the attributes that every rule has:
   * optional and invertmatch (when not false or when indent is set) and hostid (when set).
   */
  protected String Format(int style, boolean indent, String buffer)
  {
    if (indent || !IsOptionalRaw().equals("false"))
      buffer += "optional=\"" + escapeChars(IsOptionalRaw()) + "\" ";
    if (indent || !IsInvertMatchRaw().equals("false"))
      buffer += "invertmatch=\"" + escapeChars(IsInvertMatchRaw()) + "\" ";
    if (GetHostidRaw().length() != 0)
      buffer += "hostid=\"" + escapeChars(GetHostidRaw()) + "\" ";
    return buffer + "/>";
  }

  public static String escapeChars(String value)
  {
    return MacroVarUpdate.escapeChars(value);
  }

  /**
   * Reads the attributes common to all rules: optional, invertmatch and hostid. Returns the
   * errors found here and by the subclass, or null.
   */
  public Vector Create(Hashtable attrs)
  {
    String[] names = { "optional", "invertmatch" };
    for (int i = 0; i < names.length; i++)
    {
      String buffer = (String) attrs.get(names[i]);
      if (buffer == null)
        continue;
      try
      {
        MacroEvaluableIntf m = createEvaluable(buffer, 3);
        if (!m.isDynamic() && !buffer.trim().equalsIgnoreCase("true") && !buffer.trim().equalsIgnoreCase("false"))
          SetError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_INVALID_PARM") + ": <description> -> " + names[i] + " -> " + nls.get("KEY_MP_TFE"));
        else if (i == 0)
          optional = m;
        else
          invert = m;
      }
      catch (VariableException ve)
      {
        SetError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION") + ": <description> -> " + names[i] + " -> " + ve.getMessage());
      }
    }
    String hid = (String) attrs.get("hostid");
    if (hid != null)
    {
      try
      {
        mHostid = createEvaluable(hid, 0);
      }
      catch (VariableException ve)
      {
        SetError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION") + ": <description> -> hostid -> " + ve.getMessage());
      }
    }
    return mErr;
  }

  protected void SetError(String err)
  {
    if (mErr == null)
      mErr = new Vector();
    mErr.addElement(err);
  }

  /**
   * Reads the attributes row, col, erow and ecol of the element over area, in that order; one that
   * is no number is an error and leaves its entry as it was.
   */
  protected void readArea(Hashtable attrs, String element, int[] area)
  {
    String[] names = { "row", "col", "erow", "ecol" };
    for (int i = 0; i < names.length; i++)
    {
      String s = (String) attrs.get(names[i]);
      if (s == null)
        continue;
      try
      {
        area[i] = Integer.parseInt(s.trim());
      }
      catch (NumberFormatException nfe)
      {
        SetError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_INVALID_PARM") + ": <description> -> <" + element + "> -> " + names[i] + " -> " + nls.get("KEY_MP_HOD_NFE"));
      }
    }
  }

  /**
   * Parses text as an expression when variables are in use, else takes it as a value of the
   * given type (0 string, 1 integer, 3 boolean).
   */
  protected MacroEvaluableIntf createEvaluable(String arg, int argType)
  {
    if (arg == null || arg.equals("") || arg.trim().equals("''"))
      return new MacroValueString("");
    if (macVars.isUseVars())
    {
      MacroExpressionParser mep = new MacroExpressionParser(macVars, arg, argType, chainedVars);
      MacroEvaluableIntf eval = mep.createEvaluable();
      updateSmartVars(mep.getSmartVars());
      return eval;
    }
    return MacroExpressionParser.createValue(arg, argType);
  }

  protected void updateSmartVars(Vector vars)
  {
    if (vars == null)
      return;
    if (smartVars == null)
      smartVars = new Vector();
    for (int i = 0; i < vars.size(); i++)
      if (!smartVars.contains(vars.elementAt(i)))
        smartVars.addElement(vars.elementAt(i));
  }

  public void SetVariables(MacroVariables macVars)
  {
    SetVariables(macVars, null);
  }

  public void SetVariables(MacroVariables macVars, Vector chainedVars)
  {
    this.macVars = macVars;
    this.chainedVars = chainedVars;
  }

  /**
   * Binds the rule to the variables of a macro: variables already parsed are pointed at the new
   * set; attributes read without variables are parsed again from their text.
   */
  public void associateWithMacro(MacroVariables vars)
  {
    if (macVars == vars || !vars.hasUserVariables())
      return;
    if (macVars.isUseVars())
    {
      macVars = vars;
      for (int i = 0; smartVars != null && i < smartVars.size(); i++)
        ((SmartMacroVariable) smartVars.elementAt(i)).associate(macVars);
    }
    else
    {
      macVars = vars;
      associateAttributes();
    }
  }

  /** Parses the common attributes again from their text. */
  public void associateAttributes()
  {
    SetOptional(IsOptionalRaw());
    SetInvertMatch(IsInvertMatchRaw());
    SetHostid(GetHostidRaw());
  }

  /** Turns the literal text attributes into expressions that give the same text. */
  public void convertForVariables()
  {
    mHostid = new MacroValueString(MacroVariables.doConvertForVars(mHostid.toStr()));
  }

  public void SetComments(MacroComments cmmts)
  {
    macComments = cmmts;
  }

  public boolean HasComments()
  {
    return macComments != null;
  }

  /** The comments that stand before the element, each on its own line after space. */
  public String FormatComments(int argType, String space)
  {
    return (macComments == null) ? "" : macComments.format(argType, space);
  }

  public boolean IsOptional()
  {
    return optional.toBoolean();
  }

  public String IsOptionalRaw()
  {
    return optional.toRawString();
  }

  public void SetOptional(boolean b)
  {
    optional = new MacroValueBoolean(b);
  }

  public void SetOptional(String s)
  {
    optional = createEvaluable(s, 3);
  }

  public void SetOptional(MacroEvaluableIntf m)
  {
    optional = m;
  }

  public boolean IsInvertMatch()
  {
    return invert.toBoolean();
  }

  public String IsInvertMatchRaw()
  {
    return invert.toRawString();
  }

  public void SetInvertMatch(boolean b)
  {
    invert = new MacroValueBoolean(b);
  }

  public void SetInvertMatch(String s)
  {
    invert = createEvaluable(s, 3);
  }

  public void SetInvertMatch(MacroEvaluableIntf m)
  {
    invert = m;
  }

  public boolean IsMatch()
  {
    return match;
  }

  public void SetMatch(boolean b)
  {
    match = b;
  }

  /** The host id of the session the rule tests; "" for the screen's own session. */
  public String GetHostid()
  {
    return (mHostid == null) ? "" : mHostid.toStr();
  }

  public String GetHostidRaw()
  {
    return (mHostid == null) ? "" : mHostid.toRawString();
  }

  public void SetHostid(String hid)
  {
    mHostid = createEvaluable(hid, 0);
  }

  public void SetHostid(MacroEvaluableIntf hid)
  {
    mHostid = hid;
  }

  public boolean IsMultiSessionDescriptor()
  {
    return multiSessionDescriptor;
  }

  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      return null;
    }
  }

  /** Copies the common attributes into a deep copy bound to mv. */
  protected ECLScreenDescriptor mCloneBase(ECLScreenDescriptor sd, MacroVariables mv, Vector cvars)
  {
    sd.SetVariables(mv, cvars);
    if (macComments != null)
      sd.SetComments((MacroComments) macComments.clone());
    sd.smartVars = new Vector();
    sd.SetOptional((MacroEvaluableIntf) optional.mClone(mv, cvars, sd.smartVars));
    sd.SetMatch(match);
    sd.SetInvertMatch((MacroEvaluableIntf) invert.mClone(mv, cvars, sd.smartVars));
    sd.SetHostid((MacroEvaluableIntf) mHostid.mClone(mv, cvars, sd.smartVars));
    return sd;
  }
}
