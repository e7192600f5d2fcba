package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.trace.ECLLogInterface;
import com.ibm.eNetwork.ECL.trace.ECLTrace;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.HODUtil.services.ras.DebugFlag;

import java.util.Vector;

public class ECLFieldList extends Vector implements ECLConstants {
	static final String copyright = "Licensed Materials - Property of Example Corp.\n" + "5648-D70\n" + "(C)Copyright Example Corp. 1996, 2004.  All Rights Reserved\n" + "US Government Users Restricted Rights - Use, duplication\n"
			+ "or disclosure restricted by GSA ADP Schedule Contract with\n" + "Example Corp.\n\n";

	private int Columns;

	private int Rows;

	private int Size; // Maximum plane size

	private int connType;

	private int vectorIndex;

	// The session this list belongs to
	private ECLSession session;

	// The Presentation Space of the current session
	private ECLPS ps;

	// The CodePage of the current session
	private CodePage aCodePage;

	private boolean DBCSsession = false;

	private int fieldFilter = 0;

	private boolean bFullUnicodeDSEnabled = false;

	protected char[] TextPlane = null;

	protected char[] RawTextPlane = null;

	protected char[] ColorPlane = null;

	protected char[] FieldPlane = null;

	protected char[] ExfieldPlane = null; // used for Extended Attributes

	protected char[] DBCSPlane = null;

	protected char[] GridPlane = null;

	protected String className = this.getClass().getName();

	protected static boolean trace = false;

	protected ECLLogInterface logRASObj = null;

	/**
	 * protected constructor for internal use only. It is important to note
	 * that an instance of ECLFieldList is a snap-shot of an ECLPS's fields at
	 * the time of its creation. Subsequent updates to the ECLPS are NOT
	 * reflected in previously created ECLFieldList objects.
	 * 
	 */
	protected ECLFieldList(int planes, ECLSession aSession, int filter) throws ECLErr {
		// The Vector starts with capacity for three fields per row and grows by 10; a 24-row PS
		// starts at 72.
		super(3 * aSession.GetPS().GetRows(), 10); // Initialize the Vector
		// obj.
		if (DebugFlag.DEBUG) {
			// Creates logRASObj before the trace entry below uses it; outside DEBUG it stays null.
			this.init_RAS(aSession);
			if (ECLFieldList.trace) {
				logRASObj.traceEntry(className, "ECLFieldList", aSession.toString());
			}
		}
		session = aSession;
		ps = session.GetPS();
		aCodePage = session.getCodePage();
		DBCSsession = aCodePage.IsDBCSsession();
		connType = aSession.GetConnType();
		Size = 0;
		fieldFilter = filter;
		bFullUnicodeDSEnabled = aCodePage.getFullUnicodeDSEnabled();
		// This runs last because it reads ps, fieldFilter and the DBCS flags set above. Size
		// starts at 0, so for any non-zero PS size the first copyPlanes sees a change and
		// allocates the planes.
		Refresh(planes); // Read the new set of plains correctly
		if (DebugFlag.DEBUG) {
			if (ECLFieldList.trace) {
				logRASObj.traceExit(className, "ECLFieldList", toString());
			}
		}
	}

