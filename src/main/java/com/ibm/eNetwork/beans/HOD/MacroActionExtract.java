package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.VariableException;
import com.ibm.eNetwork.ECL.macrovariable.MacroComments;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueInteger;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueString;
import com.ibm.eNetwork.ECL.macrovariable.MacroVarUpdate;
import com.ibm.eNetwork.ECL.macrovariable.MacroVariables;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.event.MacroExtractEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroParseEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The &lt;extract&gt; action: takes a rectangle of the screen, srow,scol to erow,ecol (1-based,
 * both ends included; a negative value counts back from the last row or column), with its text,
 * colour, field, extended field, DBCS and grid planes. The rows of text, joined, go into the
 * variable named by assigntovar when one is named; then a MacroExtractEvent carrying the name,
 * the rows, the planes and the presentation space goes to the macro's runtime listeners.
 */
public class MacroActionExtract extends MacroAction
{
  private MacroEvaluableIntf mName;
  private MacroEvaluableIntf mSRow;
  private MacroEvaluableIntf mSCol;
  private MacroEvaluableIntf mERow;
  private MacroEvaluableIntf mECol;
  /** The variable ($name$) the text goes into; empty for none. */
  private String mAssignToVar = "";

  /** The planes the event carries, in the order of its constructor after the text. */
  private static final int[] PLANES = { ECLPS.COLOR_PLANE, ECLPS.FIELD_PLANE, ECLPS.EXFIELD_PLANE,
                                        ECLPS.DBCS_PLANE, ECLPS.GRID_PLANE };

  public MacroActionExtract()
  {
    mName = new MacroValueString("");
    mSRow = new MacroValueInteger(1);
    mSCol = new MacroValueInteger(1);
    mERow = new MacroValueInteger(1);
    mECol = new MacroValueInteger(1);
  }

  public void execute()
  {
    ECLPS ps = mECLSession.GetPS();
    int rows = ps.GetSizeRows(), cols = ps.GetSizeCols();
    int srow = resolve(mSRow.toInteger(), rows), erow = resolve(mERow.toInteger(), rows);
    int scol = resolve(mSCol.toInteger(), cols), ecol = resolve(mECol.toInteger(), cols);
    if (srow < 1 || srow > erow || erow > rows || scol < 1 || scol > ecol || ecol > cols)
    {
      fail(nls.get("KEY_MACRO_EXTRACT_OUTSIDE") + ": " + srow + "," + scol + " - " + erow + "," + ecol);
      return;
    }
    int width = ecol - scol + 1, height = erow - srow + 1;
    String[] data = new String[height];
    char[][][] planes = new char[PLANES.length][height][width];
    StringBuffer text = new StringBuffer();
    try
    {
      // One snapshot: a host update waits until every row and plane is read.
      synchronized (ps)
      {
        char[] buf = new char[width];
        for (int r = 0; r < height; r++)
        {
          ps.GetScreen(buf, width, srow + r, scol, width, ECLPS.TEXT_PLANE);
          data[r] = new String(buf);
          text.append(data[r]);
          for (int p = 0; p < PLANES.length; p++)
            ps.GetScreen(planes[p][r], width, srow + r, scol, width, PLANES[p]);
        }
      }
    }
    catch (ECLErr e)
    {
      mMacro.logExceptionEntry("MacroActionExtract.execute()", e, 10);
      fail(nls.get("KEY_MACRO_EXTRACT_OUTSIDE"));
      return;
    }
    if (mAssignToVar.length() != 0)
    {
      if (!macVars.containsKey(mAssignToVar))
      {
        fail(Environment.createEnvironment().getMessage("hod", "MACRO_VAR_NOT_DEFINED", mAssignToVar));
        return;
      }
      try
      {
        MacroVarUpdate vu = new MacroVarUpdate();
        vu.setVariables(macVars, chainedVars);
        vu.setNLS(nls);
        vu.setPS(ps);
        vu.setName(mAssignToVar);
        vu.setValue(new MacroValueString(text.toString()));
        vu.update();
      }
      catch (VariableException e)
      {
        fail(e.getMessage() + ": " + mAssignToVar);
        return;
      }
    }
    MacroExtractEvent e = new MacroExtractEvent(mMacro, getName(), data, planes[0], planes[1], planes[2], planes[3], planes[4]);
    e.setPS(ps);
    Vector l = mRuntimeListeners == null ? new Vector() : (Vector)mRuntimeListeners.clone();
    for (int i = 0; i < l.size(); i++)
      ((MacroRuntimeListener)l.elementAt(i)).macroExtractEvent(e);
  }

  /** A negative row or column counts back from the last: -1 is the last. */
  private static int resolve(int v, int max)
  {
    return v < 0 ? max + v + 1 : v;
  }

