package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.macrovariable.MacroVarUpdate;
import com.ibm.eNetwork.ECL.macrovariable.MacroVariables;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Represents a &lt;varupdate&gt; element within a &lt;description&gt; element: a variable that
 * is given a new value when the description is tested. It always holds.
 */
public class ECLSDVarUpdate extends ECLScreenDescriptor
{
  private MacroVarUpdate varUpdate = new MacroVarUpdate();

  public String Format(int style, boolean indent)
  {
    return varUpdate.Format(style, indent);
  }

  /** Gives the variable its new value; a field variable reads it from ps. */
  public void Update(ECLPS ps)
  {
    varUpdate.setPS(ps);
    varUpdate.update();
  }

  /** Reads name and value. */
  public Vector Create(Hashtable attrs)
  {
    varUpdate.setVariables(macVars, chainedVars);
    varUpdate.setNLS(nls);
    Vector errs = varUpdate.Create(attrs);
    for (int i = 0; errs != null && i < errs.size(); i++)
      SetError((String) errs.elementAt(i));
    return mErr;
  }

  public void associateWithMacro(MacroVariables vars)
  {
    super.associateWithMacro(vars);
    varUpdate.setNLS(nls);
    varUpdate.associateWithMacro(vars);
  }

  public Object mClone(MacroVariables mv, Vector cvars)
  {
    ECLSDVarUpdate sd = (ECLSDVarUpdate) mCloneBase((ECLSDVarUpdate) clone(), mv, cvars);
    sd.varUpdate = (MacroVarUpdate) varUpdate.mClone(mv, cvars);
    return sd;
  }
}
