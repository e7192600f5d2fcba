package com.ibm.eNetwork.ECL.macrovariable;

import com.ibm.eNetwork.ECL.VariableException;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroValueIntf;
import com.ibm.eNetwork.ECL.macrovariable.intf.OperatorIntf;
import com.ibm.eNetwork.HOD.common.Environment;

import java.io.Serializable;

/**
 *
 * The Subtract Operator ( - )
 *
 **/

public class OperatorSubtract implements OperatorIntf, Serializable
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
   * Get the type  of this operator
   */
  public int getType()
  { return 1; }


  /**
   * Peform the operation on 2 terms
   */
  public MacroValueIntf operate(MacroValueIntf term1, MacroValueIntf term2)
  {
    MacroValueIntf result = null;

	// Trimming happens before the type 0 check. The same trimmed strings serve both the int and
	// the double parse.
	String strTerm1 = term1.toStr().trim();
	String strTerm2 = term2.toStr().trim();

	// A type 0 operand is rejected with the MACRO_BAD_SUB_ARG message.
	if ((term1.getType()==0) ||
		(term2.getType()==0) )
	{
		Environment env = Environment.createEnvironment();
		String ecl = env.getMessage("hod", "MACRO_BAD_SUB_ARG");
		throw new VariableException(ecl);
	}

    boolean bInt = false;
	int ma = 0;
	int mb = 0;

	// Type 2 on either side forces the double path, so "5" - "2" yields a MacroValueDouble of 3.
	if ((term1.getType()!=2)&&
		(term2.getType()!=2))
	{
      try
      {
		ma = Integer.valueOf(strTerm1).intValue();
		mb = Integer.valueOf(strTerm2).intValue();
					
		bInt = true;
	  } catch (NumberFormatException n) { bInt =false;	}
	}

    if (bInt)
	{
	  try
	  {	
	   // The int difference wraps on overflow instead of widening.
	   result = new MacroValueInteger ( String.valueOf( ma - mb ));
      }catch (Exception e)
      {
		// the integer value could not be built, fall back to a double
		result = new MacroValueDouble ( String.valueOf( ma - mb ));
	  }
	}
	else
	{
      // This parse is not guarded: non-numeric text throws NumberFormatException.
      result = new MacroValueDouble  ((Double.valueOf(strTerm1).doubleValue()) -
	  							     (Double.valueOf(strTerm2).doubleValue()));
	}				
    return result;
  }
}
