package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.ParseException;
import com.ibm.eNetwork.ECL.VariableException;
import com.ibm.eNetwork.ECL.macrovariable.ConditionalClause;
import com.ibm.eNetwork.ECL.macrovariable.MacroComments;
import com.ibm.eNetwork.ECL.macrovariable.MacroExpressionParser;
import com.ibm.eNetwork.ECL.macrovariable.MacroExpressionTokenMgrError;
import com.ibm.eNetwork.ECL.macrovariable.MacroVariables;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Represents a &lt;condition&gt; element within a &lt;description&gt; element
 * of a &lt;screen&gt; element.
 */
public class ECLSDCondition extends ECLScreenDescriptor
{
	/** The raw XML expression for the conditional element. */
	private String conditionalString;

	/** The parsed version of the conditional expression. */
	private ConditionalClause conditional;


	/**
	 * Construct an empty ECLSDCondition.
	 */
	public ECLSDCondition()
	{
		conditionalString = new String("");
	}


	/**
	 * Construct an ECLSDCondition based on the given condition and invert
	 * match value.
	 */
	public ECLSDCondition(String condition, boolean invert)
	{
		super(invert);
		// SetCondition declares VariableException but this constructor does not, so that exception
		// is unchecked and can escape from here.
		SetCondition(condition); // will call Create(String)
	}


	/**
	 * Create a formatted representation of the object.
	 */
	public String Format(int style, boolean indent)
	{
		// condition value is already stored as a raw string
		return Format(style, indent, "<condition value=\"" + escapeChars(conditionalString) + "\" ");
	}


	/**
	 * Returns the string representation of the condition
	 *
	 * @return the string representation
	 */
	public String GetCondition()
	{
		return conditionalString;
	}


	/**
	 * Sets and parses the condition using additional information stored
	 * in the variables object (if one is provided).
	 *
	 * @param  cond the raw string of the condition
	 * @throws VariableException failed to create the conditional
	 */
	public void SetCondition(String cond)
		throws VariableException
	{
		try
		{
			// A blank condition is parsed as "true" but stored as an empty string, so Format
			// writes back the blank value.
			if (cond.trim().equals(""))
			{
				// if the Condition string is empty,
				// this condition is always true
				Create("true");
				// This must follow Create, which has just stored "true".
				conditionalString = new String("");
			}
			else
			{
				Create(cond);
			}
		}
		catch (ParseException e)
		{
			throw new VariableException("ECLSDCondition.setCondition() - " + nls.get("MACRO_VAR_INVALID_CONDITION"));
		}
	}


	/**
	 * Parse and store the given variables.
	 *
	 * @param  newCond the string sequence to parse
	 * @throws ParseException failure to parse the string sequence
	 */
	private void Create(String newCond)
		throws ParseException
	{
		// Parses against the current macVars and chainedVars, so SetVariables has to run before
		// this, as mClone does.
		MacroExpressionParser mep = new MacroExpressionParser(macVars, newCond, -1, chainedVars);
		ConditionalClause[] cc = new ConditionalClause[1];
		mep.setClause(newCond, cc);
		conditional = cc[0];
		conditional.setVariables(macVars, chainedVars);
		updateSmartVars(conditional.getSmartVars());
		// Reached only on a successful parse. A parse failure leaves the previous clause and
		// string in place.
		conditionalString = newCond;
	}


	/**
	 * Evaluates the condition
	 *
	 * @return whether the condition is true or not
	 */
	public boolean Evaluate()
	{
		// A condition that did not parse has no clause: its evaluation fails with the reason.
		if (conditional == null)
			throw new VariableException(nls.get("MACRO_VAR_INVALID_CONDITION") + ": " + conditionalString);
		return conditional.evaluate();
	}


	/**
	 * Create an ECLSDCondition from the specified attributes.
	 */
	public Vector Create(Hashtable attrs)
	{
		String buffer = null;

		// get the value of the property, REQUIRED
		buffer = (String)attrs.get("value");
		if (buffer == null)
		{
			SetError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_REQ_PARM") + ": <description> -> <condition> -> value");
		}
		else
		{
			// Stored before parsing so the raw text survives a failed parse and is still written
			// by Format.
			conditionalString = new String(buffer);
			try
			{
				if (buffer.trim().equals(""))
				{
					// an empty condition is always true
					Create("true");
					conditionalString = new String("");
				}
				else
				{
					Create(buffer);
				}
			}
			catch (ParseException e)
			{
				// Each failure is recorded with SetError rather than thrown, and the base
				// attributes are read regardless.
				SetError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_INVALID_PARM") + ": <description> -> <condition> -> value -> " + nls.get("MACRO_VAR_INVALID_CONDITION"));
			}
			catch (MacroExpressionTokenMgrError tme)
			{
				SetError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_INVALID_PARM") + ": <description> -> <condition> -> value -> " + nls.get("MACRO_VAR_INVALID_CONDITION_TOK"));
			}
			catch (VariableException ve)
			{
				SetError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION") + ": <description> -> <condition> -> value -> " + ve.getMessage());
			}
		}

		return super.Create(attrs);
	}


	/**
	 * Associates the remaining attributes specified for the descriptor. (Should
	 * only be called by parsing methods.)
	 */
	public void associateAttributes()
	{
		try
		{
			Create(GetCondition());
		}
		catch (ParseException pe)
		{
			// A parse failure is only printed. No error is recorded, and the previous clause
			// remains.
			System.out.println("ECLSDCondition ParseException in Condition: " + pe);
		}
	}


	/**
	 * Creates a shallow copy and returns it. Note that the presense of
	 * MacroVariables in the clone may result in unpredictable results!
	 *
	 * @return the cloned object
	 */
	public Object clone()
	{
		ECLSDCondition sdc = new ECLSDCondition();

		sdc.SetOptional(optional);
		sdc.SetMatch(match);
		sdc.SetInvertMatch(invert);
		sdc.SetVariables(macVars, chainedVars);
		if (macComments != null)
		{
			sdc.SetComments((MacroComments)macComments.clone());
		}
		sdc.smartVars = smartVars;

		// now the condition specifics
		sdc.conditional = conditional;
		sdc.conditionalString = conditionalString;

		return sdc;
	}


	/**
	 * Creates a deep copy and returns it.
	 *
	 * @param mv    the MacroVariables for the new object
	 * @param cvars the chained variables, if any
	 * @return the cloned object
	 */
	public Object mClone(MacroVariables mv, Vector cvars)
	{
		ECLSDCondition sdc = new ECLSDCondition();

		sdc.SetVariables(mv, cvars);
		if (macComments != null)
		{
			sdc.SetComments((MacroComments)macComments.clone());
		}
		sdc.smartVars = new Vector();

		// update the macro evaluable items
		sdc.SetOptional((MacroEvaluableIntf)optional.mClone(mv, cvars, sdc.smartVars));
		sdc.SetMatch(match);
		sdc.SetInvertMatch((MacroEvaluableIntf)invert.mClone(mv, cvars, sdc.smartVars));

		// now the condition specifics
		try
		{
			// Reparsed under the new variables. On a parse failure the copy keeps the raw
			// condition string and no parsed clause.
			if (conditionalString.trim().equals(""))
			{
				sdc.Create("true");
				sdc.conditionalString = new String("");
			}
			else
			{
				sdc.Create(conditionalString);
			}
		}
		catch (ParseException e)
		{
			sdc.conditionalString = conditionalString;
		}

		return sdc;
	}
}
