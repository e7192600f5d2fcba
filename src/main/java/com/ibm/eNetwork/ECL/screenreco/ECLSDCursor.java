package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.VariableException;
import com.ibm.eNetwork.ECL.macrovariable.MacroComments;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueInteger;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueString;
import com.ibm.eNetwork.ECL.macrovariable.MacroVariables;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Represents a &lt;cursor&gt; element within a &lt;description&gt; element
 * of a &lt;screen&gt; element.
 */
public class ECLSDCursor extends ECLScreenDescriptor
{
	/** Used to evaluate macro variables; holds the Screen Row recognized in the screen. */
	private MacroEvaluableIntf row;

	/** Used to evaluate macro variables; holds the Screen Column recognized in the screen. */
	private MacroEvaluableIntf col;

	/**
	 * Construct an empty ECLSDCursor.
	 */
	public ECLSDCursor()
	{
		// Defaults to row 1, column 1.
		row = new MacroValueInteger(1);
		col = new MacroValueInteger(1);
		multiSessionDescriptor = true;
	}


	/**
	 * Construct an ECLSDCursor based on the given row and column indices.
	 */
	public ECLSDCursor(int row, int col, boolean invert)
	{
		super(invert);
		this.row = new MacroValueInteger(row);
		this.col = new MacroValueInteger(col);
		multiSessionDescriptor = true;
	}


	/**
	 * Construct an ECLSDCursor based on the given row and column indices and an
	 * optional session alias.
	 */
	public ECLSDCursor(String id, int row, int col, boolean invert)
	{
		super(invert);
		if (id != null)
		{
			mHostid = createEvaluable(id, 0);
		}
		this.row = new MacroValueInteger(row);
		this.col = new MacroValueInteger(col);
		multiSessionDescriptor = true;
	}


	/**
	 * Create a formatted representation of the object.
	 */
	public String Format(int style, boolean indent)
	{
		String buffer = new String("<cursor ");
		// a row or column of "0" is only written when indent is set
		if (!row.toRawString().equals("0") || indent)
		{
			buffer += "row=\"" + row.toRawString() + "\" ";
		}
		if (! col.toRawString().equals("0") || indent)
		{
			buffer += "col=\"" + col.toRawString() + "\" ";
		}
		return Format(style, indent, buffer);
	}


	/**
	 * Retrieve the row index given any variable replacements.
	 */
	public int GetRow()
	{
		return row.toInteger();
	}


	/**
	 * Retrieve the raw row expression.
	 */
	public String GetRowRaw()
	{
		return row.toRawString();
	}


	/**
	 * Set the new raw expression as an int.
	 */
	public void SetRow(int row)
	{
		this.row = new MacroValueInteger(row);
	}


	/**
	 * Set the new raw expression.
	 */
	public void SetRow(String row)
	{
		this.row = createEvaluable(row, 1);
	}


	/**
	 * Set the new raw expression.
	 */
	public void SetRow(MacroEvaluableIntf m)
	{
		this.row = m;
	}


	/**
	 * Retrieve the column index given any variable replacements.
	 */
	public int GetCol()
	{
		return col.toInteger();
	}


	/**
	 * Retrieve the raw column expression.
	 */
	public String GetColRaw()
	{
		return col.toRawString();
	}


	/**
	 * Set the new raw expression as an int.
	 */
	public void SetCol(int col)
	{
		this.col = new MacroValueInteger(col);
	}


	/**
	 * Set the new raw expression.
	 */
	public void SetCol(String col)
	{
		this.col = createEvaluable(col, 1);
	}


	/**
	 * Set the new raw expression.
	 */
	public void SetCol(MacroEvaluableIntf m)
	{
		this.col = m;
	}


	/**
	 * Create an ECLSDCursor from the specified attributes.
	 */
	public Vector Create(Hashtable attrs)
	{
		String buffer = null;

		// get the row, required
		buffer = (String)attrs.get("row");
		if (buffer == null)
		{
			SetError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_REQ_PARM") + ": <description> -> <cursor> -> row");
		}
		else
		{
			try
			{
				// Row and col are validated independently, so one call can record errors for both.
				this.row = createEvaluable(buffer, 1);

				// verify the expression is valid
				if (!this.row.isDynamic())
				{
					try
					{
						// Evaluated only to raise NumberFormatException for a non-numeric static
						// value; the result is discarded.
						this.row.toInteger();
					}
					catch (NumberFormatException nfe)
					{
						SetError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_INVALID_PARM") + ": <description> -> <cursor> -> row -> " + nls.get("KEY_MP_HOD_NFE"));
					}
				}
			}
			catch (VariableException ve)
			{
				SetError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION") + ": <description> -> <cursor> -> row -> " + ve.getMessage());
			}
		}

		// get the col, required
		buffer = (String)attrs.get("col");
		if (buffer == null)
		{
			// A missing col is recorded as an error rather than thrown. Row keeps whatever was set
			// above.
			SetError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_REQ_PARM") + ": <description> -> <cursor> -> col");
		}
		else
		{
			try
			{
				this.col = createEvaluable(buffer, 1);

				// verify the expression is valid
				if (!this.col.isDynamic())
				{
					try
					{
						this.col.toInteger();
					}
					catch (NumberFormatException nfe)
					{
						SetError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_INVALID_PARM") + ": <description> -> <cursor> -> col -> " + nls.get("KEY_MP_HOD_NFE"));
					}
				}
			}
			catch (VariableException ve)
			{
				SetError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION") + ": <description> -> <cursor> -> col -> " + ve.getMessage());
			}
		}

		// Reached even after errors, so the base attributes are always read.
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
		SetRow(GetRowRaw());
		SetCol(GetColRaw());
		SetHostid(GetHostidRaw());
	}


	/**
	 * Replaces the host id with its variable-converted string form.
	 */
	public void convertForVariables()
	{
		if (mHostid != null)
		{
			// Replaces any host id expression with a plain string of its current value. Row and
			// col are not touched, and a null host id stays null.
			mHostid = new MacroValueString(MacroVariables.doConvertForVars(mHostid.toStr()));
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
		ECLSDCursor sdc = new ECLSDCursor();

		sdc.SetOptional(optional);
		sdc.SetMatch(match);
		sdc.SetInvertMatch(invert);
		sdc.SetVariables(macVars, chainedVars);
		if (macComments != null)
		{
			sdc.SetComments((MacroComments)macComments.clone());
		}
		sdc.smartVars = smartVars;

		// now the cursor specifics
		sdc.SetRow(row);
		sdc.SetCol(col);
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
		ECLSDCursor sdc = new ECLSDCursor();

		sdc.SetVariables(mv, cvars);
		if (macComments != null)
		{
			sdc.SetComments((MacroComments)macComments.clone());
		}
		// A fresh list, so smart variables found while cloning belong to the copy and not to this
		// descriptor.
		sdc.smartVars = new Vector();

		// update the macro evaluable items
		sdc.SetOptional((MacroEvaluableIntf)optional.mClone(mv, cvars, sdc.smartVars));
		sdc.SetMatch(match);
		sdc.SetInvertMatch((MacroEvaluableIntf)invert.mClone(mv, cvars, sdc.smartVars));

		// now the cursor specifics
		sdc.SetRow((MacroEvaluableIntf)this.row.mClone(mv, cvars, sdc.smartVars));
		sdc.SetCol((MacroEvaluableIntf)this.col.mClone(mv, cvars, sdc.smartVars));
		sdc.SetHostid((MacroEvaluableIntf)mHostid.mClone(mv, cvars, sdc.smartVars));

		return sdc;
	}
}