	/**
	 * Arrays are reallocated only when the PS grows, so after a shrink they stay longer than Size,
	 * and every loop is bounded by Size rather than array length. Optional planes are created here
	 * only if their bit is requested now; copyPlanes allocates any that are still missing or short.
	 */
	private void initSize(int planes) {
		// Calculate the size of the arrays, Initialize TextPlane and
		// FieldPlane
		int oldSize = Size;
		// Columns, rows and size are read under the PS lock so that they describe the same screen.
		synchronized (ps) {
			Columns = ps.GetCols();
			Rows = ps.GetRows();
			Size = ps.GetSize();
		}

		/*
		 * The Field Plane and The Text Plane will be read on every refresh.
		 * Hence set the TextPlane and the FieldPlane only when the Size grows
		 * or on the first call.
		 */
		if (Size > oldSize) {
			/*
			 * The Field Plane returns a value for each position, 0 means no
			 * field beginning there. The extra cell FieldPlane[0] holds a
			 * synthetic attribute when position 1 has no attribute.
			 */

			TextPlane = new char[Size + 1];
			// There is one extra cell because index 0 holds the synthetic attribute and positions
			// run from 1 to Size.
			FieldPlane = new char[Size + 1];

			// check to see if the current attribute is requested
			// if so create the plane
			if ((planes & 2) == 2) {
				ColorPlane = new char[Size];
			}

			// check to see if the Extended attribute is requested
			// if so create the plane
			if ((planes & 0x20) == 32) {
				ExfieldPlane = new char[Size];
			}

			// check to see if the unicode plane is requested
			// if so create the plane
			if ((planes & 0x100) == 256) {
				RawTextPlane = new char[Size];
			}

			// DBCS and grid planes exist only for DBCS or full-Unicode sessions; copyPlanes reads
			// the grid plane only for DBCS.
			if (DBCSsession || bFullUnicodeDSEnabled) {
				DBCSPlane = new char[Size];
				GridPlane = new char[Size];
			}
		}
	}

	private void init_RAS(ECLSession aSession) {
		if (DebugFlag.DEBUG) {
			logRASObj = ECLTrace.CreateLog("Host Access Class Library", ECLSession.SESSION_TRACE_FIELDLIST, "Session" + aSession.GetName());
		}
	}

	/**
	 * Reloads the list with the latest fields from the Presentation Space.
	 * <p>
	 * Refresh will always return the latest updates from the Presentation Space
	 * synchronously.
	 * <p>
	 * There could be errors from the Presentation Space and hence this method
	 * could throw a ECLErr exception.
	 */
	public void Refresh() throws ECLErr {
		// The text and field planes are read on every refresh whatever bits are set, so 1 reads
		// just those.
		Refresh(1);
	}

	/**
	 * A simplified version of Refresh to avoid any Exceptions from being thrown
	 * to the user
	 */
	public void refresh() {
		try {
			// Requests every plane. The list is cleared before the planes are read, so a failure
			// in the PS can leave it empty.
			Refresh(319);
		} catch (ECLErr e) {
			if (DebugFlag.DEBUG) {
				logRASObj.logException(className + ".refresh", e);
			}
		}
	}