  /** Stops the macro with an error event. */
  private void fail(String msg)
  {
    mMacro.stop();
    mMacro.fireErrorEvent(msg, 1, 8);
  }

  private String getName()
  {
    return mName.toStr();
  }

  public String format(int indent, boolean unsetProp)
  {
    String fmt = "<extract ";
    if (mName.toRawString().length() != 0 || unsetProp)
      fmt += "name=\"" + escapeChars(mName.toRawString()) + "\" ";
    fmt += "srow=\"" + escapeChars(mSRow.toRawString()) + "\" scol=\"" + escapeChars(mSCol.toRawString())
         + "\" erow=\"" + escapeChars(mERow.toRawString()) + "\" ecol=\"" + escapeChars(mECol.toRawString()) + "\" ";
    if (mAssignToVar.length() != 0 || unsetProp)
      fmt += "assigntovar=\"" + mAssignToVar + "\" ";
    return fmt + "/>";
  }

  /**
   * Reads the attributes of one &lt;extract&gt; element. The four coordinates are required; name
   * and assigntovar are optional.
   */
  public MacroParseEvent setAttributes(Hashtable attrs) throws MacroException
  {
    String tmp = (String)attrs.get("name");
    if (tmp != null)
      mName = evaluable(tmp, 0, "name", mName);
    mSRow = coordinate(attrs, "srow", mSRow);
    mSCol = coordinate(attrs, "scol", mSCol);
    mERow = coordinate(attrs, "erow", mERow);
    mECol = coordinate(attrs, "ecol", mECol);
    tmp = (String)attrs.get("assigntovar");
    if (tmp != null && tmp.trim().length() != 0)
    {
      if (MacroVariables.isValidName(tmp.trim()))
        mAssignToVar = tmp.trim();
      else
        setError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_NAME") + ": <actions> -> <extract> -> assigntovar");
    }
    return mPE;
  }

  private MacroEvaluableIntf coordinate(Hashtable attrs, String key, MacroEvaluableIntf old)
  {
    String tmp = (String)attrs.get(key);
    if (tmp == null)
    {
      setError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_REQ_PARM") + ": <actions> -> <extract> -> " + key);
      return old;
    }
    return evaluable(tmp, 1, key, old);
  }

  /** The attribute as an evaluable; on a parse error the error is recorded and old kept. */
  private MacroEvaluableIntf evaluable(String text, int type, String key, MacroEvaluableIntf old)
  {
    try
    {
      return createEvaluable(text, type);
    }
    catch (VariableException e)
    {
      setError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION") + ": <actions> -> <extract> -> "
               + key + " -> " + e.getMessage());
      return old;
    }
  }

  public void associateAttributes()
  {
    mName = createEvaluable(mName.toRawString(), 0);
    mSRow = createEvaluable(mSRow.toRawString(), 1);
    mSCol = createEvaluable(mSCol.toRawString(), 1);
    mERow = createEvaluable(mERow.toRawString(), 1);
    mECol = createEvaluable(mECol.toRawString(), 1);
  }

  public void convertForVariables()
  {
    mName = new MacroValueString(MacroVariables.doConvertForVars(getName()));
  }

  public Object clone()
  {
    MacroActionExtract copy = baseClone();
    copy.setVariables(macVars, chainedVars);
    copy.smartVars = smartVars;
    copy.mName = mName;
    copy.mSRow = mSRow;
    copy.mSCol = mSCol;
    copy.mERow = mERow;
    copy.mECol = mECol;
    return copy;
  }

  public Object mClone(MacroVariables vars, Vector chain)
  {
    MacroActionExtract copy = baseClone();
    copy.setVariables(vars, chain);
    copy.smartVars = new Vector();
    copy.mName = (MacroEvaluableIntf)mName.mClone(vars, chain, copy.smartVars);
    copy.mSRow = (MacroEvaluableIntf)mSRow.mClone(vars, chain, copy.smartVars);
    copy.mSCol = (MacroEvaluableIntf)mSCol.mClone(vars, chain, copy.smartVars);
    copy.mERow = (MacroEvaluableIntf)mERow.mClone(vars, chain, copy.smartVars);
    copy.mECol = (MacroEvaluableIntf)mECol.mClone(vars, chain, copy.smartVars);
    return copy;
  }

  private MacroActionExtract baseClone()
  {
    MacroActionExtract copy = new MacroActionExtract();
    copy.setLineNum(mLineNum);
    copy.setRuntimeListeners(mRuntimeListeners);
    copy.setECLSession(mECLSession);
    copy.setOwner(mMacro);
    copy.mAssignToVar = mAssignToVar;
    if (macComments != null)
      copy.setComments((MacroComments)macComments.clone());
    return copy;
  }
}
