package com.ibm.eNetwork.ECL.macrovariable;

import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroValueIntf;

import java.io.Serializable;
import java.util.Vector;

/**
 * Holds a reference to the actual value rather than
 * having to look it up every time the variable is used
 */
public class SmartMacroVariable implements MacroEvaluableIntf, Serializable
{
  /**
   * This is a shared reference, null until mClone or associate finds varName. Every delegating
   * method below dereferences it, so it must be resolved first.
   */
  MacroValueIntf macVariable;
  String varName;

  /**
   * The name comes from the value's toRawString, so macValue must be non-null.
   */
  public SmartMacroVariable(MacroValueIntf macValue)
  {
    macVariable = macValue;

	// get the ecl of the variable to facilitate toRawString()
	varName = macVariable.toRawString(); 
  }

  public SmartMacroVariable (String varName)
  {  
    macVariable = null;
	this.varName = varName;			
  }

  
  public MacroValueIntf getVariable()
  { 
    return macVariable;
  }
  
  public MacroValueIntf getValue()
  {
    return getValue(null);
  }

  /**
   * The loader is ignored; the held reference, possibly null, is returned.
   */
  public MacroValueIntf getValue(ClassLoader loader)
  {
    return getVariable();
  }

  /**
   * We return a <code>String</code> representation
   * of our ecl statement.
   *@return String
   * Returns the macVariable ecl (string)
   */
  public String toRawString()
  { 
    return varName;	
  }
  
  // Generate a String representation of the variable's value
  public String toStr()
  {  return toStr(null); }

  public String toStr(ClassLoader loader)
  {  return getVariable().toStr(); }

  //
  // Generate a double representation of the variable's value
  //
  public double toDouble()
  {  return getVariable().toDouble(); }

  // Generate an integer representation of the variable's value
  public int toInteger()
  {  return getVariable().toInteger(); }

  // Generate a boolean representation of the variable's value
  public boolean toBoolean()
  {  return getVariable().toBoolean(); }

  public String toTraceString()
  {  return getVariable().toTraceString(); }

  // Is this a reference to a Dynamic variable
  public boolean isDynamic()
    {  return true; }

  /**
   * Get the type of the referenced value
   */
  public int getType()
  {  return getVariable().getType(); }

  // Get a string decribing this MacroEvaulable
  public String getTypeString()
  {  return getVariable().getTypeString(); }

  /**
   * This method will update the value of a
   * dynamic macro variable.
   *@param newVal
   *specifies the new value
   */
  public void update(MacroEvaluableIntf newVal)
  {
    // This writes through to the shared value, so every SmartMacroVariable bound to it sees the
    // change.
    getVariable().update(newVal);
  }

  /**
   * The copy shares the same value object, and its name comes from that value's toRawString rather
   * than varName. macVariable must be set.
   */
  public Object clone() 
  {                                                  
	return new SmartMacroVariable(macVariable);
  }

  /**
   * Resolution is by varName only: globals win over parents, and parents are searched in index
   * order with the first match kept. With no match the copy stays unresolved. Each copy is
   * appended to metaToken when one is given.
   */
  public Object mClone(MacroVariables globals,                                         
					   Vector parents, Vector metaToken)                      
  {                                                                             
	SmartMacroVariable meta = new SmartMacroVariable (varName);            
	
	// look the variable up in the globals first,
	// set it equal to it when we find it                   
	if ((globals != null) && globals.containsKey(varName)) { 
	  meta.macVariable = (MacroValueIntf) globals.get(varName);
	}  
	else
	{
	  // now walk the parents until we find it or not
	  if (parents != null) {
		for (int i = 0, n = parents.size(); i < n; i++) {                              
		  MacroVariables varScope = (MacroVariables) parents.elementAt(i);
		  if (varScope.containsKey(varName)) {
			meta.macVariable = (MacroValueIntf) varScope.get(varName);                   
			break;                                                                       
		  }                                                                             
		}                                                                               
	  }                                                                                
	}
	                                                                                
	if (metaToken != null) {                                                          
	  metaToken.addElement(meta);                                                   
	}

	return meta;                                                                  
  }                                                                                

  /**
   * Associate this MacroValue with a dynamic variable.
   * This sets up a direct link between the StatementVariable
   * and the Dynamic variable
   */
  public void associate(MacroVariables variables)
  {
    // An absent name keeps the current reference; a present name replaces it.
    if (variables.containsKey(varName))
    {
      macVariable = (MacroValueIntf)variables.get(varName);
    }
  }  
}