	/**
	 * Reloads the contents of the list with the latest fields from the
	 * Presentation Space synchronously. Planes represents a bit map of set of
	 * planes to be read for each Field.
	 */
	public void Refresh(int planes) throws ECLErr {
		if (DebugFlag.DEBUG) {
			if (ECLFieldList.trace) {
				logRASObj.traceEntry(className, "Refresh", String.valueOf(planes));
			}
		}
		// 319 is 0x13F, every plane bit from 0x1 to 0x20 plus 0x100. The check only bounds the
		// value, so other bits below 319 are accepted and ignored.
		if ((planes == 0) || (planes > 319)) {
			throw new ECLErr(className + ":0", "ECL0010", "1", String.valueOf(planes));
		}

		int FieldCount = 0, spos = 0, epos = 0;

		// Remove all elements from the current FieldList.
		super.removeAllElements();
		/*
		 * Since CopyPlanes modifies the FieldPlane and TextPlane array,
		 * synchronize this with the calling ECLPS instance.
		 */
		synchronized (ps) {
			// Make a copy of all planes required by the user.
			copyPlanes(planes);
			// Count the attribute bytes to size the list. Fields with zero
			// length are only returned when no field filter is set. This
			// includes the 0th attribute which is synthetic.

			for (spos = 1; spos <= Size; spos++) {
				if (FieldPlane[spos] != 0)
					FieldCount++;
			}

			// check if the first position did not contain any attributes
			if (FieldPlane[1] == 0) {
				// When position 1 holds no attribute, the text before the first attribute
				// continues the field begun by the last attribute on the screen, so FieldPlane[0]
				// borrows that attribute. Example: with Size 1920 and attributes at 100 and 500,
				// FieldPlane[0] takes the value at 500 and the synthetic field covers 1 to 99.
				for (epos = Size; (epos > 0) && (FieldPlane[epos] == 0); epos--)
					;
				// With no attribute anywhere, epos stops at 0, and FieldPlane[0] still holds the 0
				// that copyPlanes wrote there.
				if (FieldPlane[epos] == 0)
					FieldPlane[0] = '\u00c0'; // synthetic protected attribute
				else
					FieldPlane[0] = FieldPlane[epos];
				FieldCount++;
				// Starting at 0 makes the borrowed attribute open the first field.
				spos = 0;
			} else {
				spos = 1;
			}

			// Increase capacity if needed before adding elements
			ensureCapacity(FieldCount);

			// Each attribute starts a field that runs up to the cell before the next attribute.
			// The last field ends at Size and does not wrap. Example: with Size 80 and attributes
			// at 10 and 20, the fields are 11 to 19 (length 9) and 21 to 80 (length 60).
			while (spos <= Size) {
				if (FieldPlane[spos] == 0) {
					spos++;
					continue;
				}

				// find the next attribute byte, which ends this field
				for (epos = spos + 1; (epos <= Size) && (FieldPlane[epos] == 0); epos++)
					;

				ECLField fl = new ECLField(ps, TextPlane, RawTextPlane, ColorPlane, ExfieldPlane, DBCSPlane, GridPlane);
				fl.SesType = connType;
				fl.setFieldAttribute(FieldPlane[spos]);

				/*
				 * If the next attribute directly follows this one, the field
				 * is of zero length - these are attribute bytes that are not
				 * backed by any text.
				 */

				if (epos != spos + 1) {
					fl.StartPos = (spos + 1);
					fl.EndPos = (epos - 1);
					fl.FieldLen = fl.EndPos - fl.StartPos + 1;
				} else {
					// A zero-length field reports its attribute position as both its start and its
					// end.
					fl.StartPos = spos;
					fl.EndPos = spos;
					fl.FieldLen = 0;
				}

				fl.StartRow = ps.ConvertPosToRow(fl.StartPos);
				fl.StartCol = ps.ConvertPosToCol(fl.StartPos);

				fl.EndRow = ps.ConvertPosToRow(fl.EndPos);
				fl.EndCol = ps.ConvertPosToCol(fl.EndPos);

				// Zero-length fields are skipped when a field filter is set
				if ((fl.FieldLen != 0) || (fieldFilter == 0)) {
					super.addElement(fl);
				}

				// When no later attribute exists, epos is Size + 1, which ends the loop.
				spos = epos;
			}
		} // end of synchronized(ps)
		if (DebugFlag.DEBUG) {
			if (ECLFieldList.trace) {
				logRASObj.traceExit(className, "Refresh", "");
			}
		}
	}

	/**
	 * Returns the number of fields in this list.
	 */
	public int GetFieldCount() {
		if (DebugFlag.DEBUG) {
			if (ECLFieldList.trace) {
				logRASObj.traceEntry(className, "Refresh", "");
				logRASObj.traceExit(className, "Refresh", String.valueOf(elementCount));
			}
		}
		// elementCount is the Vector's own element count, so this equals size().
		return elementCount;
	}

	/**
	 * Returns the first field in this list whose attribute matches the
	 * specified setting. A logical OR of attributes can specify multiple
	 * attributes of interest.
	 */
	public ECLField GetFirstField(int attr) {
		if (DebugFlag.DEBUG) {
			if (ECLFieldList.trace) {
				logRASObj.traceEntry(className, "GetFirstField", "0x" + Integer.toHexString(attr));
			}
		}
		ECLField field = locateField(attr, null);
		if (DebugFlag.DEBUG) {
			if (ECLFieldList.trace) {
				logRASObj.traceExit(className, "GetFirstField", String.valueOf(field));
			}
		}
		return field;
	}

	/**
	 * Returns the first field of the fieldlist.
	 */
	public ECLField GetFirstField() {
		return GetFirstField(0);
	}

