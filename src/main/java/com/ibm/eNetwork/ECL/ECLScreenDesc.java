package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.macrovariable.MacroComments;
import com.ibm.eNetwork.ECL.macrovariable.MacroExpressionParser;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueBoolean;
import com.ibm.eNetwork.ECL.macrovariable.MacroValueString;
import com.ibm.eNetwork.ECL.macrovariable.MacroVariables;
import com.ibm.eNetwork.ECL.macrovariable.SmartMacroVariable;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroEvaluableIntf;
import com.ibm.eNetwork.ECL.screenreco.ECLSDAttrib;
import com.ibm.eNetwork.ECL.screenreco.ECLSDBlock;
import com.ibm.eNetwork.ECL.screenreco.ECLSDBlockString;
import com.ibm.eNetwork.ECL.screenreco.ECLSDChecksum;
import com.ibm.eNetwork.ECL.screenreco.ECLSDCondition;
import com.ibm.eNetwork.ECL.screenreco.ECLSDCursor;
import com.ibm.eNetwork.ECL.screenreco.ECLSDCustom;
import com.ibm.eNetwork.ECL.screenreco.ECLSDFields;
import com.ibm.eNetwork.ECL.screenreco.ECLSDInputFields;
import com.ibm.eNetwork.ECL.screenreco.ECLSDOIA;
import com.ibm.eNetwork.ECL.screenreco.ECLSDString;
import com.ibm.eNetwork.ECL.screenreco.ECLSDVarUpdate;
import com.ibm.eNetwork.ECL.screenreco.ECLScreenDescriptor;
import com.ibm.eNetwork.ECL.screenreco.event.ECLCustomRecoListener;
import com.ibm.eNetwork.ECL.trace.ECLLogInterface;
import com.ibm.eNetwork.ECL.trace.ECLTrace;
import com.ibm.eNetwork.HODUtil.services.ras.DebugFlag;
import com.ibm.xml.b2b.hod.B2BNanoParserBase;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Recognizes a host screen via screen descriptors
 * <p>
 * An ECLScreenDesc holds a set of screen descriptors (ECLScreenDescriptor
 * objects). It can be built with the Add methods, from a HOD3 command string
 * or from a HOD4 XML description.
 */

