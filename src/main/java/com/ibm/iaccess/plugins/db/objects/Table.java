/*
 * Holds a table's object type along with whether it is partitioned and its temporal type; both are
 * set after construction and start as not partitioned and NONE. TEMPORAL_TYPE turns the
 * one-character catalog code into a constant.
 */
package com.ibm.iaccess.plugins.db.objects;

import com.ibm.iaccess.plugins.db.naming.SQLIdentifier;
import com.ibm.iaccess.plugins.db.naming.SystemIdentifier;

/**
 * A table (TB), physical file (PF) or materialized query table (MQ).
 */
public class Table extends DbObject {

	/** The temporal type, as the DBXTMPTYP column of QSYS.QADBXFIL writes it. */
	public enum TEMPORAL_TYPE {
		NONE('N'), SYSTEM_PERIOD('S'), HISTORY('H');

		private final char m_char;

		TEMPORAL_TYPE(char c) {
			m_char = c;
		}

		/**
		 * Searches the three constants for the code, so 'H' gives HISTORY; a character that
		 * matches none, such as 'X', falls back to NONE instead of null, so callers need no null
		 * check.
		 */
		public static TEMPORAL_TYPE whatType(char c) {
			for (TEMPORAL_TYPE t : values()) {
				if (t.m_char == c) {
					return t;
				}
			}
			return NONE;
		}
	}

	private boolean m_partitioned = false;
	private TEMPORAL_TYPE m_temporalType = TEMPORAL_TYPE.NONE;

	protected Table(SQLIdentifier name, SQLIdentifier schema, SystemIdentifier systemName, SystemIdentifier systemSchema, String type) {
		super(name, schema, systemName, systemSchema);
		// The type string is stored as given and is not checked against TB, PF or MQ.
		m_type = type;
	}

	public void setPartitioned(boolean partitioned) {
		m_partitioned = partitioned;
	}

	public boolean isPartitioned() {
		return m_partitioned;
	}

	public void setTemporalType(TEMPORAL_TYPE temporalType) {
		m_temporalType = temporalType;
	}

	public TEMPORAL_TYPE getTemporalType() {
		return m_temporalType;
	}
}
