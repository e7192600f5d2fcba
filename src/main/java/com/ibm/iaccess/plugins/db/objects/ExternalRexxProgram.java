/*
 * Describes an external program that also names a member. It reuses the parent's schema and name
 * handling and adds the member in parentheses after the name, in both the display text and the SQL
 * text.
 */
package com.ibm.iaccess.plugins.db.objects;

import com.ibm.iaccess.Copyright;
import com.ibm.iaccess.plugins.db.DBEnvironment;
import com.ibm.iaccess.plugins.db.naming.SystemIdentifier;

import java.util.Objects;

/**
 * Object information for REXX program 
 * 
 */
@Copyright("Licensed Materials - Property of Example Corp.\n5733-XJ1\n(C) Copyright Example Corp. 2012, 2022.\nAll Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n")
class ExternalRexxProgram extends ExternalProgram {

	/**
	 * Optional member. When it is null, nothing is added to either qualified name.
	 */
	private SystemIdentifier member;
	
	/**
	 * Class constructor
	 * @param schema 
	 * @param name 
	 * @param member 
	 */
	public ExternalRexxProgram(SystemIdentifier schema, SystemIdentifier name, SystemIdentifier member) {
		super(schema, name);
		this.member = null;
		setMember(member);
	}

	public String getDisplayMember() {
		return Objects.isNull(member) ? "" : member.toDisplay();
	}
	
	public SystemIdentifier getMember() {
		return member;
	}
	
	public void setMember(SystemIdentifier member) {
		this.member = member;
	}

	@Override
	public String getProgramType() {
		return "*PGM"; //$NON-NLS-1$
	}

	@Override
	public String getQualfiedDisplayName(DBEnvironment environment) {
		// The parent formats the schema and name, and the member is added in SQL reference form.
		// For a member M the result is the parent's text followed by (M), with M as rendered by
		// toSqlObjectReference.
		return super.getQualfiedDisplayName(environment) + (Objects.nonNull(member) ? "(" + member.toSqlObjectReference() + ")" : "");
	}
	
	@Override
	public String getQualifiedNameForSQL(DBEnvironment environment) {
		return super.getQualifiedNameForSQL(environment) + (Objects.nonNull(member) ? "(" + member.toSqlObjectReference() + ")" : "");
	}
	
	@Override
	public String toString() {
		// Unlike the qualified names, this uses the member's own toString, and writes an empty
		// string for a null member.
		return super.toString() + " Member: " + (Objects.isNull(member) ? "" : member);
	}
}
