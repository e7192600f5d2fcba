package com.ibm.eNetwork.ECL.macrovariable;

import com.ibm.eNetwork.ECL.macrovariable.intf.MacroValueIntf;
import com.ibm.eNetwork.ECL.macrovariable.intf.OperatorIntf;

import java.io.Serializable;

/**
 *
 * The Add Operator ( + )
 *
 **/

public class OperatorAdd implements OperatorIntf, Serializable
{

	/**
	 * Generate a <code>String</code> containing trace ecl information
	 *
	 * @return String
	 * The operator as a string.
	 */
	public String toTraceString()
		{ return "+"; }

	/**
	 * Get the type of this operator
	 */
	public int getType() { return 0; }

	/**
	 * Attempts run in order: a type 0 term means concatenation, otherwise an int sum, then a
	 * double sum, then concatenation. Example: "3" + "4.5" gives 7.5, "a" + "1" gives "a1".
	 */
	public MacroValueIntf operate(MacroValueIntf term1, MacroValueIntf term2)
	{
		MacroValueIntf result = null;

		// If either term is of type 0 we must produce a string.
		if ((term1.getType() == 0) ||
			(term2.getType() == 0))
		{
			String str = term1.toStr().concat(term2.toStr());
			
			result = new MacroValueString(str);			
				
			return result; // no more	    		
		}

		String strTerm1 = null;
		String strTerm2 = null;
		
		// The trimmed copies feed only the numeric parses. Concatenation uses the untrimmed text.
		strTerm1 = term1.toStr().trim();		
		strTerm2 = term2.toStr().trim();

		boolean bOk = false;
		int goodInt1 = 0;
		int goodInt2 = 0;
		
		// Terms of type 2 are never added as integers
		if ((term1.getType() != 2) &&
			(term2.getType() != 2))
		{
			// Here we do the actual integer case
					
			try
			{
				// Both terms must parse. If the second fails, bOk stays false and the first value
				// is ignored.
				goodInt1 = Integer.valueOf(strTerm1).intValue();
				goodInt2 = Integer.valueOf(strTerm2).intValue();

				bOk = true;
			} catch(NumberFormatException e) { bOk = false; }
		}

		// The int sum wraps on overflow: 2147483647 + 1 gives -2147483648, with no switch to
		// double.
		if (bOk) // if our strings were valid numbers 
		{
		  // operands are numbers so we gotta add em
		  int answer = goodInt1 + goodInt2;

		  try
		  {
		  	// create the integer macro value and return it;
		  	result = new MacroValueInteger(String.valueOf(answer));
		  }catch (Exception e)
		  {  	// the integer value could not be built, fall back to a double
		  	result = new MacroValueDouble(String.valueOf(answer));		  	
		  }
		}
		else
		{
		  // we try a Double before concatenating the result
		  double dNum1 = 0.00;
		  double dNum2 = 0.00;
		  double dSum = 0.00;

		  try
		  {
		  	dNum1 = Double.valueOf(strTerm1).doubleValue();
		  	dNum2 = Double.valueOf(strTerm2).doubleValue();

		    dSum = dNum1 + dNum2;

			result = new MacroValueDouble(dSum);
		  }
		  catch(NumberFormatException e2)
		  {
		  	// not numbers: concatenate the untrimmed strings
			String str = term1.toStr().concat(term2.toStr());
			result = new MacroValueString(str);
		  }
		}

		return result;
	}    
}
