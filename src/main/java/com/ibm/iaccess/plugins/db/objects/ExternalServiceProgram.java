/*
 * Describes a service program entry: the parent's schema and name plus an optional entry point
 * name, reported as *SRVPGM. The parent builds each display and SQL name, and this class then adds
 * the entry point in parentheses.
 */
package com.ibm.iaccess.plugins.db.objects;

import com.ibm.iaccess.Copyright;
import com.ibm.iaccess.plugins.db.DBEnvironment;
import com.ibm.iaccess.plugins.db.naming.SystemIdentifier;

import java.util.Objects;

/**
 * Object information for Service program.
 * 
 */
@Copyright("Licensed Materials - Property of Example Corp.\n5733-XJ1\n(C) Copyright Example Corp. 2012, 2022.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n")
class ExternalServiceProgram extends ExternalProgram {

	/**
	 * Stored as given, without trimming or quoting. Null means there is no entry point.
	 */
	private String entryPointName;
	
	/**
	 * Class constructor
	 * @param schema 
	 * @param name 
	 * @param entryPointName 
	 */
	public ExternalServiceProgram(SystemIdentifier schema, SystemIdentifier name, String entryPointName) {
		super(schema, name);
		this.entryPointName = null;
		setEntryPointName(entryPointName);
	}

	public String getEntryPointName() {
		return entryPointName;
	}

	public void setEntryPointName(String entryPointName) {
		this.entryPointName = entryPointName;
	}

	@Override
	public String getProgramType() {
		return "*SRVPGM"; //$NON-NLS-1$
	}

	@Override
	public String getDisplayName() {
		// A null name gives an empty string even when an entry point is set, because the whole
		// concatenation sits in the else branch. Name PGM1 with entry point E gives PGM1(E).
		return Objects.isNull(name) ? "" : name.toDisplay() + (Objects.nonNull(entryPointName) ? "(" + entryPointName + ")" : "");
	}
	
	@Override
	public String getQualfiedDisplayName(DBEnvironment environment) {
		return super.getQualfiedDisplayName(environment) + (Objects.nonNull(entryPointName) ? "(" + entryPointName + ")" : "");
	}
	
	@Override
	public String getQualifiedNameForSQL(DBEnvironment environment) {
		// The entry point goes into the SQL text unchanged, after the parent has dropped a *LIBL
		// schema.
		return super.getQualifiedNameForSQL(environment) + (Objects.nonNull(entryPointName) ? "(" + entryPointName + ")" : "");
	}
	
	@Override
	public String toString() {
		return super.toString() + " Entry point: " + (Objects.isNull(entryPointName) ? "" : entryPointName);
	}
}
