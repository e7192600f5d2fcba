package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.macrovariable.MacroVariables;

/**
 * What the keyword MacroEnvironment hands to the Java methods a macro calls: the variables of
 * the running macro.
 */
public class MacroEnvironment
{
  private MacroVariables variables;

  public MacroEnvironment(MacroVariables variables)
  {
    this.variables = variables;
  }

  public MacroVariables getVariables()
  {
    return variables;
  }
}
