package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLFieldList;
import com.ibm.eNetwork.ECL.VariableException;
import com.ibm.eNetwork.ECL.macrovariable.MacroComments;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueInteger;
import com.ibm.eNetwork.ECL.macrovariable.MacroVariables;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Represents a &lt;checksum&gt; element within a &lt;description&gt; element
 * of a &lt;screen&gt; element.
 */
public class ECLSDChecksum extends ECLScreenDescriptor
{
	/** Used to evaluate macro variables; holds the Screen Recognition Checksum. */
	private MacroEvaluableIntf value;

	/**
	 * Construct an empty ECLSDChecksum.
	 */
	public ECLSDChecksum()
	{
		// Defaults to a checksum of 0.
		value = new MacroValueInteger(0);
		multiSessionDescriptor = true;
	}


	/**
	 * Construct an ECLSDChecksum based on the given checksum.
	 */
	public ECLSDChecksum(int value, boolean invert)
	{
		super(invert);
		this.value = new MacroValueInteger(value);
		multiSessionDescriptor = true;
	}


	/**
	 * Construct an ECLSDChecksum based on the given checksum and optional session
	 * string alias.
	 */
	public ECLSDChecksum(String id, int value, boolean invert)
	{
		super(invert);
		if (id != null)
		{
			mHostid = createEvaluable(id, 0);
		}
		this.value = new MacroValueInteger(value);
		multiSessionDescriptor = true;
	}


	/**
	 * Construct an ECLSDChecksum based on the given checksum expression and human-
	 * readable description.
	 */
	public ECLSDChecksum(String value, String description)
	{
		super(description);
		this.value = createEvaluable(value, 1);
		multiSessionDescriptor = true;
	}


	/**
	 * Construct an ECLSDChecksum based on the given checksum expression and human-
	 * readable description and optional session string alias.
	 */
	public ECLSDChecksum(String id, String value, String description)
	{
		super(description);
		if (id != null)
		{
			mHostid = createEvaluable(id, 0);
		}
		this.value = createEvaluable(value, 1);
		multiSessionDescriptor = true;
	}


	/**
	 * Create a formatted representation of the object.
	 */
	public String Format(int style, boolean indent)
	{
		String buffer = "<checksum ";
		buffer += "value=\"" + value.toRawString() + "\" ";
		return Format(style, indent, buffer);
	}


	/**
	 * Retrieve the checksum, given any variable replacement.
	 */
	public int GetValue()
	{
		// May throw NumberFormatException when the expression does not yield an integer, which is
		// the case Create checks for static values.
		return value.toInteger();
	}


	/**
	 * Retrieve the raw checksum expression.
	 */
	public String GetValueRaw()
	{
		return value.toRawString();
	}


	/**
	 * Set the new raw expression as an integer value.
	 */
	public void SetValue(int value)
	{
		this.value = new MacroValueInteger(value);
	}


	/**
	 * Set the new raw expression.
	 */
	public void SetValue(String value)
	{
		this.value = createEvaluable(value, 1);
	}


	/**
	 * Set the new raw expression.
	 */
	public void SetValue(MacroEvaluableIntf m)
	{
		this.value = m;
	}


	/**
	 * Create an ECLSDChecksum from the specified attributes.
	 */
	public Vector Create(Hashtable attrs)
	{
		String buffer = null;

		buffer = (String)attrs.get("value");
		if (buffer != null)
		{
			try
			{
				this.value = createEvaluable(buffer, 1);

				// verify the expression is valid
				if (!this.value.isDynamic())
				{
					try
					{
						this.value.toInteger();
					}
					catch (NumberFormatException nfe)
					{
						// Errors are recorded with SetError rather than thrown, so the base
						// attributes below are still read.
						SetError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_INVALID_PARM") + ": <description> -> <checksum> -> value -> " + nls.get("KEY_MP_HOD_NFE"));
					}
				}
			}
			catch (VariableException ve)
			{
				SetError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION") + ": <description> -> <checksum> -> value -> " + ve.getMessage());
			}
		}
		else
		{
			SetError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_REQ_PARM") + ": <description> -> <checksum> -> value");
		}
		return super.Create(attrs);
	}


	/**
	 * Associates the remaining attributes specified for the descriptor. (Should
	 * only be called by parsing methods.)
	 */
	public void associateAttributes()
	{
		SetOptional(IsOptionalRaw());
		SetInvertMatch(IsInvertMatchRaw());
		// Each property is rebuilt from its own raw expression text.
		SetValue(GetValueRaw());
		SetHostid(GetHostidRaw());
	}


	/**
	 * Creates a shallow copy and returns it. Note that the presense of
	 * MacroVariables in the clone may result in unpredictable results!
	 *
	 * @return the cloned object
	 */
	public Object clone()
	{
		ECLSDChecksum sdc = new ECLSDChecksum();

		sdc.SetOptional(optional);
		sdc.SetMatch(match);
		sdc.SetInvertMatch(invert);
		sdc.SetVariables(macVars, chainedVars);
		if (macComments != null)
		{
			sdc.SetComments((MacroComments)macComments.clone());
		}
		sdc.smartVars = smartVars;

		// now the checksum specifics
		sdc.SetValue(value);
		sdc.SetHostid(mHostid);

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
		ECLSDChecksum sdc = new ECLSDChecksum();

		sdc.SetVariables(mv, cvars);
		if (macComments != null)
		{
			sdc.SetComments((MacroComments)macComments.clone());
		}
		// This is a fresh list, so the evaluables cloned below register their smart variables with
		// the copy instead of this descriptor.
		sdc.smartVars = new Vector();

		// update the macro evaluable items
		sdc.SetOptional((MacroEvaluableIntf)optional.mClone(mv, cvars, sdc.smartVars));
		sdc.SetMatch(match);
		sdc.SetInvertMatch((MacroEvaluableIntf)invert.mClone(mv, cvars, sdc.smartVars));

		// now the checksum specifics
		sdc.SetValue((MacroEvaluableIntf)this.value.mClone(mv, cvars, sdc.smartVars));
		sdc.SetHostid((MacroEvaluableIntf)mHostid.mClone(mv, cvars, sdc.smartVars));

		return sdc;
	}


	/**
	 * Calculates the checksum of the given FieldList.
	 */
	public static int CalculateChecksum(ECLFieldList fields, int length)
	{
		// Folds each field's length into a running hash seeded with 17 and multiplied by 37, so
		// the result depends on both the lengths and their order. A null list yields 0.
		int iReturn = 0;

		if (fields != null)
		{
			fields.elements();
			int prime = 37;
			int iStartOfField = 17;

			ECLField field = null;
			// Runs once for each gap between consecutive fields. With a single field the body
			// never runs, and field is still null below.
			for (int i = 0; i < fields.GetFieldCount() - 1; i++)
			{
				if (i == 0)
				{
					field = fields.GetFirstField();
				}
				ECLField nextField = fields.GetNextField(field, 0);
				// The length is one less than the distance between the two start positions.
				int fieldLength = nextField.GetStart() - field.GetStart() - 1;
				// Int arithmetic wraps silently on long lists. Example: starts 1 and 81 give
				// fieldLength 79, and 17*37+79 = 708.
				iStartOfField = (iStartOfField * prime) + fieldLength;
				field = nextField;
			}

			// handle the last field by using the parameter length
			if (field == null)
			{
				field = fields.GetFirstField();
			}
			// The last field runs to length. Continuing the example with length 1920: 708*37 +
			// (1920-81) = 28035.
			iReturn = (iStartOfField * prime) + (length - field.GetStart());
		}

		return iReturn;
	}
}
