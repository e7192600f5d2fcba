package com.ibm.eNetwork.ECL.macrovariable;

import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

import java.io.Serializable;
import java.util.Vector;

/**
 * A parsed condition of a macro (comparisons joined by &&, || and !), evaluated against the
 * current values of its variables.
 */
public class ConditionalClause implements Serializable
{
  private MacroEvaluableIntf expression;
  private Vector smartVars;

  ConditionalClause(MacroEvaluableIntf expression, Vector smartVars)
  {
    this.expression = expression;
    this.smartVars = smartVars;
  }

  /**
   * Points the variables of the condition at the given set; names it lacks keep their binding.
   */
  public void setVariables(MacroVariables macVars, Vector chainedVars)
  {
    for (int i = 0; macVars != null && i < smartVars.size(); i++)
      ((SmartMacroVariable) smartVars.elementAt(i)).associate(macVars);
  }

  public Vector getSmartVars()
  {
    return smartVars;
  }

  public boolean evaluate()
  {
    return expression.toBoolean();
  }

  public String toString()
  {
    return expression.toRawString();
  }
}
