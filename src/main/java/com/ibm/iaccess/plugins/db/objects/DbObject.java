package com.ibm.iaccess.plugins.db.objects;

import com.ibm.iaccess.base.exception.AcsException;
import com.ibm.iaccess.mri.current.AcsMriKeys_db;
import com.ibm.iaccess.plugins.db.DBEnvironment;
import com.ibm.iaccess.plugins.db.Utils;
import com.ibm.iaccess.plugins.db.naming.NameException;
import com.ibm.iaccess.plugins.db.naming.NameTools;
import com.ibm.iaccess.plugins.db.naming.SQLIdentifier;
import com.ibm.iaccess.plugins.db.naming.SystemIdentifier;
import com.ibm.iaccess.plugins.db.utils.NotFoundException;
import com.ibm.iaccess.plugins.db.utils.Script;
import com.ibm.iaccess.plugins.db.utils.ScriptOperation;

import java.awt.Component;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;

/**
 * An object of the database: its SQL and system names and schemas, its type code (as the catalog
 * writes it, such as TB, IX, FU) and its catalog attributes.
 */
public class DbObject {

	/** A new object is in CREATE state until it exists in the database. */
	public enum State {
		CREATE, EXISTING
	}

	public enum DeleteOption {
		CASCADE, RESTRICT
	}

	public enum DropOption {
		CASCADE, RESTRICT
	}

	/** An object that can be deleted. */
	public interface Deletable {
		ScriptOperation getDeleteOperation(DBEnvironment environment, DeleteOption... deleteOptions);

		boolean delete(Component component, DBEnvironment environment, DeleteOption... deleteOptions) throws AcsException, SQLException;
	}

	/** An object that is deleted with an SQL DROP statement. */
	public interface DeletableViaDrop {
		String getQualifiedNameForDrop(DBEnvironment env);

		boolean isDropOptionSupported(DropOption dropOption);
	}

	protected SQLIdentifier m_name;
	protected SQLIdentifier m_schema;
	protected SystemIdentifier m_systemName;
	protected SystemIdentifier m_systemSchema;
	protected String m_type = ""; //$NON-NLS-1$
	protected String m_text = ""; //$NON-NLS-1$
	protected String m_owner = ""; //$NON-NLS-1$
	protected String m_lastChanged = ""; //$NON-NLS-1$
	protected int m_asp = 0;

	public DbObject(SQLIdentifier name, SQLIdentifier schema, SystemIdentifier systemName, SystemIdentifier systemSchema) {
		m_name = name;
		m_schema = schema;
		m_systemName = systemName;
		m_systemSchema = systemSchema;
	}

