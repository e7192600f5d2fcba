/*
 * Subtracts the second macro value from the first. Type-0 terms are rejected with a localized
 * VariableException. Otherwise the trimmed strings are subtracted as ints, or as doubles when
 * either term is type 2 or will not parse as an int.
 */
package com.ibm.eNetwork.ECL.macrovariable;

import com.ibm.eNetwork.ECL.VariableException;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroValueIntf;
import com.ibm.eNetwork.ECL.macrovariable.intf.OperatorIntf;
import com.ibm.eNetwork.HOD.common.Environment;

import java.io.Serializable;

/**
 *
 * The Negate Operator ( - )
 *
 **/

public class OperatorNegate implements OperatorIntf, Serializable
{

  /**
   * Generate a <code>String</code> containing trace ecl information
   *
   * @return String
   * The operator as a string.
   */
  public String toTraceString()
  { return "-"; }

  /**
   * Get the type of this operator
   */
  public int getType()
  { return 5; }


  /**
   * Peform the operation on 2 terms
   */
  public MacroValueIntf operate(MacroValueIntf term1, MacroValueIntf term2)
  {
    MacroValueIntf result = null;

	if ((term1.getType()==0) ||
		(term2.getType()==0) )
	{
		Environment env = Environment.createEnvironment();
		String ecl = env.getMessage("hod", "MACRO_BAD_NEG_ARG");
		throw new VariableException(ecl);
	}

    boolean bInt = false;
	int ma = 0;
	int mb = 0;

	// Both trimmed strings must parse as ints. For example " 7" and "3" give 7 - 3 = 4 as an
	// integer value, while "2.5" leaves bInt false and goes to the double path.
	if ((term1.getType()!=2)&&
		(term2.getType()!=2))
	{
      try
      {
		  ma = Integer.valueOf(term1.toStr().trim() ).intValue();
		  mb = Integer.valueOf(term2.toStr().trim() ).intValue();
		  bInt = true;
	  } catch (NumberFormatException n) { bInt =false;	}
    }

	if (bInt)
	{
		try
		{
			// The int branch returns directly; if building the integer value throws, the same
			// difference string is handed to a double value instead.
			return new MacroValueInteger ( String.valueOf( ma - mb ));
      }catch (Exception e)
      {
	  		return new MacroValueDouble ( String.valueOf( ma - mb ));
      }
	}
	else
	{
      // A string that parses neither as an int nor as a double throws an uncaught
      // NumberFormatException to the caller.
      result = new MacroValueDouble  ((Double.valueOf(term1.toStr().trim()).doubleValue()) -
                                     (Double.valueOf(term2.toStr().trim()).doubleValue()));
	}				
    return result;
  }
}
