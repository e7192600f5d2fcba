package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.macrovariable.MacroComments;
import com.ibm.eNetwork.ECL.macrovariable.MacroExpressionParser;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueString;
import com.ibm.eNetwork.ECL.macrovariable.MacroVariables;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;
import com.ibm.eNetwork.HOD.msg.NCoDMsgLoader;
import com.ibm.eNetwork.beans.HOD.event.MacroParseEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroParseStat;
import com.ibm.eNetwork.beans.HOD.macro.parser.MacroParsable;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Vector;

/**
 * One action of a macro screen (an element inside &lt;actions&gt;). A subclass reads its
 * attributes as evaluables (literal values, or expressions over the macro's variables when they
 * are in use), writes itself back with format, and does its work in execute while the macro
 * plays, stopping the macro and firing an error event when it fails.
 */
public abstract class MacroAction implements Serializable, MacroParsable
{
  protected Macro              mMacro;
  protected MacroVariables     macVars = new MacroVariables();
  protected Vector             chainedVars;
  protected Vector             smartVars;
  protected NCoDMsgLoader      nls = new NCoDMsgLoader("hod");
  /** Loads what the action needs by name (a JDBC driver): the macro's loader, or null. */
  protected ClassLoader        classLoader;
  protected int                mLineNum;
  protected Vector             mRuntimeListeners;
  protected ECLSession         mECLSession;
  protected MacroComments      macComments;
  protected MacroParseEvent    mPE;

  public abstract void execute();

  public abstract Object clone();

  public abstract Object mClone(MacroVariables vars, Vector chain);

  /** Rebuilds each attribute from its raw text under the current variables. */
  public abstract void associateAttributes();

  public abstract void convertForVariables();

  /** Escapes the characters that XML attribute and element text cannot hold. */
  public static String escapeChars(String s)
  {
    if (s == null)
      return "";
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&':  sb.append("&amp;");  break;
        case '<':  sb.append("&lt;");   break;
        case '>':  sb.append("&gt;");   break;
        case '"':  sb.append("&quot;"); break;
        default:   sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Null or empty text gives an empty string. With variables in use the text is an expression,
   * whose smart variables are kept for associateWithMacro; otherwise a literal of the type
   * (0 string, 1 integer, 2 double, 3 boolean).
   */
  protected MacroEvaluableIntf createEvaluable(String s, int dataType)
  {
    if (s == null || s.equals("") || s.trim().equals("''"))
      return new MacroValueString("");
    if (macVars != null && macVars.isUseVars())
    {
      MacroExpressionParser mep = new MacroExpressionParser(macVars, s, dataType, chainedVars);
      MacroEvaluableIntf me = mep.createEvaluable();
      Vector v = mep.getSmartVars();
      if (v != null)
      {
        if (smartVars == null)
          smartVars = new Vector();
        for (int i = 0; i < v.size(); i++)
          if (!smartVars.contains(v.elementAt(i)))
            smartVars.addElement(v.elementAt(i));
      }
      return me;
    }
    return MacroExpressionParser.createValue(s, dataType);
  }

  /** Records a parse error; the parse event is made on first use. */
  public void setError(String msg)
  {
    if (mPE == null)
      mPE = new MacroParseEvent(mMacro);
    MacroParseStat stat = new MacroParseStat();
    stat.setLineNum(mLineNum);
    stat.setLineText(msg);
    stat.setSuccess(false);
    stat.setStatMessage(nls.get("KEY_MACRO"));
    mPE.setStatus(false);
    mPE.addParseStat(stat);
  }

  public void addLineInfo(int lineNum)
  {
    mLineNum = lineNum;
  }

  public void setLineNum(int lineNum)
  {
    mLineNum = lineNum;
  }

  public int getLineNum()
  {
    return mLineNum;
  }

  public void setRuntimeListeners(Vector listeners)
  {
    mRuntimeListeners = listeners;
  }

  public void setECLSession(ECLSession session)
  {
    mECLSession = session;
  }

  public void setOwner(Macro m)
  {
    if (m != null)
    {
      mMacro = m;
      classLoader = m.getClassLoader();
    }
  }

  public void setComments(MacroComments comments)
  {
    macComments = comments;
  }

  public MacroComments getComments()
  {
    return macComments;
  }

  public void setVariables(MacroVariables vars, Vector chain)
  {
    macVars = vars;
    chainedVars = chain;
  }

  /** Binds the action to the macro's variables: smart variables are repointed, or the raw
   *  attribute text is parsed again when it was read without variables. */
  public void associateWithMacro(MacroVariables newvars)
  {
    if (macVars == newvars || !newvars.hasUserVariables())
      return;
    boolean parsed = macVars != null && macVars.isUseVars();
    macVars = newvars;
    if (parsed)
    {
      for (int i = 0; smartVars != null && i < smartVars.size(); i++)
        ((com.ibm.eNetwork.ECL.macrovariable.SmartMacroVariable)smartVars.elementAt(i)).associate(macVars);
    }
    else
      associateAttributes();
  }

  /** Equal when both write the same XML; a difference is printed to eList. */
  boolean equals(MacroAction other, PrintWriter eList)
  {
    String a = format(0, true), b = other == null ? null : other.format(0, true);
    if (a.equals(b))
      return true;
    if (eList != null)
      eList.println(a + " <> " + b);
    return false;
  }
}