	public static String getIconPath(String type) {
		return "mrm_resources/icons/" + type.trim().toLowerCase().replace(' ', '_') + "_16.gif"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	public String getIconPath() {
		return getIconPath(getType());
	}

	public SQLIdentifier getName() {
		return m_name;
	}

	public void setName(SQLIdentifier name) {
		m_name = name;
	}

	public SQLIdentifier getSchema() {
		return m_schema;
	}

	public void setSchema(SQLIdentifier schema) {
		m_schema = schema;
	}

	public SystemIdentifier getSystemName() {
		return m_systemName;
	}

	public SystemIdentifier getSystemSchema() {
		return m_systemSchema;
	}

	public void setSystemSchema(SystemIdentifier systemSchema) {
		m_systemSchema = systemSchema;
	}

	public String getType() {
		return m_type;
	}

	/** The kind of object as SQL statements name it (LABEL ON TABLE, CREATE TYPE, ...). */
	public String getSqlType() {
		switch (m_type.trim()) {
		case "IX": return "INDEX"; //$NON-NLS-1$ //$NON-NLS-2$
		case "DISTINCTTYPE": //$NON-NLS-1$
		case "ARRAYTYPE": return "TYPE"; //$NON-NLS-1$ //$NON-NLS-2$
		case "FU": return "FUNCTION"; //$NON-NLS-1$ //$NON-NLS-2$
		case "PR": return "PROCEDURE"; //$NON-NLS-1$ //$NON-NLS-2$
		case "SEQUENCE": return "SEQUENCE"; //$NON-NLS-1$ //$NON-NLS-2$
		case "AL": return "ALIAS"; //$NON-NLS-1$ //$NON-NLS-2$
		case "SCHEMA": return "SCHEMA"; //$NON-NLS-1$ //$NON-NLS-2$
		default: return "TABLE"; //$NON-NLS-1$
		}
	}

	public String getDisplayType() {
		return m_type;
	}

	public String getText() {
		return m_text;
	}

	/** Catalog text is padded with blanks; they are dropped. */
	public void setText(String text) {
		m_text = Objects.isNull(text) ? "" : text.stripTrailing(); //$NON-NLS-1$
	}

	public String getOwner() {
		return m_owner;
	}

	public void setOwner(String owner) {
		m_owner = Objects.isNull(owner) ? "" : owner.trim(); //$NON-NLS-1$
	}

	public void setLastChanged(String lastChanged) {
		m_lastChanged = lastChanged;
	}

	public int getAsp() {
		return m_asp;
	}

	public void setAsp(int asp) {
		m_asp = asp;
	}

	public String getDisplayName() {
		return getDisplayName(1);
	}

	/**
	 * @param parts 1 for the name alone, 2 for schema and name
	 */
	protected String getDisplayName(int parts) {
		String name = NameTools.toDisplay(Objects.nonNull(m_name) ? m_name : m_systemName);
		return parts > 1 && Objects.nonNull(m_schema) ? m_schema.toDisplay() + "." + name : name; //$NON-NLS-1$
	}

	public String getDisplaySchema() {
		return NameTools.toDisplay(Objects.nonNull(m_schema) ? m_schema : m_systemSchema);
	}

	public String getQualifiedDisplayName(DBEnvironment env) {
		return NameTools.formatObjectNameForDisplay(Objects.nonNull(m_name) ? m_name : m_systemName,
				Objects.nonNull(m_schema) ? m_schema : m_systemSchema, env);
	}

	public String getQualifiedNameForSQL(DBEnvironment env) {
		return NameTools.formatObjectNameForSQL(Objects.nonNull(m_name) ? m_name : m_systemName,
				Objects.nonNull(m_schema) ? m_schema : m_systemSchema, env);
	}

	/** LABEL ON for this object's text. */
	public ScriptOperation getLabelOnOperation(DBEnvironment env) {
		return getLabelOnOperation(getQualifiedNameForSQL(env), getSqlType(), env);
	}

	/**
	 * LABEL ON kind label IS 'text'
	 * @param label the object as the statement names it
	 * @param kind the object kind as the statement names it
	 */
	public ScriptOperation getLabelOnOperation(String label, String kind, DBEnvironment env) {
		return new ScriptOperation(0, Script.OperationType.SQL,
				"LABEL ON " + kind + " " + label + " IS '" + m_text.replace("'", "''") + "'", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				Utils.mri(AcsMriKeys_db.SETTING_TEXT_FOR, getQualifiedDisplayName(env)));
	}

	/**
	 * Reads the object's text again from the catalog. Files (tables, views, indexes) are looked up
	 * in QSYS.QADBXFIL; other kinds override this.
	 */
	public void retrieveData(DBEnvironment environment) throws NotFoundException, NameException, SQLException {
		try (PreparedStatement ps = environment.getConnection().prepareStatement(
				"SELECT DBXTXT FROM QSYS" + environment.getSeparator() + "QADBXFIL WHERE DBXFIL = ? AND DBXLIB = ?")) { //$NON-NLS-1$ //$NON-NLS-2$
			ps.setString(1, NameTools.toDisplay(m_systemName));
			ps.setString(2, NameTools.toDisplay(m_systemSchema));
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					throw new NotFoundException(this, environment);
				}
				setText(rs.getString(1));
			}
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof DbObject)) {
			return false;
		}
		DbObject o = (DbObject) obj;
		return m_type.equals(o.m_type) && Objects.equals(m_name, o.m_name) && Objects.equals(m_schema, o.m_schema)
				&& Objects.equals(m_systemName, o.m_systemName) && Objects.equals(m_systemSchema, o.m_systemSchema);
	}

	@Override
	public int hashCode() {
		return Objects.hash(m_type, m_name, m_schema, m_systemName, m_systemSchema);
	}

	@Override
	public String toString() {
		return m_type + " " + getDisplaySchema() + "." + getDisplayName(); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