public class ECLScreenDesc
	implements
		Serializable {

	static final String copyright = "Licensed Materials - Property of Example Corp.\n5648-D70\n(C)Copyright Example Corp. 1996, 2002. All Rights Reserved\nUS Government Users Restricted Rights - Use, duplication\nor disclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";

	/**
	 * Successful return status for method setUseLogic.
	 */
	public static final int USELOGIC_SUCCESS = 0;
	/**
	 * Error return status for method setUseLogic.
	 * The logic string is malformed.
	 */
	public static final int		USELOGIC_BADSTRING = 1;
	/**
	 * Error return status for method setUseLogic.
	 * The logic string refers to an element that is not in the description.
	 */
	public static final int		USELOGIC_BADID = 2;

	/**
	 * Trace instrumentation code defines
	 */
	protected String className = this.getClass().getName();
	/**
	 * These are static, so the trace switch and log are shared by every instance.
	 */
	static protected boolean registered = false;
	static protected boolean trace = false;

	static protected ECLLogInterface logRASObj = null;

	private MacroEvaluableIntf mTransient;

	protected static final int	IN_RECT	= 1;

	protected static final int	EXACT	= 2;

	private Clause clause = null;
	private boolean uselogic = false;
	/**
	 * This is compared with the descriptor count, so a clause may use ids up to Size(). It is -1
	 * whenever no clause is set.
	 */
	private int biggestID = -1;

	public static final int	DONTCARE			= 0;
	public static final int	NOTINHIBITED		= 1;

	protected boolean useBlockText = false;

	protected boolean	useText					= false;
	protected boolean	useAttrib				= false;
	protected boolean	useCursor				= false;
	protected boolean	useOIAInhibitStatus		= true;
	protected boolean	useNumFields			= false;
	protected boolean	useNumInputFields		= false;
	protected boolean useVarUpdates		= false;
	protected boolean	useCustom				= false;
	protected boolean useCondition			= false;
	protected boolean	useChecksum			= false;

	protected boolean active = true;

	protected boolean			matchVisual = false;

	protected Vector descriptors;

	/** The name of this screen description. */
	protected String name;

	protected boolean			match;

	protected java.util.Hashtable mHT;

	/** Line number of the last parse error. */
	protected int mLC;

	protected XmlDocParser docParser;

	/*
	 * Macro variable state
	 */
	protected MacroVariables macVars;
	protected Vector chainedVars;
	protected Vector smartVars;
	
	protected MacroComments startComments;

	protected MacroComments endComments;

	/**
	 * Constructs a ECLScreenDesc object.
	 * <p>
	 * Use the Add methods to add rules to the screen description.
	 */
	public ECLScreenDesc() {

		init_RAS();

		descriptors = new Vector(0);
		macVars = new MacroVariables();
		// Every description starts with a NOTINHIBITED OIA condition. A later OIA call with the
		// same host id replaces it instead of adding a second one.
		AddOIAInhibitStatus(NOTINHIBITED);
		active = true;

		clause = null;
		uselogic = false;
		biggestID = -1;

		// A description built this way is not transient until it is set otherwise.
		mTransient = new MacroValueBoolean(false);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "ECLScreenDesc", this.toString());
		}

	} // end of constructor

	/**
	 * placeholder for finalize
	 */
	public void dispose() {
	}

	/**
	 * Construct an ECLScreenDesc using a formatted string.
	 * This constructor takes a string in HOD3 or HOD4 format
	 * and builds an ECLScreenDesc.
	 */
	public ECLScreenDesc(String str) {

		init_RAS();

		active = true;
		docParser = new XmlDocParser();
		descriptors = new Vector(0);
		macVars = new MacroVariables();
		mTransient = new MacroValueBoolean(false);
		// Same default OIA condition as the no-arg constructor. Parsed input can replace it, and
		// otherwise it stays and counts toward Size().
		AddOIAInhibitStatus(NOTINHIBITED);		
		
		// A string is parsed as HOD3 commands only when it names one of the HOD3 commands and
		// lacks either '<' or '>'. Anything containing both brackets goes to the XML parser, and
		// so does any other text; that includes the output of toString.
		if (((str.indexOf("AddCursorPos") != -1) ||
			 (str.indexOf("AddOIAInhibitStatus") != -1) ||
			 (str.indexOf("Clear") != -1) ||
			 (str.indexOf("AddNumFields") != -1) ||
			 (str.indexOf("AddNumInputFields") != -1) ||
			 (str.indexOf("AddAttrib") != -1) ||
			 (str.indexOf("AddStringInRect") != -1) ||
			 (str.indexOf("AddString") != -1)) &&
			 ((str.indexOf("<") == -1) || (str.indexOf(">") == -1))) {

			this.parseHOD3(str);
		}
		else {

			this.parseHOD4(str);
		}

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "ECLScreenDesc", this.toString());
		}

	} // end of constructor

	/**
	 * isMatchVisual method.
	 */
	public boolean isMatchVisual() {
		return matchVisual;
	};

	/**
	 * SetMatchVisual sets ability to match visual screen descriptors.
	 *         
	 *  @param matchvisual boolean
	 *
	 */
	public void setMatchVisual( boolean matchvisual) {
		matchVisual = matchvisual;
	};

	private void init_RAS() {
		// Every construction fetches the log again into the shared static field.
		if (DebugFlag.DEBUG) {
			logRASObj =
				ECLTrace.CreateLog(
					"Host Access Class Library",
					ECLSession.SESSION_TRACE_SD,
					"scd");
		}
	}

	static private int traceLevel = 0;
	/**
	 * Sets the level at which tracing for the ECLScreenDesc method occurs.
	 *
	 * @param Level  The new trace level
	 */
	static public void setTraceLevel( Integer Level )
	{
		// Tracing changes only in debug builds. Any level of 1 or more turns it on for all
		// instances.
		if (DebugFlag.DEBUG) {
			traceLevel = Level.intValue();
			trace = (traceLevel >= 1);
		}
	}
	/**
	 * Returns the level at which tracing for the ECLScreenDesc method occurs.
	 *
	 * @return the current trace level
	 */
	static public Integer getTraceLevel( )
	{
		return new Integer( traceLevel );
	}

	public String toString() {
	    String NL = System.getProperty("line.separator");
    	String TAB="     ";
		StringBuffer str = new StringBuffer("");		
		ECLScreenDescriptor sd;

		// The uselogic attribute is written only when a clause is in use. Each descriptor goes on
		// its own line, indented by five blanks.
		if (!uselogic)
		{
			if (matchVisual)
			{ 
				str.append("<description matchvisual=\"true\" >"+NL);
			}
			else
			{
				str.append("<description>"+NL);
			}
		} 
		else {
			if (matchVisual)
			{
				str.append(
					"<description uselogic=\""
						+ clause.toString()
						+ "\" matchvisual=\""
						+ true 
						+ "\" >"
						+ NL);
			}
			else
			{
				str.append("<description uselogic=\""
					+ clause.toString()
					+ "\" >"
					+ NL);
			}
		}

		for (int i = 0; i < descriptors.size(); i++) {
			sd = (ECLScreenDescriptor) descriptors.elementAt(i);
			str.append(TAB + sd.Format(0, true) + NL);
		}

		str.append("</description>" + NL);

		return new String(str);

	}

	/**
	 * Clears the screen description (see Add).
	 */
	public void Clear() {
		// The variables are replaced by a fresh set. The default OIA condition is added again
		// after the vector is emptied.
		descriptors.removeAllElements();
		macVars = new MacroVariables();
		smartVars = null;
		chainedVars = null;
		AddOIAInhibitStatus(NOTINHIBITED);

		useText = false;
		useAttrib = false;
		useCursor = false;
		useOIAInhibitStatus = true;
		useNumFields = false;
		useNumInputFields = false;
		useChecksum = false;
	}

	/**
	 * Get the total number of screen descriptors
	 */
	public int Size() {
		return descriptors.size();
	} 

	/**
	 * Get the screen descriptor by index
	 */
	public ECLScreenDescriptor Get( int i ) {
		return (ECLScreenDescriptor) descriptors.elementAt( i );
	} 

	/**
	 * Return the index that contains the screen descriptor
	 */
	public int IndexOf( ECLScreenDescriptor desc ) {
		return descriptors.indexOf( desc );
	} 

	/**
	 * Set the MacroVariables object to be used for any macro expansion
	 * This routine is used when the macro variables are known to be static.
	 * 
	 */
	public void setVariables( MacroVariables argVars ) {
		setVariables( argVars, null );
	} 

	/**
	 * Set the MacroVariables object to be used for any macro expansion.
	 * Allows a chained history to be set.
	 * 
	 */
	public void setVariables( MacroVariables argVars, Vector argHistory ) {

		macVars = argVars;
		chainedVars = argHistory;

		return;
	} 

	private MacroEvaluableIntf createEvaluable(
		String arg,
		int argType) {

		MacroEvaluableIntf eval;

		// Null, "" and a quoted empty '' (surrounding blanks ignored) all become an empty string
		// value without any expression parsing.
		if ((arg == null) || (arg.equals("")) || (arg.trim().equals("''"))) {
			eval = new MacroValueString("");
		} else {
			// Expressions are parsed only when the variables are in use. The smart variables found
			// are recorded so that associateWithMacro can re-point them later.
			if ( macVars.isUseVars() ) {
				MacroExpressionParser mep = new MacroExpressionParser(macVars, arg, argType, chainedVars);
				eval = mep.createEvaluable();
				updateSmartVars(mep.getSmartVars());
			} else {
				eval = MacroExpressionParser.createValue(arg, argType);
			}
		}

		return eval;
	} 

	private void updateSmartVars(Vector vars) {

		if ( vars == null ) return;

		// The vector is created on first use. Duplicates are skipped by equals, so repeated
		// expressions do not list the same variable twice.
		if ( smartVars == null ) smartVars = new Vector();

		for ( int i = 0; i < vars.size(); i++ ) {
			Object obj = vars.elementAt(i);
			if ( ! smartVars.contains(obj) ) {
				smartVars.addElement(obj);
			} 
		} 

		return;
	} 

	/**
	 * Associate the macro variables with this screen description.
	 * Redirects all screen descriptor attributes to the MacroVariables
	 * values.
	 * 
	 */
	public void associateWithMacro( MacroVariables argVars ) {

		// Nothing happens when the same variables are passed again, or when the new set has no
		// user variables. When the current variables use expressions, the collected smart
		// variables are re-pointed. Otherwise the transient attribute is rebuilt from its raw text
		// against the new variables. The descriptors are re-associated in both cases.
		if ( ( macVars != argVars ) && argVars.hasUserVariables() ) {
				if ( macVars.isUseVars() ) {
					macVars = argVars;
					if ( smartVars != null ) {
						for ( int i = 0; i < smartVars.size(); i++ ) {
							SmartMacroVariable var = (SmartMacroVariable)smartVars.elementAt(i);
							var.associate(macVars);
						}
					}
				} else {
					// Override everything.
					macVars = argVars;
					associateAttributes();
				}
			if (descriptors != null )
			{
				for (int i = 0; i < descriptors.size(); i++) {

					ECLScreenDescriptor desc ;
						desc = (ECLScreenDescriptor) descriptors.elementAt(i);
						desc.associateWithMacro(macVars);
				}
			}
		}
		return;
	} 

	/**
	 * Re-evaluates the transient attribute of this screen description
	 * against the current MacroVariables.
	 * 
	 */
	public void associateAttributes() {

		// The raw text is parsed again as a boolean expression, so the transient value follows the
		// current variables.
		SetTransient(IsTransientRaw());
		return;
	} 

	/**
	 * Returns true if at least one block is defined for the screen descriptor.
	 * 
	 */
	public boolean isUseBlockText() {
		return useBlockText;
	} 

	/**
	 * Returns true if text is a defined field in the ScreenDescriptor.
	 */
	public boolean isUseText() {
		return useText;
	} 

	/**
	 * Returns true if attrib is a defined field in the ScreenDescriptor.
	 */
	public boolean isUseAttrib() {
		return useAttrib;
	} 

	/**
	 * Returns true if cursor is a defined field in the ScreenDescriptor.
	 */
	public boolean isUseCursor() {
		return useCursor;
	} 

	/**
	 * Returns true if OIAInhibitStatus is a defined field in the ScreenDescriptor.
	 */
	public boolean isUseOIAInhibitStatus() {
		return useOIAInhibitStatus;
	} 

	/**
	 * Returns true if NumFields is a defined field in the ScreenDescriptor.
	 */
	public boolean isUseNumFields() {
		return useNumFields;
	} 

	/**
	 * Returns true if NumInputFields is a defined field in the ScreenDescriptor.
	 */
	public boolean isUseNumInputFields() {
		return useNumInputFields;
	} 

	/**
	 * Returns true if VarUpdates is a defined field in the ScreenDescriptor.
	 */
	public boolean isUseVarUpdates() {
		return useVarUpdates;
	} 

	/**
	 * Returns true if Custom is a defined field in the ScreenDescriptor.
	 */
	public boolean isUseCustom() {
		return useCustom;
	} 

	/**
	 * Returns true if Condition is a defined field in the ScreenDescriptor.
	 */

	public boolean isUseCondition() {
		return useCondition;
	} 

	/**
	 * Returns true if Checksum is a defined field in the ScreenDescriptor.
	 */
	public boolean isUseChecksum() {
		return useChecksum;
	} 

	/**
	 * Adds a cursor position that must match for the screen to be recognized.
	 * 
	 */
	public synchronized void AddCursorPos(int row, int col) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(
				className,
				"AddCursorPos",
				String.valueOf(row) + ", " + String.valueOf(col));
		}

		AddCursorPos(row, col, false);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddCursorPos", "");
		}

	} // end AddCursorPos

	/**
	 * core method for specifying the cursor location
	 */
	public synchronized void AddCursorPos(
		int row,
		int col,
		boolean optional) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(
				className,
				"AddCursorPos",
				String.valueOf(row)
					+ ", "
					+ String.valueOf(col)
					+ ","
					+ optional);
		}

		ECLSDCursor sd = new ECLSDCursor(row, col, false);
		sd.SetOptional(optional);
		AddDescriptor(sd);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddCursorPos", "");
		}

	} // end method AddCursorPos

	/**
	 * Adds an attribute that must be found at the given position
	 * in the given plane.
	 * 
	 */

	public synchronized void AddAttrib(
		char attrib,
		int row,
		int col,
		int plane) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(
				className,
				"AddAttrib",
				String.valueOf(row)
					+ ", "
					+ String.valueOf(col)
					+ ", "
					+ String.valueOf(plane));
		}

		AddAttrib(attrib, row, col, plane, false);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddAttrib", "");
		}

	} // end AddAttrib with four parms

	/**
	 * core method for specifying the add attribute location
	 */
	public synchronized void AddAttrib(
		char attrib,
		int row,
		int col,
		int plane,
		boolean optional) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(
				className,
				"AddAttrib",
				String.valueOf(row)
					+ ", "
					+ String.valueOf(col)
					+ ", "
					+ String.valueOf(plane)
					+ ","
					+ optional);
		}

		useAttrib = true;
		AddDescriptor(new ECLSDAttrib(attrib, row, col, plane, optional));

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddAttrib", "");
		}

	} // end method AddAttrib

	/**
	 * Adds the number of fields the screen must contain.
	 */
	public synchronized void AddNumFields(int num) {

		if (DebugFlag.DEBUG && trace)
			logRASObj.traceEntry(className, "AddNumFields", String.valueOf(num));

		AddNumFields(num, false);

		if (DebugFlag.DEBUG && trace)
			logRASObj.traceExit(className, "AddNumFields", "");

	} // end method AddNumFields

	/**
	 * core routine for specifying number of fields
	 */
	public synchronized void AddNumFields(int num, boolean optional) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(
				className,
				"AddNumFields",
				String.valueOf(num) + "," + optional);
		}

		AddDescriptor(new ECLSDFields(num, optional));

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddNumFields", "");
		}

	} // END OF METHOD AddNumFields

	/**
	 * entry point for macro expansion for number of fields
	 */
	public synchronized void AddNumFields(
		String num,
		String optional) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(
				className,
				"AddNumFields",
				(String) (num) + "," + optional);
		}

		ECLSDFields temp = new ECLSDFields();

		// Each string-valued Add method attaches the current variables and history before setting
		// the value.
		temp.SetVariables(macVars, chainedVars);

		temp.SetNum(num);
		temp.SetOptional(optional);

		AddDescriptor(temp);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddNumFields", "");
		}

	} // end method AddNumFields

	/**
	 * entry point for default macro expansion for number of fields
	 */
	public synchronized void AddNumFields(String num) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(className, "AddNumFields", (String) (num));
		}

		// not optional
		AddNumFields(num, new String("false"));

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddNumFields", "");
		}

	} // end method AddNumFields

	/**
	 * Adds the number of input fields the screen must contain.
	 */
	public synchronized void AddNumInputFields(int num) {

		if (DebugFlag.DEBUG && trace)
			logRASObj.traceEntry(
				className,
				"AddNumInputFields",
				String.valueOf(num));

		AddNumInputFields(num, false);

		if (DebugFlag.DEBUG && trace)
			logRASObj.traceExit(className, "AddNumInputFields", "");

	} // end method AddNumInputFields

	/**
	 * core routine for specifying number of input fields
	 */
	public synchronized void AddNumInputFields(
		int num,
		boolean optional) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(
				className,
				"AddNumInputFields",
				String.valueOf(num) + "," + optional);
		}

		AddDescriptor(new ECLSDInputFields(num, optional));

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddNumInputFields", "");
		}

	} // END OF METHOD AddNumInputFields

	/**
	 * entry point for macro expansion of number input fields
	 */
	public synchronized void AddNumInputFields(
		String num,
		String optional) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(
				className,
				"AddNumInputFields",
				(String) (num) + "," + optional);
		}

		ECLSDInputFields temp = new ECLSDInputFields();

		temp.SetVariables(macVars, chainedVars);

		temp.SetNum(num);
		temp.SetOptional(optional);

		AddDescriptor(temp);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddNumInputFields", "");
		}

	} // end AddNumInputFields

	/**
	 * entry point for default macro expansion of number input fields
	 */
	public synchronized void AddNumInputFields(String num) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(className, "AddNumInputFields", (String) (num));
		}

		// not optional
		AddNumInputFields(num, new String("false"));

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddNumInputFields", "");
		}

	} // end AddNumInputFields

	/**
	 * Adds conditions on the OIA fields.
	 * <p>
	 * The data type for OIA can be one of the following:
	 * <ul>
	 * <li>DONTCARE (OIA not checked)
	 * <li>NOTINHIBITED
	 * </ul>
	 * @param type OIA Inhibit Status
	 *     Examples of valid types are DONTCARE, NOTINHIBITED
	 */
	public synchronized void AddOIAInhibitStatus(int type) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(
				className,
				"AddOIAInhibitStatus",
				String.valueOf(type));
		}

		AddOIAInhibitStatus("", type, false);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddOIAInhibitStatus", "");
		}

	} // end AddOIAInhibitStatus

	/**
	 * Adds an OIA condition for the given host id
	 */
	public synchronized void AddOIAInhibitStatus(
		String hid,
		int type) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(
				className,
				"AddOIAInhibitStatus",
				hid + "," + String.valueOf(type));
		}

		AddOIAInhibitStatus(hid, type, false);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddOIAInhibitStatus", "");
		}

	} // end of method AddOIAInhibitStatus

	/**
	 * core routine for specifying the OIA status
	 */
	public synchronized void AddOIAInhibitStatus(
		int type,
		boolean optional) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(
				className,
				"AddOIAInhibitStatus",
				String.valueOf(type) + "," + optional);
		}

		AddOIAInhibitStatus("", type, optional);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddOIAInhibitStatus", "");
		}

	} // end AddOIAInhibitStatus with two parms

	/**
	 * Adds an OIA condition for the given host id
	 */
	public synchronized void AddOIAInhibitStatus(
		String hid,
		int type,
		boolean optional) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(
				className,
				"AddOIAInhibitStatus",
				hid + "," + String.valueOf(type) + "," + optional);
		}

		AddDescriptor(new ECLSDOIA(hid, type, optional));

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddOIAInhibitStatus", "");
		}

	} // end method AddOIAInhibitStatus

	/**
	 * core routine for specifying the OIA status
	 */
	public synchronized void AddOIAInhibitStatus(
		String hid,
		String type,
		String optional) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(
				className,
				"AddOIAInhibitStatus",
				hid + "," + (String) type + "," + optional);
		}

		ECLSDOIA temp = new ECLSDOIA();

		temp.SetVariables(macVars, chainedVars);

		temp.SetOIAType(type);
		temp.SetOptional(optional);
		temp.SetHostid(hid);

		AddDescriptor(temp);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddOIAInhibitStatus", "");
		}

	} // end method AddOIAInhibitStatus

	/**
	 * entry point for string as macro
	 */
	public synchronized void AddOIAInhibitStatus(
		String type,
		String optional) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(
				className,
				"AddOIAInhibitStatus",
				(String) (type) + "," + optional);
		}

		AddOIAInhibitStatus(new String(""), type, optional);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddOIAInhibitStatus", "");
		}

	} // end method AddOIAInhibitStatus

	/**
	 * entry point for default string as macro
	 */
	public synchronized void AddOIAInhibitStatus(String type) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(
				className,
				"AddOIAInhibitStatus",
				(String) (type));
		}

		AddOIAInhibitStatus(
			new String(""),
			type,
			new String("false"));

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddOIAInhibitStatus", "");
		}

	}  // end method AddOIAInhibitStatus

	/**
	 * Adds an array of strings to be checked sequentially.
	 */

	public synchronized void AddBlock(String[] texts) {

		// With debugging on, texts must be non-null because the trace loop reads its length.
		if (DebugFlag.DEBUG) {
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < texts.length; i++) {
				buf = buf.append(texts[i] + "\n");
			}

			if (trace)
				logRASObj.traceEntry(className, "AddBlock", new String(buf));
		}

		// The block uses the same 1,1,-1,-1 bounds that AddString uses for its anywhere-on-screen
		// default.
		AddBlockInRect(texts, 1, 1, -1, -1, true);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddBlock", "");
		}

	} // end method AddBlock

	public synchronized void AddBlock(
		String[] texts,
		int row,
		int col) {

		if (DebugFlag.DEBUG) {
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < texts.length; i++) {
				buf = buf.append(texts[i] + "\n");
			}

			if (trace)
				logRASObj.traceEntry(
					className,
					"AddBlock",
					new String(buf),
					String.valueOf(row) + "," + String.valueOf(col));
		}

		AddBlock(texts, row, col, true);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddBlock", "");
		}

	} // end method AddBlock

	public synchronized void AddBlock(
		String[] texts,
		int row,
		int col,
		boolean caseSensitive) {

		if (DebugFlag.DEBUG) {
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < texts.length; i++) {
				buf = buf.append(texts[i] + "\n");
			}

			if (trace)
				logRASObj.traceEntry(
					className,
					"AddBlock",
					new String(buf),
					String.valueOf(row)
						+ ", "
						+ String.valueOf(col)
						+ ", "
						+ String.valueOf(caseSensitive));
		}

		AddBlock(texts, row, col, caseSensitive, false);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddBlock", "");
		}

	} // end method AddBlock

	public synchronized void AddBlock(
		String[] texts,
		int row,
		int col,
		boolean caseSensitive,
		boolean optional) {

		if (DebugFlag.DEBUG) {
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < texts.length; i++) {
				buf = buf.append(texts[i] + "\n");
			}

			if (trace)
				logRASObj.traceEntry(
					className,
					"AddBlock",
					new String(buf),
					String.valueOf(row)
						+ ", "
						+ String.valueOf(col)
						+ ", "
						+ String.valueOf(caseSensitive));
		}

		useBlockText = true;

		ECLSDBlock block = new ECLSDBlock(
								row,
								col, 
								caseSensitive,
								optional);
		block.SetVariables(macVars, chainedVars);
		block.SetStrings(texts);
		AddDescriptor(block);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddString", "");
		}

	} // end method AddBlock

	/**
	 * Adds an array of strings to be checked sequentially in
	 * a rectangle.
	 */

	public synchronized void AddBlockInRect(
		String[] texts,
		int startRow,
		int startCol,
		int endRow,
		int endCol) {

		if (DebugFlag.DEBUG) {
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < texts.length; i++) {
				buf = buf.append(texts[i] + "\n");
			}

			if (trace)
				logRASObj.traceEntry(
					className,
					"AddBlockInRect",
					new String(buf),
					String.valueOf(startRow)
						+ ", "
						+ String.valueOf(startCol)
						+ ", "
						+ String.valueOf(endRow)
						+ ", "
						+ String.valueOf(endCol));
		}

		AddBlockInRect(texts, startRow, startCol, endRow, endCol, true);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddBlockInRect", "");
		}

	} // end AddBlockInRect

	public synchronized void AddBlockInRect(
		String[] texts,
		int startRow,
		int startCol,
		int endRow,
		int endCol,
		boolean caseSensitive) {

		if (DebugFlag.DEBUG) {
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < texts.length; i++) {
				buf = buf.append(texts[i] + "\n");
			}

			if (trace)
				logRASObj.traceEntry(
					className,
					"AddBlockInRect",
					new String(buf),
					String.valueOf(startRow)
						+ ", "
						+ String.valueOf(startCol)
						+ ", "
						+ String.valueOf(endRow)
						+ ", "
						+ String.valueOf(endCol)
						+ ", "
						+ String.valueOf(caseSensitive));
		}

		AddBlockInRect(
			texts,
			startRow,
			startCol,
			endRow,
			endCol,
			caseSensitive,
			false);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddBlockInRect", "");
		}

	} // end AddBlockInRect

	public synchronized void AddBlockInRect(
		String[] texts,
		int startRow,
		int startCol,
		int endRow,
		int endCol,
		boolean caseSensitive,
		boolean optional) {

		if (DebugFlag.DEBUG) {
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < texts.length; i++) {
				buf = buf.append(texts[i] + "\n");
			}

			if (trace)
				logRASObj.traceEntry(
					className,
					"AddBlockInRect",
					new String(buf),
					texts,
					String.valueOf(startRow)
						+ ", "
						+ String.valueOf(startCol)
						+ ", "
						+ String.valueOf(endRow)
						+ ", "
						+ String.valueOf(endCol)
						+ ", "
						+ String.valueOf(caseSensitive));
		}

		useBlockText = true;

		ECLSDBlock block = new ECLSDBlock(
									startRow,
									startCol,
									endRow,
									endCol,
									caseSensitive,
									optional);
		block.SetVariables(macVars, chainedVars);
		block.SetStrings(texts);
		AddDescriptor(block);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddBlockInRect", "");
		}

	} // end AddBlockInRect

	/**
	 * Adds a text string to be found.
	 * <p>
	 * By default, the string can be found anywhere in the presentation space.
	 */

	public synchronized void AddString(String text) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(className, "AddString", (String) text);
		}

		AddStringInRect(text, 1, 1, -1, -1, true);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddString", "");
		}

	} // end AddString

	/**
	 * Adds a text string at a given location to be found.
	 */

	public synchronized void AddString(
		String text,
		int row,
		int col) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(
				className,
				"AddString",
				(String) text,
				String.valueOf(row) + ", " + String.valueOf(col));
		}

		AddString(text, row, col, true);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddString", "");
		}

	} // end AddString

	/**
	 * method to add string at particular row, col with case sensitivity as a boolean
	 */
	public synchronized void AddString(
		String text,
		int row,
		int col,
		boolean caseSensitive) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(
				className,
				"AddString",
				(String) text,
				String.valueOf(row)
					+ ", "
					+ String.valueOf(col)
					+ ", "
					+ String.valueOf(caseSensitive));
		}

		AddString(text, row, col, caseSensitive, false);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddString", "");
		}

	} // end method AddString

	/**
	 * Core method for adding a string at a particular location
	 */
	public synchronized void AddString(
		String text,
		int row,
		int col,
		boolean caseSensitive,
		boolean optional) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(
				className,
				"AddString",
				(String) text,
				String.valueOf(row)
					+ ", "
					+ String.valueOf(col)
					+ ", "
					+ String.valueOf(caseSensitive));
		}

		useText = true;

		ECLSDString temp = new ECLSDString();

		temp.SetVariables(macVars, chainedVars);

		temp.SetString(text);
		temp.SetSRow(row);
		temp.SetSCol(col);
		temp.SetCaseSense(caseSensitive);
		temp.SetOptional(optional);
		temp.SetStringType(IN_RECT);

		AddDescriptor(temp);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddString", "");
		}

	} // end AddString

	/**
	 * core method for string in rectangle
	 */
	public synchronized void AddStringInRect(
		String text,
		int startRow,
		int startCol,
		int endRow,
		int endCol) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(
				className,
				"AddStringInRect",
				(String) text,
				String.valueOf(startRow)
					+ ", "
					+ String.valueOf(startCol)
					+ ", "
					+ String.valueOf(endRow)
					+ ", "
					+ String.valueOf(endCol));
		}

		AddStringInRect(text, startRow, startCol, endRow, endCol, true);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddStringInRect", "");
		}

	} // end AddStringInRect

	/**
	 * add string in rectangle as boolean
	 */
	public synchronized void AddStringInRect(
		String text,
		int startRow,
		int startCol,
		int endRow,
		int endCol,
		boolean caseSensitive) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(
				className,
				"AddStringInRect",
				(String) text,
				String.valueOf(startRow)
					+ ", "
					+ String.valueOf(startCol)
					+ ", "
					+ String.valueOf(endRow)
					+ ", "
					+ String.valueOf(endCol)
					+ ", "
					+ String.valueOf(caseSensitive));
		}

		AddStringInRect(
			text,
			startRow,
			startCol,
			endRow,
			endCol,
			caseSensitive,
			false);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddStringInRect", "");
		}

	} // end AddStringInRect

	/**
	 * core method for AddStringInRect with optional as method
	 */
	public synchronized void AddStringInRect(
		String text,
		int startRow,
		int startCol,
		int endRow,
		int endCol,
		boolean caseSensitive,
		boolean optional) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(
				className,
				"AddStringInRect",
				(String) text,
				String.valueOf(startRow)
					+ ", "
					+ String.valueOf(startCol)
					+ ", "
					+ String.valueOf(endRow)
					+ ", "
					+ String.valueOf(endCol)
					+ ", "
					+ String.valueOf(caseSensitive));
		}

		useText = true;

		ECLSDString temp = new ECLSDString();

		temp.SetVariables(macVars, chainedVars);

		temp.SetString(text);
		temp.SetSRow(startRow);
		temp.SetSCol(startCol);
		temp.SetERow(endRow);
		temp.SetECol(endCol);
		temp.SetCaseSense(caseSensitive);
		temp.SetOptional(optional);

		AddDescriptor(temp);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddStringInRect", "");
		}

	} // end AddStringInRect

	/**
	 * Set custom recognizer for object.
	 * <p>
	 */
	public synchronized void SetCustomListener(
		ECLCustomRecoListener listener,
		String id) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(className, "AddCustom", "");
		}

			// find the custom descriptor associated
			// with this id and set its listener
		ECLSDCustom sdc = GetSDCustom ( id );

		// When no custom descriptor has this id, the listener is silently dropped.
		if ( sdc != null ) {
			sdc.SetListener( listener );
		}

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddCustom", "");
		}

		return;
	} // end SetCustomListener

	/**
	 * Add custom recognition object.
	 * <p>
	 */
	public synchronized void AddCustom(
		ECLCustomRecoListener listener,
		String id) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(className, "AddCustom", "");
		}

		AddCustom(listener, id, false);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddCustom", "");
		}

	} // end AddCustom

	/**
	 * core method for adding custom recognition object
	 */
	public synchronized void AddCustom(
		ECLCustomRecoListener listener,
		String id,
		boolean optional) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(className, "AddCustom", "");
		}

		useCustom = true;

		ECLSDCustom sd = new ECLSDCustom(listener, id, false);
		sd.SetOptional(optional);
		AddDescriptor(sd);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddCustom", "");
		}

	} // end AddCustom

	/**
	 * Add checksum to be compared to the host presentation space.
	 *        
	 * @param val The checksum value.
	 */
	public synchronized void AddChecksum(int val) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(className, "AddChecksum", String.valueOf(val));
		}

		AddChecksum(val, false);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddChecksum", "");
		}

	}// end of method AddChecksum

	/**
	 * core method for adding a checksum to the screen descriptor
	 */
	public synchronized void AddChecksum(
		int val,
		boolean optional) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(
				className,
				"AddChecksum",
				String.valueOf(val) + "," + optional);
		}

		ECLSDChecksum sd = new ECLSDChecksum(val, false);
		sd.SetOptional(optional);
		AddDescriptor(sd);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddChecksum", "");
		}

	} // end AddChecksum

	/**
	 * entry point for macro expansion of checksum
	 */
	public synchronized void AddChecksum(String val,
											String optional) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(
				className,
				"AddChecksum",
				(String) (val) + "," + optional);
		}

		ECLSDChecksum temp = new ECLSDChecksum();

		temp.SetVariables(macVars, chainedVars);

		temp.SetValue(val);
		temp.SetOptional(optional);

		AddDescriptor(temp);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddChecksum", "");
		}

	} // end AddChecksum

	/**
	 * default entry point for checksum
	 */
	public synchronized void AddChecksum(String val) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(className, "AddChecksum", (String) (val));
		}

		AddChecksum(val, new String("false"));

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "AddChecksum", "");
		}

	}  // end AddChecksum

	/**
	 * Adds a descriptor to the recognition structure
	 */
	public synchronized void AddDescriptor( ECLScreenDescriptor desctor ) {

		ECLScreenDescriptor sd = null;

		if ( desctor instanceof ECLSDCursor ) {
			useCursor = true;
		} 

		if ( desctor instanceof ECLSDFields ) {
			useNumFields = true;
		} 

		if (desctor instanceof ECLSDInputFields) {
			useNumInputFields = true;
		} 

		if ( desctor instanceof ECLSDOIA ) {

			// At most one OIA descriptor is kept per host id. Any existing one with the same id is
			// removed first, which is how a caller's OIA setting replaces the NOTINHIBITED default
			// added by the constructors.
			sd = GetSDOIA(desctor.GetHostid());

			if ( sd != null ) RemoveDescriptor(sd);

			// This must stay after the removal, because RemoveDescriptor clears the flag when the
			// OIA it removes was the only one.
			useOIAInhibitStatus = true;
		} 

		if ( desctor instanceof ECLSDString ) {
			useText = true;
		}

		if ( desctor instanceof ECLSDAttrib ) {
			useAttrib = true;
		}

		if ( desctor instanceof ECLSDCustom ) {
			useCustom = true;
		} 

		if ( desctor instanceof ECLSDBlock ) {
			useBlockText = true;
		}
		if ( desctor instanceof ECLSDVarUpdate ) {
			useVarUpdates = true;
		}

		if (desctor instanceof ECLSDCondition) {
			useCondition = true;
		} 

		if ( desctor instanceof ECLSDChecksum ) {
			useChecksum = true;
		} 

		// Each descriptor is tied to the current variables before it is stored.
		desctor.associateWithMacro( macVars );

		descriptors.addElement(desctor);

	} // end public void AddDescriptor( ECLScreenDescriptor desctor )

	/**
	 * Removes a descriptor from the recognition structure
	 */
	public synchronized void RemoveDescriptor(ECLScreenDescriptor desctor) {

		Vector sdvect = null;

		if (desctor instanceof ECLSDCursor) {
			sdvect = GetSDCursors();
			// The count is taken before removal, so a size of 1 means this is the last descriptor
			// of its kind and the flag can drop.
			if ((sdvect != null) && (sdvect.size() == 1)) {
				useCursor = false;
			}
		} 

		if (desctor instanceof ECLSDFields) {
			sdvect = GetSDFieldsVec();
			if ((sdvect != null) && (sdvect.size() == 1)) {
				useNumFields = false;
			}
		} 

		if (desctor instanceof ECLSDInputFields) {
			sdvect = GetSDInputFieldsVec();
			if ((sdvect != null) && (sdvect.size() == 1)) {
				useNumInputFields = false;
			}
		} 

		if ( desctor instanceof ECLSDOIA ) {
			sdvect = GetSDOIAVec();
			if ( ( sdvect != null ) && (sdvect.size() == 1 )) {
				useOIAInhibitStatus = false;
			}
		} 

		if ( desctor instanceof ECLSDString ) {
			sdvect = GetSDStrings();
			if ( ( sdvect != null ) && (sdvect.size() == 1 )) {
				useText = false;
			}
		}

		if ( desctor instanceof ECLSDAttrib ) {
			sdvect = GetSDAttribs();
			if ( ( sdvect != null ) && (sdvect.size() == 1 ) ){
				useAttrib = false;
			}
		}

		if ( desctor instanceof ECLSDCustom ) {
			sdvect = GetSDCustom();
			if ( ( sdvect != null ) && (sdvect.size() == 1 ) ){
				useCustom = false;
			}
		} 

		if ( desctor instanceof ECLSDBlock ) {
			sdvect = GetSDBlock();
			if ( ( sdvect != null ) && (sdvect.size() == 1 ) ){
				useBlockText = false;
			}
		}

		if ( desctor instanceof ECLSDVarUpdate ) {
			sdvect = GetSDVarUpdates();
			if ( ( sdvect != null ) && (sdvect.size() == 1 ) ){
				useVarUpdates = false;
			} 
		}

		if ( desctor instanceof ECLSDCondition ) {
			sdvect = GetSDConditions();
			if ( ( sdvect != null ) && (sdvect.size() == 1 ) ){
				useCondition = false;
			} 
		}

		if ( desctor instanceof ECLSDChecksum ) {
			sdvect = GetSDChecksums();
			if ( ( sdvect != null ) && (sdvect.size() == 1 ) ){
				useChecksum = false;
			} 
		}

		descriptors.removeElement(desctor);

	} // end RemoveDescriptor

	/**
	 * Gets a list of ScreenDescriptor objects defined for the ScreenDescriptor.
	 * 
	 * @return Vector - Vector of ScreenDescriptor objects.
	 */
	public synchronized Vector GetDescriptors() {

		// This returns the live vector. Adding or removing through it bypasses the use flags that
		// the Get methods rely on.
		return descriptors;

	} 

	/**
	 * Replaces current list of ScreenDescriptor objects associated with this
	 * ScreenDesc object.
	 *
	 * @param desctors vector of ScreenDescriptor objects
	 */

	public synchronized void SetDescriptors(Vector desctors) {

		// Every flag is rebuilt from the new vector. useOIAInhibitStatus starts true to match the
		// constructor default, even if the vector holds no OIA descriptor.
		useText = false;
		useBlockText = false;
		useAttrib = false;
		useCursor = false;
		useOIAInhibitStatus = true;
		useNumFields = false;
		useNumInputFields = false;
		useCustom = false;
		useVarUpdates = false;
		useCondition = false;
		useChecksum = false;

		for (int i = 0; i < desctors.size(); i++) {

			ECLScreenDescriptor dtor;

			dtor = (ECLScreenDescriptor) desctors.elementAt(i);

			dtor.associateWithMacro( macVars );

			// This is an else-if chain, so each descriptor sets only the first flag whose type
			// test it passes.
			if ( dtor instanceof ECLSDCursor ) {
				useCursor = true;
			}
			else
			if ( dtor instanceof ECLSDString ) {
				useText = true;
			}
			else
			if ( dtor instanceof ECLSDCustom ) {
				useCustom = true;
			}
			else
			if ( dtor instanceof ECLSDAttrib ) {
				useAttrib = true;
			}
			else
			if ( dtor instanceof ECLSDFields ) {
				useNumFields = true;
			}
			else
			if ( dtor instanceof ECLSDInputFields ) {
				useNumInputFields = true;
			}
			else
			if ( dtor instanceof ECLSDOIA ) {
				useOIAInhibitStatus = true;
			}
			else
			if ( dtor instanceof ECLSDBlock ) {
				useBlockText = true;
			}
			else
			if ( dtor instanceof ECLSDVarUpdate ) {
				useVarUpdates = true;
			}
			else
			if ( dtor instanceof ECLSDCondition ) {
				useCondition = true;
			}
			else
			if ( dtor instanceof ECLSDChecksum ) {
				useChecksum = true;
			}
		} 

		// The vector passed in is kept itself, not copied, so later changes the caller makes to it
		// change this description.
		descriptors = desctors;

	} 

	/**
	 * Returns the ECLScreenDesc cursor 
	 * <p>
	 * Returns the first object of class ECLSDCursor in
	 * the vector of descriptors associated with this ECLScreenDesc.
	 * Returns null if none defined.
	 * <p>
	 * If multiple cursors are defined,
	 * the other cursors can be retrieved by using GetSDCursors ().
	 * 
	 * @return  ECLSDCursor this may be null if none exists.
	 */

	public synchronized ECLSDCursor GetSDCursor() {

		ECLSDCursor sd = null;

		// These lookups trust the use flag. When it is off they return null even if matching
		// descriptors are still in the vector.
		if (useCursor) {

			for (int i = 0; i < descriptors.size(); i++) {

				ECLScreenDescriptor dtor;

				dtor = (ECLScreenDescriptor) descriptors.elementAt(i);

				if (dtor instanceof ECLSDCursor) {
					sd = (ECLSDCursor) dtor;
					break;
				} 
			} 
		} 

		return sd;

	} 

	/**
	 * Returns the ECLScreenDesc cursor 
	 * <p>
	 * Returns the object of class ECLSDCursor
	 * matching this hostid.
	 * Returns null if none defined.
	 * <p>
	 * 
	 * @return  ECLSDCursor
	 */

	public synchronized ECLSDCursor GetSDCursor(String hid) {

		ECLSDCursor sd = null;

		if (useCursor) {

			for (int i = 0; i < descriptors.size(); i++) {

				ECLScreenDescriptor dtor;

				dtor = (ECLScreenDescriptor) descriptors.elementAt(i);

				if (dtor instanceof ECLSDCursor) {
					// Only the stored id is trimmed, so the hid passed in must already have no
					// surrounding blanks to match.
					if (dtor.GetHostid().trim().equals(hid)) {
						sd = (ECLSDCursor) dtor;
						break;
					} //found it
				} 
			} 
		} 

		return sd;

	} 

	/**
	 * Returns the ECLScreenDesc FieldsDesc 
	 * <p>
	 * Returns the first object of class ECLSDFields in
	 * the vector of descriptors associated with this ECLScreenDesc.
	 * Returns null if none defined.
	 * <p>
	 * If multiple FieldDescs are defined,
	 * the other fields can be retrieved by using GetSDFieldsVec (). 
	 * 
	 * @return  ECLSDFields this may be null if none exists.
	 */

	public synchronized ECLSDFields GetSDFields() {

		ECLSDFields sd = null;

		if (useNumFields) {

			for (int i = 0; i < descriptors.size(); i++) {

				ECLScreenDescriptor dtor;

				dtor = (ECLScreenDescriptor) descriptors.elementAt(i);

				if (dtor instanceof ECLSDFields) {
					sd = (ECLSDFields) dtor;
					break;
				} 
			} 
		} 

		return sd;

	} 
	/**
	 * Returns the ECLScreenDesc fieldssDesc 
	 * <p>
	 * Returns the object of class ECLSDFields
	 * matching this hostid.
	 * Returns null if none defined.
	 * <p>
	 * 
	 * @return  ECLSDFields
	 */

	public synchronized ECLSDFields GetSDFields(String hid) {

		ECLSDFields sd = null;

		if (useNumFields) {

			for (int i = 0; i < descriptors.size(); i++) {

				ECLScreenDescriptor dtor;

				dtor = (ECLScreenDescriptor) descriptors.elementAt(i);

				if (dtor instanceof ECLSDFields) {
					if (dtor.GetHostid().trim().equals(hid)) {
						sd = (ECLSDFields) dtor;
						break;
					} //found it
				} 
			} 
		} 

		return sd;

	} 

	/**
	 * Returns the ECLScreenDesc input field match criteria 
	 * <p>
	 * Returns the first object of class ECLSDInputFields in
	 * the vector of descriptors associated with this ECLScreenDesc.
	 * Returns null if none defined.
	 * <p>
	 * If multiple FieldDescs are defined,
	 * the other fields can be retrieved by using GetSDInputFieldsVec (). 
	 * 
	 * @return  ECLSDInputFields this may be null if none exists.
	 */

	public synchronized ECLSDInputFields GetSDInputFields() {

		ECLSDInputFields sd = null;

		if (useNumInputFields) {

			for (int i = 0; i < descriptors.size(); i++) {

				ECLScreenDescriptor dtor;

				dtor = (ECLScreenDescriptor) descriptors.elementAt(i);

				if (dtor instanceof ECLSDInputFields) {
					sd = (ECLSDInputFields) dtor;
					break;
				} 
			} 
		} 

		return sd;

	} 

	/**
	 * Returns the ECLScreenDesc input fieldssDesc 
	 * <p>
	 * Returns the object of class ECLSDInputFields
	 * matching this hostid.
	 * Returns null if none defined.
	 * <p>
	 * 
	 * @return  ECLSDInputFields
	 */

	public synchronized ECLSDInputFields GetSDInputFields(String hid) {

		ECLSDInputFields sd = null;

		if (useNumInputFields) {

			for (int i = 0; i < descriptors.size(); i++) {

				ECLScreenDescriptor dtor;

				dtor = (ECLScreenDescriptor) descriptors.elementAt(i);

				if (dtor instanceof ECLSDInputFields) {
					if (dtor.GetHostid().trim().equals(hid)) {
						sd = (ECLSDInputFields) dtor;
						break;
					} //found it
				} 
			} 
		} 

		return sd;

	} 

	/**
	 * Returns a vector of ECLScreenDesc cursor objects 
	 * <p>
	 * Returns a vector of objects of class ECLSDCursor in
	 * the vector of descriptors associated with this ECLScreenDesc.
	 * <p>
	 * 
	 * @return  Vector containing ECLSDCursor objects 
	 */

	public synchronized Vector GetSDCursors() {

		// This returns null, not an empty vector, when the flag is off. The other GetSD vector
		// methods behave the same way.
		if (useCursor) {

			Vector v = new Vector();

			for (int i = 0; i < descriptors.size(); i++) {

				ECLScreenDescriptor dtor;

				dtor = (ECLScreenDescriptor) descriptors.elementAt(i);

				if (dtor instanceof ECLSDCursor) {
					v.addElement(dtor);
				} 
			} 

			return v;
		} 

		return null;

	} 

	/**
	 * Returns a vector of ECLScreenDesc field objects 
	 * <p>
	 * Returns a vector of objects of class ECLSDFields in
	 * the vector of descriptors associated with this ECLScreenDesc.
	 * <p>
	 * 
	 * @return  Vector containing ECLSDFields objects 
	 */

	public synchronized Vector GetSDFieldsVec() {

		if (useNumFields) {

			Vector v = new Vector();

			for (int i = 0; i < descriptors.size(); i++) {

				ECLScreenDescriptor dtor;

				dtor = (ECLScreenDescriptor) descriptors.elementAt(i);

				if (dtor instanceof ECLSDFields) {
					v.addElement(dtor);
				} 
			} 

			return v;
		} 

		return null;

	} 

	/**
	 * Returns a vector of ECLScreenDesc input field objects 
	 * <p>
	 * Returns a vector of objects of class ECLSDInputFields in
	 * the vector of descriptors associated with this ECLScreenDesc.
	 * <p>
	 * 
	 * @return  Vector containing ECLSDInputFields objects 
	 */

	public synchronized Vector GetSDInputFieldsVec() {

		if (useNumInputFields) {

			Vector v = new Vector();

			for (int i = 0; i < descriptors.size(); i++) {

				ECLScreenDescriptor dtor;

				dtor = (ECLScreenDescriptor) descriptors.elementAt(i);

				if (dtor instanceof ECLSDInputFields) {
					v.addElement(dtor);
				} 
			} 

			return v;
		} 

		return null;

	} 

	/**
	 * Returns the ECLScreenDesc OIA 
	 * <p>
	 * Returns the first object of class ECLSDOIA in
	 * the vector of descriptors associated with this ECLScreenDesc.
	 * Returns null if none defined.
	 * <p>
	 * If multiple OIA settings are defined,
	 * the other fields can be retrieved by using GetSDOIAVec ().
	 * 
	 * @return  ECLSDOIA this may be null if none exists.
	 */

	public synchronized ECLSDOIA GetSDOIA() {

		ECLSDOIA sd = null;

		if (useOIAInhibitStatus) {

			for (int i = 0; i < descriptors.size(); i++) {

				ECLScreenDescriptor dtor;

				dtor = (ECLScreenDescriptor) descriptors.elementAt(i);

				if (dtor instanceof ECLSDOIA) {
					sd = (ECLSDOIA) dtor;
					break;
				} 
			} 
		} 

		return sd;

	} 

	/**
	 * Returns the ECLScreenDesc OIA 
	 * <p>
	 * Returns the first object of class ECLSDOIA in
	 * the vector of descriptors associated with this ECLScreenDesc that
	 * matches this hostid.
	 * Returns null if none defined.
	 * <p>
	 * 
	 * @return  ECLSDOIA this may be null if none exists.
	 */

	public synchronized ECLSDOIA GetSDOIA(String hid) {

		ECLSDOIA sd = null;

		if (useOIAInhibitStatus) {

			for (int i = 0; i < descriptors.size(); i++) {

				ECLScreenDescriptor dtor;

				dtor = (ECLScreenDescriptor) descriptors.elementAt(i);

				if (dtor instanceof ECLSDOIA) {
					if (dtor.GetHostid().trim().equals(hid)) {
						sd = (ECLSDOIA) dtor;
						break;
					} //found it
				} 
			} 
		} 

		return sd;

	} 

	/**
	 * Returns a vector of ECLScreenDesc OIA objects 
	 * <p>
	 * Returns a vector of objects of class ECLSDOIA in
	 * the vector of descriptors associated with this ECLScreenDesc.
	 * <p>
	 * 
	 * @return  Vector containing ECLSDOIA objects 
	 */

	public synchronized Vector GetSDOIAVec() {

		if (useOIAInhibitStatus) {

			Vector v = new Vector();

			for (int i = 0; i < descriptors.size(); i++) {

				ECLScreenDescriptor dtor;

				dtor = (ECLScreenDescriptor) descriptors.elementAt(i);

				if (dtor instanceof ECLSDOIA) {
					v.addElement(dtor);
				} 
			} 

			return v;
		} 

		return null;

	} 

	/**
	 * Returns a vector of all ECLSDAttribs in this screen descriptors
	 * 
	 */

	public synchronized Vector GetSDAttribs() {

		if (useAttrib) {

			Vector ret;

			ret = new Vector(0);

			for (int i = 0; i < descriptors.size(); i++) {
				ECLScreenDescriptor dtor;

				dtor = (ECLScreenDescriptor) descriptors.elementAt(i);

				if (dtor instanceof ECLSDAttrib) {
					ret.addElement(dtor);
				} // add to vector
			} // end for - check screen desc for match

			return ret;
		} // end if - any attribs defined

		return null;

	} 

	/**
	 * Returns a vector of all ECLSDStrings in this screen descriptors
	 * 
	 */

	public synchronized Vector GetSDStrings() {

		if (useText) {

			Vector ret;

			ret = new Vector(0);

			for (int i = 0; i < descriptors.size(); i++) {
				ECLScreenDescriptor dtor;

				dtor = (ECLScreenDescriptor) descriptors.elementAt(i);

				if (dtor instanceof ECLSDString) {
					ret.addElement(dtor);
				} // add to vector
			} // end for - check screen desc for match

			return ret;
		} // end if - any string defined

		return null;

	} 
	/**
	 * Returns a vector of all ECLSDVarUpdates in this screen descriptors
	 * 
	 */

	public synchronized Vector GetSDVarUpdates() {

		if (useVarUpdates) {

			Vector ret;

			ret = new Vector(0);

			for (int i = 0; i < descriptors.size(); i++) {
				ECLScreenDescriptor dtor;

				dtor = (ECLScreenDescriptor) descriptors.elementAt(i);

				if (dtor instanceof ECLSDVarUpdate) {
					ret.addElement(dtor);
				} // add to vector
			} // end for - check screen desc for match

			return ret;
		} // end if - any defined

		return null;

	} 
	/**
	 * Returns a vector of all ECLSDConditions in this screen descriptors
	 * 
	 */

	public synchronized Vector GetSDConditions() {

		if (useCondition) {

			Vector ret;

			ret = new Vector(0);

			for (int i = 0; i < descriptors.size(); i++) {
				ECLScreenDescriptor dtor;

				dtor = (ECLScreenDescriptor) descriptors.elementAt(i);

				if (dtor instanceof ECLSDCondition) {
					ret.addElement(dtor);
				} // add to vector
			} // end for - check screen desc for match

			return ret;
		} // end if - any defined

		return null;

	} 

	/**
	 * Returns a vector of all ECLSDBlocks in this screen descriptors
	 * 
	 */

	public synchronized Vector GetSDBlock() {

		if (useBlockText) {
			Vector ret;

			ret = new Vector(0);

			for (int i = 0; i < descriptors.size(); i++) {
				ECLScreenDescriptor dtor;

				dtor = (ECLScreenDescriptor) descriptors.elementAt(i);

				if (dtor instanceof ECLSDBlock) {
					ret.addElement(dtor);
				} // add to vector
			} // end for - check screen desc for match

			return ret;
		} // end if - any defined

		return null;

	} 

	/**
	 * Returns a vector of all ECLSDCustoms in this screen descriptors
	 * 
	 */

	public synchronized Vector GetSDCustom() {

		if (useCustom) {

			Vector ret;

			ret = new Vector(0);

			for (int i = 0; i < descriptors.size(); i++) {
				ECLScreenDescriptor dtor;

				dtor = (ECLScreenDescriptor) descriptors.elementAt(i);

				if (dtor instanceof ECLSDCustom) {
					ret.addElement(dtor);
				} // add to vector
			} // end for - check screen desc for match

			return ret;
		} // end if - any defined

		return null;

	} 

	/**
	 * Returns the custom descriptor with the given id.
	 * 
	 * @param id  The id of the AddCustom
	 * 
	 * @return  ECLSDCustom object, or null if none matches
	 */

	public synchronized ECLSDCustom GetSDCustom( String id ) {

		if ( useCustom ) {
			ECLSDCustom ret = null;

			Vector sdcs = GetSDCustom();

			for ( int i = 0; i < sdcs.size(); i++ ) {
				ECLSDCustom dtor;

				dtor = (ECLSDCustom) sdcs.elementAt( i );

				// When custom descriptors exist, id must be non-null.
				if ( id.equals( dtor.GetID() ) ) {
					ret = dtor;
					break;
				}	
			}	
			return ret;
		}	

		return null;

	} 

	/**
	 * Returns the first checksum descriptor, or null if none defined.
	 */

	public synchronized ECLSDChecksum GetSDChecksum() {

		ECLSDChecksum sd = null;

		if (useChecksum) {

			for (int i = 0; i < descriptors.size(); i++) {

				ECLScreenDescriptor dtor;

				dtor = (ECLScreenDescriptor) descriptors.elementAt(i);

				if (dtor instanceof ECLSDChecksum) {
					sd = (ECLSDChecksum) dtor;
					break;
				} 
			} 
		} 

		return sd;

	} 

	/**
	 * Returns a vector of ECLScreenDesc Checksum objects 
	 * <p>
	 * Returns a vector of objects of class ECLSDChecksum in
	 * the vector of descriptors associated with this ECLScreenDesc.
	 * <p>
	 * 
	 * @return  Vector containing ECLSDChecksum objects
	 */

	public synchronized Vector GetSDChecksums() {

		if (useChecksum) {

			Vector v = new Vector();

			for (int i = 0; i < descriptors.size(); i++) {

				ECLScreenDescriptor dtor;

				dtor = (ECLScreenDescriptor) descriptors.elementAt(i);

				if (dtor instanceof ECLSDChecksum) {
					v.addElement(dtor);
				} 
			} 

			return v;
		} 

		return null;

	} 

	/**
	 * Gets an enumeration of all the screen descriptor objects.
	 * 
	 * @return Enumeration of the screen descriptor objects.
	 */
	public synchronized Enumeration Descriptors() {

		// The enumeration walks the live vector, so adding or removing descriptors during the walk
		// changes what it yields.
		return descriptors.elements();

	} 

	public void SetName( String argName ) {
		name = argName;
		return; 
	} 

	public String GetName() {
		return name;
	} 

	/**
	 * Set the value of the transient flag of this screen description.
	 */
	public void SetTransient(boolean argVal) {

		mTransient = new MacroValueBoolean(argVal);

		return;

	} 

	public void SetTransient(String argVal) {

		// 3: evaluated as a boolean expression
		mTransient = createEvaluable(argVal, 3);

		return;

	} 

	public void SetTransient(MacroEvaluableIntf argVal) {

		mTransient = argVal;

		return;

	} 

	/**
	 * Gets the transient flag of this screen description.
	 */
	public boolean IsTransient() {
		return mTransient.toBoolean();
	}

	public String IsTransientRaw() {
		return mTransient.toRawString();
	}

	public boolean IsMatch() {

		return match;
	} 

	public void SetMatch(boolean val) {
		match = val;
	}

	/**
	 * Sets the activeness of this screen descriptor.
	 * 
	 */
	public void SetActive(boolean active) {

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(className, "setActive", new Boolean(active));
		}

		this.active = active;

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "setActive", "");
		}

	} 

	/**
	 * Gets the activeness of this screen descriptor.
	 * 
	 */
	public boolean IsActive() {
		return active;

	}

	/**
	 * Returns attribute for string input description
	 */
	public static char StringToAttrib( String str ){
		// Anything after the first 'x' is read as hex, for example "0x1F" gives 31. Without an 'x'
		// the text is read as decimal, for example "31" gives 31. Text that is not a number throws
		// NumberFormatException. The cast keeps only the low 16 bits.
		int n = str.indexOf( "x" );
		char attrib;

		if( n == -1 ){
			attrib = (char)Integer.parseInt( str );
		} 
		else {
			attrib = (char)Integer.parseInt( str.substring( n+1, str.length()), 16);
		} 

		return attrib;
	} 

	/**
	 * Returns the hexadecimal string of an attribute
	 */
	public static String AttribToString( char attrib ) {
		// Lowercase hex with no padding, for example 31 gives "0x1f", which StringToAttrib reads
		// back to 31.
		String attribStr = "0x" + Integer.toHexString( attrib );
		return attribStr;
	} 

	/**
	 * Return int for plane string
	 */
	public static int StringToPlane( String planeStr ){
		// An unknown plane name gives -1 and is not reported. Keep this table in step with
		// PlaneToString.
		int plane = -1;

		if( planeStr.equals("TEXT_PLANE") ){
			plane = 1;
		} 
		else if( planeStr.equals( "FIELD_PLANE" ) ){
			plane = 16;
		} 
		else if( planeStr.equals( "EXFIELD_PLANE" ) ){
			plane = 32;
		} 
		else if( planeStr.equals( "COLOR_PLANE" ) ){
			plane = 2;
		} 
		else if( planeStr.equals( "DBCS_PLANE" ) ){
			plane = 4;
		} 
		else if( planeStr.equals( "GRID_PLANE" ) ){
			plane = 8;
		} 

		return plane;

	} 

	/**
	 * Return string for plane int
	 */
	public static String PlaneToString( int plane ){
		// An unknown plane number gives the empty string.
		String planeStr = new String ("");

		if( plane == 1){
			planeStr = "TEXT_PLANE";
		} 
		else if( plane == 16 ){
			planeStr = "FIELD_PLANE";
		} 
		else if( plane == 32 ){
			planeStr = "EXFIELD_PLANE";
		} 
		else if( plane == 2 ){
			planeStr = "COLOR_PLANE";
		} 
		else if( plane == 4 ){
			planeStr = "DBCS_PLANE";
		} 
		else if( plane == 8 ){
			planeStr = "GRID_PLANE";
		} 

		return planeStr;

	} 

	/**
	 * Method to extract descriptor commands from a string.
	 * Supported commands are
	 * AddCursorPos, AddOIAInhibitStatus, Clear,
	 * AddNumFields, AddNumInputFields, AddAttrib,
	 * AddStringInRect and AddString.
	 */
	public synchronized void CallFromString( String line ) 
		throws NoSuchElementException, NumberFormatException
	{

		// Splitting on blank and '(' makes the first token the command name. AddStringInRect must
		// be tested before AddString, because "AddString" also occurs inside "AddStringInRect".
		StringTokenizer lineTok = new StringTokenizer( line, " (" );
		String name = lineTok.nextToken();

		if( name.indexOf( "AddCursorPos" ) != -1 ){
			callAddCursorPos( lineTok );
		} 
		else if( name.indexOf( "AddOIAInhibitStatus" ) != - 1){
			callAddOIAInhibitStatus( lineTok );
		} 
		else if( name.indexOf( "Clear" ) != - 1){
			callClear ( );
		} 
		else if ( name.indexOf( "AddNumFields" ) != - 1){
			callAddNumFields( lineTok );
		} 
		else if ( name.indexOf( "AddNumInputFields" ) != - 1){
			callAddNumInputFields( lineTok );
		} 
		else if( name.indexOf( "AddAttrib" ) != -1 ){
			callAddAttrib( lineTok );
		} 
		else if (name.indexOf( "AddStringInRect" ) != -1 ){
			callAddStringInRect( lineTok, line );
		} 
		else if( name.indexOf( "AddString" ) != -1 ){
			callAddString( lineTok, line );
		} 
		else {
			// An unrecognised command name is reported with the same exception as a missing
			// parameter.
			throw new NoSuchElementException();
		} 
	} 

	private void callAddCursorPos ( StringTokenizer lineTok ) 
		throws NoSuchElementException, NumberFormatException
	{
		// nextToken with new delimiters changes them for every later read. The first read stops at
		// ',' and the second stops at ')' or ';'.
		int row = Integer.parseInt( getNextParm(lineTok, " (,") );
		int col = Integer.parseInt( getNextParm(lineTok, " ,);") );
		AddCursorPos( row, col );

	} 

	private void callAddOIAInhibitStatus ( StringTokenizer lineTok ) 
		throws NoSuchElementException, NumberFormatException
	{
		String parm= getNextParm(lineTok, " ();");
	
		// NOTINHIBITED is matched as a substring and DONTCARE only as an exact token. Any other
		// value throws NoSuchElementException.
		if( parm.indexOf( "NOTINHIBITED") != -1 ){
			AddOIAInhibitStatus( NOTINHIBITED );
		} 
		else if (parm.equals( "DONTCARE") ){
			AddOIAInhibitStatus( DONTCARE );
		} 
		else  {
			throw new NoSuchElementException();
		} 
	} 

	private void callClear (  ) 
	{
		Clear();
	} 

	private void callAddNumFields( StringTokenizer lineTok ) 
		throws NoSuchElementException, NumberFormatException
	{
        int num =  Integer.parseInt( getNextParm(lineTok, " ();") );
        AddNumFields( num );
	} 

	private void callAddNumInputFields( StringTokenizer lineTok ) 
		throws NoSuchElementException, NumberFormatException
	{
		int num =  Integer.parseInt( getNextParm(lineTok, " ();") );
		AddNumInputFields(num);
	} 

	private void callAddAttrib( StringTokenizer lineTok ) 
		throws NoSuchElementException, NumberFormatException
	{
        // The first read switches the tokenizer's delimiters to " (,);", and the later reads keep
        // them. Example: AddAttrib(0x20, 3, 5, FIELD_PLANE); gives attribute 32, row 3, column 5,
        // plane 16.
        char attrib = StringToAttrib( getNextParm(lineTok," (,);") );
		int row =  Integer.parseInt( getNextParm(lineTok) );
		int col =  Integer.parseInt( getNextParm(lineTok) );
		int plane =  StringToPlane( getNextParm(lineTok) );
		AddAttrib( attrib, row, col, plane );
	} 

	private void callAddString(
		StringTokenizer lineTok, 
		String line ) 
		throws NoSuchElementException, NumberFormatException
	{
		//get string
		int startStr = line.indexOf("\"");
		int endStr = line.lastIndexOf("\"");
		String text = line.substring(startStr+1, endStr);
		lineTok = new StringTokenizer(line.substring(endStr+2,
													 line.length())
									  ," ,);");
		int numToks = lineTok.countTokens();
		if (numToks == 0) {
			AddString(text);
		} else if (numToks == 1) {
			int row =  Integer.parseInt( getNextParm(lineTok) );
			int col =  Integer.parseInt( getNextParm(lineTok) );
			AddString(text, row, col);
		} else if (numToks == 2) {
			int row =  Integer.parseInt( getNextParm(lineTok) );
			int col =  Integer.parseInt( getNextParm(lineTok) );
			AddString(text, row, col, true);
		} else if (numToks == 3) {
			int row =  Integer.parseInt( getNextParm(lineTok) );
			int col =  Integer.parseInt( getNextParm(lineTok) );
			// Boolean accepts only "true" in any case; every other token gives false.
			boolean caseSense =  
				(new Boolean(getNextParm(lineTok))).booleanValue();
			AddString(text, row, col, caseSense);
		} else {
			throw new NoSuchElementException();
		} 
	} 

	private void callAddStringInRect( 
		StringTokenizer lineTok,
		String  line )
		throws NoSuchElementException, NumberFormatException
	{
		//get string
		int startStr = line.indexOf("\"");
		int endStr = line.lastIndexOf("\"");
		String text = line.substring(startStr+1, endStr);
		lineTok = new StringTokenizer(line.substring(endStr+2,
													 line.length())
									  ," ,);");
		int numToks = lineTok.countTokens();
		// All four numbers are read before the count is checked, so fewer than four throws from
		// the tokenizer. Example: AddStringInRect("Menu", 1, 1, 5, 80, false); has 5 tokens and is
		// matched case-insensitively.
		int row =  Integer.parseInt( getNextParm(lineTok) );
		int col =  Integer.parseInt( getNextParm(lineTok) );
		int endRow =  Integer.parseInt( getNextParm(lineTok) );
		int endCol =  Integer.parseInt( getNextParm(lineTok) );
		if (numToks == 4) {
			AddStringInRect(text, row, col, endRow, endCol);
		} else if (numToks == 5 ) {
			boolean caseSense =  
				(new Boolean(getNextParm(lineTok))).booleanValue();
			AddStringInRect(text, row, col, endRow, endCol, caseSense);
		} else {
			throw new NoSuchElementException();
		} 
	} 

	public void SetStartComments(MacroComments cmmts)
	{
		startComments = cmmts;
	}

	public void SetEndComments(MacroComments cmmts)
	{
		endComments = cmmts;
	}

	public boolean HasStartComments()
	{
		if ( startComments != null ) return true;
		return false;
	}

	public boolean HasEndComments()
	{
		if ( endComments != null ) return true;
		return false;
	}

	public void AddEndComments(MacroComments cmmts)
	{
		// The first set of comments passed in is kept itself, and later calls add to that same
		// object.
		if( endComments == null )
		{
			endComments = cmmts;
		} 
		else
		{
			endComments.addComments(cmmts);
		} 
	}

	public String FormatStartComments(int argType, String space)
	{
		if ( startComments == null)
		{
			return "";
		}
		else
		{
			return startComments.format(argType, space);
		}
	}

	public String FormatEndComments(int argType, String space)
	{
		if ( endComments == null)
		{
			return "";
		}
		else
		{
			return endComments.format(argType, space);
		}
	}

	public Object clone()
	{
		ECLScreenDesc ret = base_clone();
		ret.mTransient = mTransient;
		ret.macVars = macVars;
		ret.chainedVars = chainedVars;
		ret.smartVars = smartVars;
		// The macro state and the transient value are shared with the original, while each
		// descriptor is cloned. Null entries, and descriptors of any type not listed below, are
		// left out of the copy.
		Vector clones = new Vector(0);
		int numDesc = descriptors.size();
		for(int i = 0; i < numDesc; i++)
		{
			ECLScreenDescriptor curDesc =
				(ECLScreenDescriptor)(descriptors.elementAt(i));
			if (curDesc != null)
			{
				if (curDesc instanceof ECLSDString)
				{
					ECLSDString SDS = (ECLSDString)(curDesc);
					clones.addElement((ECLSDString)(SDS.clone()));
				}
				else
				if (curDesc instanceof ECLSDBlock)
				{
					ECLSDBlock SDS = (ECLSDBlock)(curDesc);
					clones.addElement((ECLSDBlock)(SDS.clone()));
				}
				else
				if (curDesc instanceof ECLSDCursor)
				{
					ECLSDCursor SDC = (ECLSDCursor)(curDesc);
					clones.addElement((ECLSDCursor)(SDC.clone()));
				}
				else
				if (curDesc instanceof ECLSDAttrib)
				{
					ECLSDAttrib SDA = (ECLSDAttrib)(curDesc);
					clones.addElement((ECLSDAttrib)(SDA.clone()));
				}
				else
				if (curDesc instanceof ECLSDFields)
				{
					ECLSDFields SDF = (ECLSDFields)(curDesc);
					clones.addElement((ECLSDFields)(SDF.clone()));
				}
				else
				if (curDesc instanceof ECLSDInputFields)
				{
					ECLSDInputFields SDIF = (ECLSDInputFields)(curDesc);
					clones.addElement((ECLSDInputFields)(SDIF.clone()));
				}
				else
				if (curDesc instanceof ECLSDOIA)
				{
					ECLSDOIA SDO = (ECLSDOIA)(curDesc);
					clones.addElement((ECLSDOIA)(SDO.clone()));
				}
				else
				if (curDesc instanceof ECLSDCustom)
				{
					ECLSDCustom SDC = (ECLSDCustom)(curDesc);
					clones.addElement((ECLSDCustom)(SDC.clone()));
				}
				else
				if (curDesc instanceof ECLSDVarUpdate)
				{
					ECLSDVarUpdate SDV = (ECLSDVarUpdate)(curDesc);
					clones.addElement((ECLSDVarUpdate)(SDV.clone()));
				}
				else
				if (curDesc instanceof ECLSDCondition)
				{
					ECLSDCondition SDC = (ECLSDCondition)(curDesc);
					clones.addElement((ECLSDCondition)(SDC.clone()));
				}
				else
				if (curDesc instanceof ECLSDChecksum)
				{
					ECLSDChecksum SDC = (ECLSDChecksum)(curDesc);
					clones.addElement((ECLSDChecksum)(SDC.clone()));
				}
			}
		}
		ret.SetDescriptors(clones);
		return ret;
	}

	public Object mClone(MacroVariables argVars, java.util.Vector argHistory)
	{
		ECLScreenDesc ret = base_clone();
		ret.macVars = argVars;
		ret.chainedVars = argHistory;
		// The copy starts with an empty smart variable list of its own, not the original's.
		ret.smartVars = new Vector();
		ret.mTransient = (MacroEvaluableIntf)mTransient.mClone(argVars, argHistory, ret.smartVars);
		Vector clones = new Vector(0);
		int numDesc = descriptors.size();
		for(int i = 0; i < numDesc; i++)
		{
			ECLScreenDescriptor curDesc =
				(ECLScreenDescriptor)(descriptors.elementAt(i));
			if (curDesc != null)
			{
				if (curDesc instanceof ECLSDString)
				{
					ECLSDString SDS = (ECLSDString)(curDesc);
					clones.addElement((ECLSDString)(SDS.mClone(argVars, argHistory)));
				}
				else
				if (curDesc instanceof ECLSDBlock)
				{
					ECLSDBlock SDS = (ECLSDBlock)(curDesc);
					clones.addElement((ECLSDBlock)(SDS.mClone(argVars, argHistory)));
				}
				else
				if (curDesc instanceof ECLSDCursor)
				{
					ECLSDCursor SDC = (ECLSDCursor)(curDesc);
					clones.addElement((ECLSDCursor)(SDC.mClone(argVars, argHistory)));
				}
				else
				if (curDesc instanceof ECLSDAttrib)
				{
					ECLSDAttrib SDA = (ECLSDAttrib)(curDesc);
					clones.addElement((ECLSDAttrib)(SDA.mClone(argVars, argHistory)));
				}
				else
				if (curDesc instanceof ECLSDFields)
				{
					ECLSDFields SDF = (ECLSDFields)(curDesc);
					clones.addElement((ECLSDFields)(SDF.mClone(argVars, argHistory)));
				}
				else
				if (curDesc instanceof ECLSDInputFields)
				{
					ECLSDInputFields SDIF = (ECLSDInputFields)(curDesc);
					clones.addElement((ECLSDInputFields)(SDIF.mClone(argVars, argHistory)));
				}
				else
				if (curDesc instanceof ECLSDOIA)
				{
					ECLSDOIA SDO = (ECLSDOIA)(curDesc);
					clones.addElement((ECLSDOIA)(SDO.mClone(argVars, argHistory)));
				}
				else
				if (curDesc instanceof ECLSDCustom)
				{
					ECLSDCustom SDC = (ECLSDCustom)(curDesc);
					clones.addElement((ECLSDCustom)(SDC.mClone(argVars, argHistory)));
				}
				else
				if (curDesc instanceof ECLSDVarUpdate)
				{
					ECLSDVarUpdate SDV = (ECLSDVarUpdate)(curDesc);
					clones.addElement((ECLSDVarUpdate)(SDV.mClone(argVars, argHistory)));
				}
				else
				if (curDesc instanceof ECLSDCondition)
				{
					ECLSDCondition SDC = (ECLSDCondition)(curDesc);
					clones.addElement((ECLSDCondition)(SDC.mClone(argVars, argHistory)));
				}
				else
				if (curDesc instanceof ECLSDChecksum)
				{
					ECLSDChecksum SDC = (ECLSDChecksum)(curDesc);
					clones.addElement((ECLSDChecksum)(SDC.mClone(argVars, argHistory)));
				}
			}
		}
		ret.SetDescriptors(clones);
		return ret;
	}

	private ECLScreenDesc base_clone()
	{
		// The new instance gets its own default OIA descriptor here. clone and mClone then call
		// SetDescriptors, which swaps in the whole vector and recomputes every use flag, so the
		// default OIA and the flags copied below are both replaced.
		ECLScreenDesc ret = new ECLScreenDesc();
		ret.className = className;
		ret.useText = useText;
		ret.useBlockText = useBlockText;
		ret.useAttrib = useAttrib;
		ret.useCursor = useCursor;
		ret.useOIAInhibitStatus = useOIAInhibitStatus;
		ret.useNumFields = useNumFields;
		ret.useNumInputFields = useNumInputFields;
		ret.useCustom = useCustom;
		ret.useChecksum = useChecksum;
		ret.active = active;
		ret.match = match;
		ret.name = name;
		ret.mLC = mLC;
		ret.matchVisual = matchVisual;
		// The parser is shared by reference. Because it is an inner class, it stays bound to the
		// instance that created it, so anything parsed through it is added to that instance rather
		// than to the copy.
		ret.docParser = docParser;
		if (clause != null)
		{
			ret.clause = (Clause)clause.clone();
		}
		else
		{
			ret.clause = null;
		}
		ret.uselogic = uselogic;
		ret.biggestID = biggestID;
		if(startComments != null)
		{
			ret.startComments = (MacroComments)startComments.clone();
		}
		if(endComments != null)
		{
			ret.endComments = (MacroComments)endComments.clone();
		}
		// The attribute table is not carried over to copies.
		ret.mHT = null;
		return ret;
	}

	/**
	 *  Returns the next parameter from the supplied StringTokenizer.
	 */
	protected String getNextParm( StringTokenizer lineTok )
	{
		String retStr = lineTok.nextToken();
		retStr = retStr.trim();
		return retStr;
	} 

	/**
	 *  Returns the next parameter from the supplied StringTokenizer.
	 */
	protected String getNextParm( StringTokenizer lineTok, String newToks)
	{
		String retStr = lineTok.nextToken(newToks);
		retStr = retStr.trim();
		return retStr;
	} 

	/**
	 * gets the number of distinct host ids used by the descriptors
	 * of this ScreenDesc; the empty and the specified host id count
	 * as one when both occur
	 *
	 * @return int number of host ids
	 * @param oHID the host id of the session
	 */
	protected int getMultiHostidNum(String oHID) {

		// Example: descriptors with host ids "", "S1" and "S2" and oHID "S1" give a table of 3
		// keys. Because both the empty id and the session's own id occur, the result is 2. An
		// empty description gives 0.
		int ret = 0;
		boolean emptyHID = false;
		boolean oriHID = false;

		if ( (descriptors != null) && (!descriptors.isEmpty()) ) {
			Hashtable ht = new Hashtable(descriptors.size());

			String hID = "";

			ECLScreenDescriptor sdTemp = null;

			for (int i = 0; i < descriptors.size(); i++)
			{
				sdTemp = (ECLScreenDescriptor) descriptors.elementAt(i);
				if (sdTemp.IsMultiSessionDescriptor())
				{
					hID = sdTemp.GetHostid();
					if (hID.equals(""))
					{
						emptyHID = true;
					}
					else
					{
						// The session id is compared ignoring case, but the table keys are
						// compared exactly.
						if (hID.equalsIgnoreCase(oHID))
						{
							oriHID = true;
						}
					}
					ht.put(hID, hID);
				}
				else
				{
					// Descriptors that are not multi-session are counted under the empty host id.
					emptyHID = true;
					ht.put("","");
				}

			}

			ret = ht.size();

			if (emptyHID && oriHID)
			{
				ret--;
			}

			return ret;
		}

		return ret;

	}

	public java.util.Hashtable getMultiHostids() {

		// With no descriptors an empty table is returned, never null.
		Hashtable ht = new Hashtable(descriptors.size());

		if ( (descriptors != null) && (!descriptors.isEmpty()) ) {

			String hID = "";

			ECLScreenDescriptor sdTemp = null;

			for (int i = 0; i < descriptors.size(); i++)
			{
				sdTemp = (ECLScreenDescriptor) descriptors.elementAt(i);
				if (sdTemp.IsMultiSessionDescriptor())
				{
					hID = sdTemp.GetHostid();
					// Key and value are the same host id. Descriptors that are not multi-session
					// go under "".
					ht.put(hID, hID);
				}
				else
				{
					ht.put("","");
				}

			}

			return ht;
		}

		return ht;

	}

	protected void parseHOD3(
		String str )
	{
		StringTokenizer mainTok = new StringTokenizer(str, "\n\r");
		while(mainTok.hasMoreTokens())
		{
			// Each line is one command, and blank lines are skipped by the tokenizer. A failing
			// line is printed and skipped so the other lines still apply. A Clear line discards
			// everything added before it.
			try {
				CallFromString(mainTok.nextToken());
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

	protected void parseHOD4(
		String str )
	{
		try
		{
			// Parse errors are printed only. The description keeps whatever elements were added
			// before the failure.
			docParser.parse(str);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	///
	// XML document parser.
	///
	class XmlDocParser extends B2BNanoParserBase
	{

		/** Indicates we're parsing a block. */
		boolean mInBlock = false;

		/** The block strings. */
		java.util.Vector blockStrings = null;

		/** The block. */
		ECLSDBlock block = null;

		/** Indicates a description element has been entered. */
		boolean parsing = false;

		protected void warning(String msg)
		{
			System.out.println("#### Warning:  "+msg);
			Thread.dumpStack();
		}

		protected void error(String msg)
		{
			// Records where the last parse error happened. warning does not change it.
			mLC = getLineNumber();
			System.out.println("#### Error:  "+msg);
			Thread.dumpStack();
		}

		protected void fatalError(String msg)
		{
			mLC = getLineNumber();
			System.out.println("#### Fatal Error:  "+msg);
			Thread.dumpStack();
		}

		///
		// Parse a document.
		//
		// @param	documentContent	The document content, as a single string input.
		///
		public void parse(String documentContent)
		{
			// Reset so that a reused parser ignores elements until it meets the next description.
			parsing = false;
			super.parse(documentContent);
		}

		///
		// Start of element callback.
		//
		// @param	name	The element name.
		// @param	HT		Hashtable of attributes (name/value pairs).
		///
		public void startElement(String name, java.util.Hashtable HT)
		{
				//read the uselogic and matchvisual attributes

			if (name.equalsIgnoreCase("description"))
			{
				parsing = true;
			}
			// These attributes are read from every element, not only from description.
			String	ul = (String)HT.get("uselogic");
			String mv = (String) HT.get("matchvisual");

			if(ul != null)
			{
				try
				{
					// Only a clause that parses replaces the current one. A failure leaves no
					// clause, and whether logic is used is decided at the end of description.
					ClauseParser cp = ClauseParser.getClauseParser();
					Clause[] localClause = new Clause [1];
					int[] localInt = new int[1];
					cp.setClause(ul, localClause, localInt);
					biggestID = localInt[0];
					clause = localClause[0];
				}
				catch (ParseException ex)
				{
					biggestID = -1;
					clause = null;
				}
				catch (TokenMgrError err)
				{
					biggestID = -1;
					clause = null;
				} 
			}

			if ( mv != null)
			{
				// The attribute can only turn visual matching on; "false" leaves the current
				// setting.
				boolean matchVisualboolean= new Boolean(mv).booleanValue();

				if ( matchVisualboolean )
				{
					setMatchVisual(matchVisualboolean);
				}
			}

			//we only care about children of description
			if (parsing)
			{
				ECLScreenDescriptor sd = null;

				// Inside a block only string children are collected, and other elements are
				// dropped. The block was already added when it started, and endElement gives it
				// its strings.
				if (mInBlock)
				{
					if (name.equalsIgnoreCase("string"))
					{
						ECLSDBlockString bs = new ECLSDBlockString();
						bs.Create(HT);
						blockStrings.addElement(bs);
					}
				}
				else if (name.equalsIgnoreCase("attrib"))
				{
					sd = new ECLSDAttrib();
				}
				else if (name.equalsIgnoreCase("oia"))
				{
					sd = new ECLSDOIA();
				}
				else if (name.equalsIgnoreCase("string"))
				{
					sd = new ECLSDString();
				}
				else if (name.equalsIgnoreCase("block"))
				{
					// The block is kept in a field because its strings are only known at its end
					// tag.
					sd = block = new ECLSDBlock();

					blockStrings = new Vector();

					mInBlock = true;
				}
				else if (name.equalsIgnoreCase("customreco"))
				{
					sd = new ECLSDCustom();
				}
				else if (name.equalsIgnoreCase("cursor"))
				{
					sd = new ECLSDCursor();
				}
				else if (name.equalsIgnoreCase("numfields"))
				{
					sd = new ECLSDFields();
				}
				else if (name.equalsIgnoreCase("numinputfields"))
				{
					sd = new ECLSDInputFields();
				}
				else if (name.equalsIgnoreCase("checksum"))
				{
					sd = new ECLSDChecksum();
				}
				else if (name.equalsIgnoreCase("condition"))
				{
					sd = new ECLSDCondition();
				}
				else if (name.equalsIgnoreCase("varupdate"))
				{
					sd = new ECLSDVarUpdate();
				}

				if (sd != null)
				{
					// parse and add the element
					sd.Create(HT);
					AddDescriptor(sd);
				}
			}
		}

		/**
		* End of element callback.
		*
		* @param   name The element name.
		*/
		protected void endElement(String name)
		{
			int i;
			// end the object
			if (name.equalsIgnoreCase("block"))
			{
				// The strings are set in document order.
				String[] ss = new String[blockStrings.size()];
				for (i = 0; i < blockStrings.size(); i++)
				{
					ss[i] = ((ECLSDBlockString) blockStrings.elementAt(i)).GetString();
				}

				block.SetStrings(ss);

				mInBlock = false;

				block = null;

				blockStrings = null;
			}
			//if the object is description, then we are done here.
			//check for correct values
			else if (name.equalsIgnoreCase("description"))
			{
				// The logic is kept only if the clause parsed and every id it uses is within the
				// descriptor count. For example, a clause that uses id 4 is dropped when only 3
				// descriptors exist, and that count includes the default OIA descriptor.
				if ((biggestID > 0) && (clause != null))
				{
					if (descriptors.size() < biggestID)
					{
						biggestID = -1;
						clause = null;
						uselogic = false;
					}
					else
					{
						uselogic = true;
					}
				}
				else
				{
					biggestID = -1;
					clause = null;
					uselogic = false;
				}

			}
		}
	}
	//end of class


	/**
	 * Sets the UseLogic string of the ECLScreenDesc.  The UseLogic string
	 * specifies logical relationships between the elements of the
	 * ScreenDesc, referring to them by identifier.
	 *
	 * @param ul the UseLogic string, or null to clear it.
	 * @return status of setting the string: <ul>
	 *  <li> USELOGIC_SUCCESS                 String was parsed OK and stored
	 *  <li> USELOGIC_BADSTRING               String was incorrect as specified
	 *  <li> USELOGIC_BADID                   String included an invalid element
	 * </ul>
	 */
	public int setUseLogic(String ul)
	{
		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(className, "setUseLogic", ul);
		}

		// 0 is USELOGIC_SUCCESS.
		int ret = 0;
		if (ul == null)
		{
			setClause(null, -1);
		}
		else
		{
			try
			{
				ClauseParser cp = ClauseParser.getClauseParser();
				Clause[] localClause = new Clause [1];
				int[] localInt = new int[1];
				cp.setClause(ul, localClause, localInt);
				int bid = localInt[0];
				Clause cl = localClause[0];
				// The ids in the clause may not exceed the current descriptor count. On any
				// failure the clause in use is left unchanged.
				if (descriptors.size() < bid)
				{
					ret = USELOGIC_BADID;
				}
				else
				{
					setClause(cl,bid);
				}
			}
			catch (ParseException ex)
			{
				ret = USELOGIC_BADSTRING;
			}
			catch (TokenMgrError err)
			{
				// A tokenizer error is reported as a bad string.
				ret = USELOGIC_BADSTRING;
			}
		}

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "setUseLogic", Integer.toString(ret));
		}

		return ret;
	}

	public void setClause(Clause c,
						  int bid)
	{
		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceEntry(className, "setClause", String.valueOf(c));
		}

		clause = c;
		uselogic = (clause != null);
		// A null clause always gives -1 and no logic, whatever bid is passed. This keeps uselogic
		// true only when a clause exists, which toString depends on.
		biggestID = (clause == null ? -1 : bid);

		if (DebugFlag.DEBUG && trace) {
			logRASObj.traceExit(className, "setClause", "");
		}

		return;
	}

	public Clause getClause()
	{
		return clause;
	}

	public int getBiggestID()
	{
		return biggestID;
	}

	public boolean useLogic()
	{
		return uselogic;
	}
}