	/**
	 * Searches the list and finds the next field that occurs after the specified
	 * field and matches the specified attributes. The search stops at the end
	 * of the list. A logical OR of attributes can specify multiple attributes
	 * of interest.
	 * 
	 * @see ECLField
	 */
	public ECLField GetNextField(ECLField afterThis, int attr) {
		if (DebugFlag.DEBUG) {
			if (ECLFieldList.trace) {
				logRASObj.traceEntry(className, "GetNextField", afterThis.toString() + ", 0x" + Integer.toHexString(attr));
			}
		}
		ECLField field = locateField(attr, afterThis);
		if (DebugFlag.DEBUG) {
			if (ECLFieldList.trace) {
				logRASObj.traceExit(className, "GetNextField", String.valueOf(field));
			}
		}
		return field;
	}

	/**
	 * Searches the list and finds the next field that occurs after the specified
	 * field. The search stops at the end of the list.
	 * 
	 * @see ECLField
	 */
	public ECLField GetNextField(ECLField afterThis) {
		return GetNextField(afterThis, 0);
	}

	/**
	 * Searches through the list to locate a field in which the cursor can be
	 * placed at the specified linear position. In other words, find a field
	 * that occurs sometime before or while crossing the specified position.
	 */
	public ECLField FindField(int pos) throws ECLErr {
		if (DebugFlag.DEBUG) {
			if (ECLFieldList.trace) {
				logRASObj.traceEntry(className, "FindField", String.valueOf(pos));
			}
		}
		ECLField result = null;
		// Positions are 1-based and include the PS size. Anything else throws ECLErr rather than
		// returning null.
		if ((pos >= 1) && (pos <= ps.GetSize())) {
			result = getField(pos);
		} else {
			throw new ECLErr(className + ":1", "ECL0010", "1", String.valueOf(pos));
		}
		if (DebugFlag.DEBUG) {
			if (ECLFieldList.trace) {
				logRASObj.traceExit(className, "FindField", result.toString());
			}
		}
		return result;
	}

	/**
	 * Searches through the list to locate a field in which the cursor can be
	 * placed at the specified row and col. In other words, find a field that
	 * occurs sometime before or while crossing the specified position.
	 */
	public ECLField FindField(int row, int col) throws ECLErr {
		if (DebugFlag.DEBUG) {
			if (ECLFieldList.trace) {
				logRASObj.traceEntry(className, "FindField", String.valueOf(row) + ", " + String.valueOf(col));
			}
		}
		ECLField field = FindField(ps.ConvertRowColToPos(row, col));
		if (DebugFlag.DEBUG) {
			if (ECLFieldList.trace) {
				logRASObj.traceExit(className, "FindField", field.toString());
			}
		}
		return field;
	}

	/**
	 * Searches through the list to find the occurrence of search string in
	 * either forward or reverse directions. The field containing the first
	 * occurrence is returned as a ECLField.
	 */
	public ECLField FindField(String text, int direction) throws ECLErr {
		if (DebugFlag.DEBUG) {
			if (ECLFieldList.trace) {
				logRASObj.traceEntry(className, "FindField", text + ", 0x" + Integer.toHexString(direction));
			}
		}
		ECLField field;
		// Direction 1 starts the search at position 1; any other value starts at the last
		// position.
		if (direction == 1) {
			field = FindField(text, 1, direction);
		} else {
			field = FindField(text, ps.GetSize(), direction);
		}
		if (DebugFlag.DEBUG) {
			if (ECLFieldList.trace) {
				logRASObj.traceExit(className, "FindField", String.valueOf(field));
			}
		}
		return field;
	}

