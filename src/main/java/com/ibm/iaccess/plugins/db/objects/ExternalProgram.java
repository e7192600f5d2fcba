package com.ibm.iaccess.plugins.db.objects;

import com.ibm.iaccess.Copyright;
import com.ibm.iaccess.plugins.db.Constants;
import com.ibm.iaccess.plugins.db.DBEnvironment;
import com.ibm.iaccess.plugins.db.naming.NameConstants;
import com.ibm.iaccess.plugins.db.naming.NameTools;
import com.ibm.iaccess.plugins.db.naming.SystemIdentifier;

import java.util.Objects;

/**
 * Fields common to external program. External programs are 
 * CLLE, CLP, SRVPGM, PGM, REXX.
 * 
 */
@Copyright("Licensed Materials - Property of Example Corp.\n5733-XJ1\n(C) Copyright Example Corp. 2012, 2022.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n")
class ExternalProgram extends ProgramInfo implements Constants {

	/**
	 * Schema Name of the external program
	 */
	protected SystemIdentifier schema;
	
	/**
	 * system name of the external program
	 */
	protected SystemIdentifier name;
	
	/**
	 * Constructor for the external program
	 * @param schema 
	 * @param name 
	 */
	public ExternalProgram(SystemIdentifier schema, SystemIdentifier name) {
		// Null is allowed for both the schema and the name. Display methods and toString then show
		// empty strings.
		this.schema = null;
		this.name = null;
		setSchema(schema);
		setName(name);
	}

	public String getDisplaySchema() {
		return Objects.isNull(schema) ? "" : schema.toDisplay();
	}

	@Override
	public String getDisplayName() {
		return Objects.isNull(name) ? "" : name.toDisplay();
	}
	
	public SystemIdentifier getSchema() {
		// *LIBL is returned as null so callers treat the program as unqualified. Other schemas are
		// returned as stored. A null schema is returned as null.
		return NameConstants.STARLIBL.equals(schema) ? null : schema;
	}

	public SystemIdentifier getName() {
		return name;
	}
	
	public void setSchema(SystemIdentifier schema) {
		this.schema = schema;
	}

	public void setName(SystemIdentifier name) {
		this.name = name;
	}

	@Override
	public String getProgramType() {
		// Program objects use *PGM. Service programs override this with *SRVPGM.
		return "*PGM"; //$NON-NLS-1$
	}

	@Override
	public String getQualfiedDisplayName(DBEnvironment environment) {
		// Unlike the SQL form, the display form keeps *LIBL as the schema.
		return NameTools.formatObjectNameForDisplay(name, schema, environment);
	}
	
	@Override
	public String getQualifiedNameForSQL(DBEnvironment environment) {
		//don't send *LIBL - or the database will get confused when this object is inline
		return NameTools.formatObjectNameForSQL(name, NameConstants.STARLIBL.equals(schema) ? null : schema, environment);
	}
	
	@Override
	public String toString() {
		// Null-safe, so a partly built object can still be logged.
		return "Program Information: " 
				+ getProgramType() 
				+ " Schema: " 
				+ (Objects.isNull(schema) ? "" : schema.toDisplay())
				+ " Name: " 
				+ (Objects.isNull(name) ? "" : name.toDisplay());
	}
}
