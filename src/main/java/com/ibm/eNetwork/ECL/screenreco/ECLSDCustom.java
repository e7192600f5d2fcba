package com.ibm.eNetwork.ECL.screenreco;

import com.ibm.eNetwork.ECL.VariableException;
import com.ibm.eNetwork.ECL.macrovariable.MacroComments;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueString;
import com.ibm.eNetwork.ECL.macrovariable.MacroVariables;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;
import com.ibm.eNetwork.ECL.screenreco.event.ECLCustomRecoListener;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Represents a &lt;custom&gt; element within a &lt;description&gt; element
 * of a &lt;screen&gt; element.
 */
public class ECLSDCustom extends ECLScreenDescriptor
{
	/** The identifier that corresponds to a listener. */
	private MacroEvaluableIntf id;

	/** The custom screen recognition event listener. */
	private ECLCustomRecoListener listener;


	/**
	 * Construct an empty ECLSDCustom.
	 */
	public ECLSDCustom()
	{
		// A null id means none. Format writes an empty id, GetID returns null and GetIDRaw returns
		// an empty string.
		id = null;
		listener = null;
	}


	/**
	 * Construct an ECLSDCustom based on the given listener, id, and invert
	 * property.
	 */
	public ECLSDCustom(ECLCustomRecoListener listener, String id, boolean invert)
	{
		super(invert);

		if (id != null)
		{
			this.id = createEvaluable(id, 0);
		}
		else
		{
			this.id = null;
		}
		// The listener is kept by reference and is not part of the formatted output.
		this.listener = listener;
	}


	/**
	 * Create a formatted representation of the object.
	 */
	public String Format(int style, boolean indent)
	{
		String buffer = "";
		if (id != null)
		{
			buffer = id.toRawString();
		}
		// The id is escaped because it is written inside a quoted attribute.
		return Format(style, indent, "<customreco id=\"" + escapeChars(buffer) + "\" ");
	}


	/**
	 * Get the string ID representation that matches this object's listener.
	 * May be null.
	 */
	public String GetID()
	{
		String buffer = null;

		if (id != null)
		{
			buffer = id.toStr();
		}
		return buffer;
	}


	/**
	 * Get the raw expression that matches this object's listener.
	 */
	public String GetIDRaw()
	{
		String buffer = "";
		if (id != null)
		{
			buffer = id.toRawString();
		}
		return buffer;
	}


	/**
	 * Set the ID with a raw expression.
	 */
	public void SetID(String id)
	{
		this.id = createEvaluable(id, 0);
	}


	/**
	 * Set the ID with a parsed expression.
	 */
	public void SetID(MacroEvaluableIntf id)
	{
		this.id = id;
	}


	/**
	 * Get the listener associated with this object.
	 */
	public ECLCustomRecoListener GetListener()
	{
		return listener;
	}


	/**
	 * Set the listener.
	 */
	public void SetListener(ECLCustomRecoListener listener)
	{
		this.listener = listener;
	}


	/**
	 * Create an ECLSDCustom from the specified attributes.
	 */
	public Vector Create(Hashtable attrs)
	{
		String buffer = null;

		// get the id, required
		buffer = (String)attrs.get("id");
		if (buffer != null)
		{
			try
			{
				// On failure the previous id stays, and the error is recorded rather than thrown.
				id = createEvaluable(buffer, 0);
			}
			catch (VariableException ve)
			{
				SetError(nls.get("KEY_ERROR") + " -- " + nls.get("MACRO_VAR_INVALID_EXPRESSION") + ": <description> -> <custom> -> id -> " + ve.getMessage());
			}
		}
		else
		{
			// A missing id is recorded as an error. The base attributes are still read below.
			SetError(nls.get("KEY_ERROR") + " -- " + nls.get("KEY_REQ_PARM") + ": <description> -> <custom> -> id");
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
		// Rebuilds the id from its raw text. A null id arrives here as an empty string.
		SetID(GetIDRaw());
	}


	/**
	 * Replaces the id with its variable-converted string form.
	 */
	public void convertForVariables()
	{
		if (id != null)
		{
			// Fixes the id to a plain string of its current value, dropping any expression.
			id = new MacroValueString(MacroVariables.doConvertForVars(id.toStr()));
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
		ECLSDCustom sdc = new ECLSDCustom();

		sdc.SetOptional(optional);
		sdc.SetMatch(match);
		sdc.SetInvertMatch(invert);
		sdc.SetVariables(macVars, chainedVars);
		if (macComments != null)
		{
			sdc.SetComments((MacroComments)macComments.clone());
		}
		sdc.smartVars = smartVars;

		// now the custom specifics
		sdc.SetID(id);
		// Both copies share the same listener object.
		sdc.SetListener(GetListener());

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
		ECLSDCustom sdc = new ECLSDCustom();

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

		// now the custom specifics
		if (id != null)
		{
			sdc.SetID((MacroEvaluableIntf)id.mClone(mv, cvars, sdc.smartVars));
		}
		sdc.SetListener(GetListener());

		return sdc;
	}
}
