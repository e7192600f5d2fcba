package com.ibm.eNetwork.ECL.macrovariable;

import com.ibm.eNetwork.ECL.VariableException;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroValueIntf;
import com.ibm.eNetwork.ECL.macrovariable.intf.OperatorIntf;
import com.ibm.eNetwork.HOD.common.Environment;

import java.io.Serializable;

/**
 *
 * The Multiply Operator ( * )
 *
 **/

public class OperatorMultiply implements OperatorIntf, Serializable
{
  /**
   * Generate a <code>String</code> containing trace ecl information
   *
   * @return String
   * The operator as a string.
   */
  public String toTraceString()   { return "*"; }

  /**
   * Get the type  of this operator
   */
  public int getType()        { return 2; }


  /**
   * Peform the operation on 2 terms
   */
  public MacroValueIntf operate(MacroValueIntf term1, MacroValueIntf term2)
  {
    MacroValueIntf result = null;

	// A type 0 operand is rejected with the MACRO_BAD_MULT_ARG message before any parsing.
	if ((term1.getType()==0) ||
		(term2.getType()==0) )
	{
		Environment env = Environment.createEnvironment();
		String ecl = env.getMessage("hod", "MACRO_BAD_MULT_ARG");
		throw new VariableException(ecl);
	}

    boolean bInt = false;
	int ma = 0;
	int mb = 0;

	// Type 2 on either side forces the double product even for whole-number text, so 2 * 3 yields
	// a MacroValueDouble.
	if ((term1.getType()!=2)&&
		(term2.getType()!=2))
	{
      try
      {
		ma = Integer.valueOf(term1.toStr().trim() ).intValue();
		mb = Integer.valueOf(term2.toStr().trim() ).intValue();
		bInt = true;
	  } catch (NumberFormatException n) { bInt = false; }
    }  
	// we need to translate them to integer as we have defined ints
	if (bInt)
	{
	 try
	 {
		 // An int product that overflows throws, so 65536 * 65536 falls back to a double.
		 result = new MacroValueInteger ( String.valueOf( Math.multiplyExact( ma, mb ) ));
	 }catch (Exception e)
	  {
		  // the integer value could not be built, fall back to a double
		  result = new MacroValueDouble ( String.valueOf( (double) ma * mb ));
	  }
	}
	else
	{
      // Text that is not a double throws NumberFormatException to the caller.
      result = new MacroValueDouble  ((Double.valueOf(term1.toStr().trim()).doubleValue()) *
                                     (Double.valueOf(term2.toStr().trim()).doubleValue()));
	}				
    return result;
  }
}