	/**
	 * Searches through the list to find the occurrence of search string in
	 * either forward or reverse directions starting from the specified
	 * position. The field containing the first occurrence is returned as a
	 * ECLField.
	 */
	public ECLField FindField(String text, int pos, int direction) throws ECLErr {
		if (DebugFlag.DEBUG) {
			if (ECLFieldList.trace) {
				logRASObj.traceEntry(className, "FindField", text + ", " + String.valueOf(pos) + ", 0x" + Integer.toHexString(direction));
			}
		}
		ECLField result = null;
		// Searches the TextPlane copied at the last refresh, not the live PS. A result of 0 is
		// taken as not found and leaves the result null.
		int fieldPos = ps.searchPlane(TextPlane, text, pos, direction, 0, false);

		if (fieldPos != 0) {
			result = FindField(fieldPos);
		}

		if (DebugFlag.DEBUG) {
			if (ECLFieldList.trace) {
				logRASObj.traceExit(className, "FindField", String.valueOf(result));
			}
		}
		return result;
	}

	/**
	 * Searches through the list to find the occurrence of search string in
	 * either forward or reverse directions starting from the specified position
	 * in the PS. The field containing the first occurrence is returned as a
	 * ECLField.
	 */
	public ECLField FindField(String text, int row, int col, int direction) throws ECLErr {
		if (DebugFlag.DEBUG) {
			if (ECLFieldList.trace) {
				logRASObj.traceEntry(className, "FindField", text + ", " + String.valueOf(row) + ", " + String.valueOf(col) + ", 0x" + Integer.toHexString(direction));
			}
		}
		ECLField field = FindField(text, ps.ConvertRowColToPos(row, col), direction);
		if (DebugFlag.DEBUG) {
			if (ECLFieldList.trace) {
				logRASObj.traceExit(className, "FindField", String.valueOf(field));
			}
		}
		return field;
	}

	/**
	 * Find a field for the specified position. The field list must hold the
	 * fields in sequential order from top left to bottom right. A position
	 * before the start of the first field belongs to the last field.
	 */
	protected ECLField getField(int sba) {
		if (DebugFlag.DEBUG) {
			if (traceLevel >= 2) {
				logRASObj.traceEntry(className, "getField", String.valueOf(sba));
			}
		}
		ECLField retField = null;
		// An empty list, or an sba above the PS size, returns null.
		if (!isEmpty() && (sba <= ps.GetSize())) {
			// Note that the entries in the vector are in sequential order
			// The following does not work if the list is not complete!
			for (int i = 0; i < elementCount; i++) {
				retField = (ECLField) super.elementAt(i);
				if (sba < retField.getStartFieldPos()) {
					// Returns the field before the first one whose start lies past sba. At index 0
					// the modulo wraps to the last element, and a position past every start also
					// leaves the last element. Example: with starts at 1, 100 and 500, sba 50
					// gives the field at 1 and sba 600 gives the field at 500.
					retField = (ECLField) super.elementAt((i - 1 + elementCount) % elementCount);
					break;
				}
			}
		}
		if (DebugFlag.DEBUG) {
			if (traceLevel >= 2) {
				logRASObj.traceExit(className, "getField", retField.toString());
			}
		}
		return retField;
	}

	private static int traceLevel = 0;

	/**
	 * Set the trace level.
	 */
	public static void setTraceLevel(Integer Level) {
		// Takes effect only when DebugFlag.DEBUG is set. The level is static, so it applies to
		// every list: level 1 enables method tracing, and level 2 also traces getField.
		if (DebugFlag.DEBUG) {
			traceLevel = Level.intValue();
			trace = (traceLevel >= 1) ? true : false;
		}
	}

	public static Integer getTraceLevel() {
		return new Integer(traceLevel);
	}

