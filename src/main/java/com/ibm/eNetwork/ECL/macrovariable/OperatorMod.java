package com.ibm.eNetwork.ECL.macrovariable;

import com.ibm.eNetwork.ECL.VariableException;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroValueIntf;
import com.ibm.eNetwork.ECL.macrovariable.intf.OperatorIntf;
import com.ibm.eNetwork.HOD.common.Environment;

import java.io.Serializable;

/**
 *
 * The Mod Operator ( % )
 *
 **/

public class OperatorMod implements OperatorIntf, Serializable
{
  /**
   * Generate a <code>String</code> containing trace ecl information
   *
   * @return String
   * The operator as a string.
   */
  public String toTraceString()   { return "%"; }

  /**
   * Get the type  of this operator
   */
  public int getType()        { return 4; }


  /**
   * Peform the operation on 2 terms
   */
  public MacroValueIntf operate(MacroValueIntf term1, MacroValueIntf term2)
  {
    MacroValueIntf result = null;

	// A type 0 operand is rejected with a localized VariableException before its text is read,
	// even if it looks numeric.
	if ((term1.getType()==0) ||
		(term2.getType()==0) )
	{
		Environment env = Environment.createEnvironment();
		String ecl = env.getMessage("hod", "MACRO_BAD_MOD_ARG");
		throw new VariableException(ecl);
	}

    boolean bInt = false;
	int ma = 0;
	int mb = 0;

	// Only MacroValueDouble instances skip the integer path here. Type 2 alone does not, unlike
	// the other operators.
	if ((!(term1 instanceof MacroValueDouble)) && (!(term2 instanceof MacroValueDouble)))
	{
      try
      {
		ma = Integer.valueOf(term1.toStr().trim() ).intValue();
		mb = Integer.valueOf(term2.toStr().trim() ).intValue();
		bInt = true;
	  } catch (NumberFormatException n) { bInt= false; }
    }  

	if (bInt)
	{
	 try
	 {
	   result = new MacroValueInteger ( String.valueOf( ma % mb ));
	  }catch (Exception e)
	  {
	   // the integer value could not be built, fall back to a double
	   result = new MacroValueDouble ( (double) ma % mb );
	  }
	}
	else
	{
      // This parse is not guarded, so non-numeric text throws NumberFormatException to the caller.
      // The remainder keeps the dividend's sign: -7.5 % 2 = -1.5.
      result = new MacroValueDouble  ((Double.valueOf(term1.toStr().trim()).doubleValue()) %
                                     (Double.valueOf(term2.toStr().trim()).doubleValue()));
	}				
    return result;

  }
}