	private void copyPlanes(int planes) throws ECLErr {
		// Planes are resized only when the PS size differs from the size at the last refresh.
		if (Size != ps.GetSize()) {
			initSize(planes);
		}

		// check to see if the current attribute plane is needed
		if ((planes & 2) == 2) {
			if (ColorPlane == null || ColorPlane.length < Size) {
				ColorPlane = new char[Size];
			}
			ps.GetScreen(ColorPlane, Size, 1, Size, 2);
		}

		// check to see if the exended attribute plane is needed
		if ((planes & 0x20) == 32) {
			if (ExfieldPlane == null || ExfieldPlane.length < Size) {
				ExfieldPlane = new char[Size];
			}
			ps.GetScreen(ExfieldPlane, Size, 1, Size, 32);
		}

		// check to see if the unicode plane is needed
		if ((planes & 0x100) == 256) {
			if (RawTextPlane == null || RawTextPlane.length < Size) {
				RawTextPlane = new char[Size];
			}
			ps.GetScreen(RawTextPlane, Size, 1, Size, 256);
		}

		ps.GetScreen(TextPlane, Size + 1, 1, Size, 1);
		char[] tempFieldPlane = new char[Size];
		{
			ps.GetScreen(tempFieldPlane, Size, 1, Size, 16);
			// Shifting by one makes FieldPlane[p] the attribute at 1-based position p. Clearing
			// slot 0 drops the synthetic value from the previous refresh, and the attribute-free
			// check in Refresh depends on that.
			System.arraycopy(tempFieldPlane, 0, FieldPlane, 1, Size);
			FieldPlane[0] = 0;
		}

		if (DBCSsession || bFullUnicodeDSEnabled) {
			// Read the DBCS Plane also
			ps.GetScreen(DBCSPlane, Size, 1, Size, 4);
			if (DBCSsession) // read this plane only for a DBCS session
			{
				// Read the Grid Plane also
				ps.GetScreen(GridPlane, Size, 1, Size, 8);
			}
		}
	}

	private ECLField locateField(int attr, ECLField afterThis) {
		ECLField result = null;

		boolean done = false;
		int index = 0;
		if (afterThis != null) {
			index = this.indexOf(afterThis);
			// afterThis is found with indexOf, so a field that is not in this list, or the last
			// one, yields null. The search only moves forward and never wraps.
			if ((index == -1) || (index + 1 >= elementCount)) {
				return result;
			}
			index++;
		}

		while (!done) {
			try {
				ECLField aField = (ECLField) elementAt(index);
				if (matchAttributes(aField, attr)) {
					result = aField;
					done = true;
				} else if (index + 1 < elementCount) {
					// try th next field
					index++;
				} else {
					// at this point was no matching field
					done = true;
				}
			} catch (Exception e) {
				// On an empty list elementAt(0) throws, which ends the search with null.
				done = true;
			}
		}

		return result;
	}

	/**
	 * An attr of 0 matches every field. Each test has a low bit and a partner 256 times larger
	 * that requests the opposite; when both are set, only the low bit applies. Example: 0x2001
	 * selects modified, unprotected fields. Bits 0x4 and 0x8 are not tested.
	 */
	private boolean matchAttributes(ECLField f, int attr) {
		if (attr == 0)
			return true;
		boolean matches = true;

		// validate modified attribute
		if ((attr & 1) == 1) {
			matches &= f.IsModified();
		} else if ((attr & 0x100) == 256) {
			matches &= !f.IsModified();
		}

		// validate alpha only attribute
		if ((attr & 2) == 2) {
			matches &= !f.IsNumeric();
		} else if ((attr & 0x200) == 512) {
			matches &= f.IsNumeric();
		}

		// validate Intensity attribute
		if ((attr & 0x10) == 16) {
			matches &= f.IsHighIntensity();
		} else if ((attr & 0x1000) == 4096) {
			matches &= !f.IsHighIntensity();
		}

		// validate Protected attribute
		if ((attr & 0x20) == 32) {
			matches &= f.IsProtected();
		} else if ((attr & 0x2000) == 8192) {
			matches &= !f.IsProtected();
		}

		// validate visible attribute
		if ((attr & 0x40) == 64) {
			matches &= f.IsDisplay();
		} else if ((attr & 0x4000) == 16384) {
			matches &= !f.IsDisplay();
		}

		// validate pen detect attribute
		if ((attr & 0x80) == 128) {
			matches &= f.IsPenDetectable();
		} else if ((attr & 0x8000) == 32768) {
			matches &= !f.IsPenDetectable();
		}

		return matches;
	}
}
