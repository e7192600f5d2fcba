package com.ibm.iaccess.plugins.db.utils;

import com.ibm.iaccess.plugins.db.DBEnvironment;
import com.ibm.iaccess.plugins.db.Schema;
import com.ibm.iaccess.plugins.db.naming.SQLIdentifier;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

/**
 * What the object tree shows: the kinds of objects, the schemas (a filter or a list), a name
 * filter, the order, and the method to call when the selection changes.
 */
public class AuimlTreeBeanOptions {
	/** Kinds of objects the tree can hold; CATALOG_VIEWS adds the SYS* and QIDCT* files. */
	public enum Include {
		TABLES, VIEWS, INDEXES, ALIASES, CONSTRAINTS, FUNCTIONS, PROCEDURES, TYPES, SQL_PACKAGES, SQL_TRIGGERS,
		NATIVE_TRIGGERS, SEQUENCES, GLOBAL_VARIABLES, XSR_OBJECTS, TEXT_INDEXES, ROW_PERMISSIONS, COLUMN_MASKS, CATALOG_VIEWS
	}

	private final DBEnvironment m_env;
	private final EnumSet<Include> m_includes = EnumSet.noneOf(Include.class);
	private SQLIdentifier m_schemaFilter = null;
	private SQLIdentifier m_nameFilter = null;
	private List<Schema> m_schemaList = null;
	private boolean m_sortList = false;
	private boolean m_tablesFolders = false;
	private Object m_selectionTarget = null;
	private String m_selectionMethod = null;

	public AuimlTreeBeanOptions(DBEnvironment env, Include... includes) {
		m_env = env;
		m_includes.addAll(Arrays.asList(includes));
	}

	/** A schema name, or a pattern with '*' or '%'; it takes the place of the schema list. */
	public void setSchemaFilter(SQLIdentifier schemaFilter) {
		m_schemaFilter = schemaFilter;
	}

	public SQLIdentifier getSchemaFilter() {
		return m_schemaFilter;
	}

	/** An object name, or a pattern with '*' or '%', for tables, views and indexes. */
	public void setNameFilter(SQLIdentifier nameFilter) {
		m_nameFilter = nameFilter;
	}

	public SQLIdentifier getNameFilter() {
		return m_nameFilter;
	}

	public void setSchemaList(List<Schema> schemaList) {
		m_schemaList = schemaList;
	}

	public List<Schema> getSchemaList() {
		return m_schemaList;
	}

	/** Takes the schemas that the user chose in Select Schemas. */
	public void setSchemaListToUserSchemaList() {
		try {
			m_schemaList = new SchemaListManager(m_env).getUserSchemaList();
		} catch (SQLException e) {
			com.ibm.iaccess.plugins.db.Utils.logException("Failed to read the selected schemas", e); //$NON-NLS-1$
		}
	}

	public void setSortList(boolean sortList) {
		m_sortList = sortList;
	}

	public boolean getsortList() {
		return m_sortList;
	}

	/** Tables shown as folders of their indexes and views. */
	public void setTablesFolders(boolean tablesFolders) {
		m_tablesFolders = tablesFolders;
	}

	public boolean areTablesFolders() {
		return m_tablesFolders;
	}

	/** Calls the public method of that name, taking a DbObject, on each selection change. */
	public void setCallOnSelection(Object target, String methodName) {
		m_selectionTarget = target;
		m_selectionMethod = methodName;
	}

	public boolean getOnSelectionCallAMethod() {
		return m_selectionTarget != null && m_selectionMethod != null;
	}

	public Class<?> getClassToCallOnSelection() {
		return m_selectionTarget.getClass();
	}

	public String getMethodToCallOnSelection() {
		return m_selectionMethod;
	}

	public Object getObjectInstanceToCallOnSelection() {
		return m_selectionTarget;
	}

	/** True when every kind of object is included. */
	public boolean areAllTypesIncluded() {
		return m_includes.containsAll(EnumSet.complementOf(EnumSet.of(Include.CATALOG_VIEWS)));
	}

	public boolean getIncludeTables() { return m_includes.contains(Include.TABLES); }
	public boolean getIncludeViews() { return m_includes.contains(Include.VIEWS); }
	public boolean getIncludeIndexes() { return m_includes.contains(Include.INDEXES); }
	public boolean getIncludeAliases() { return m_includes.contains(Include.ALIASES); }
	public boolean getIncludeConstraints() { return m_includes.contains(Include.CONSTRAINTS); }
	public boolean getIncludeFunctions() { return m_includes.contains(Include.FUNCTIONS); }
	public boolean getIncludeProcedures() { return m_includes.contains(Include.PROCEDURES); }
	public boolean getIncludeTypes() { return m_includes.contains(Include.TYPES); }
	public boolean getIncludeSQLPackages() { return m_includes.contains(Include.SQL_PACKAGES); }
	public boolean getIncludeSQLTriggers() { return m_includes.contains(Include.SQL_TRIGGERS); }
	public boolean getIncludeNativeTriggers() { return m_includes.contains(Include.NATIVE_TRIGGERS); }
	public boolean getIncludeSequences() { return m_includes.contains(Include.SEQUENCES); }
	public boolean getIncludeGlobalVariables() { return m_includes.contains(Include.GLOBAL_VARIABLES); }
	public boolean getIncludeXSRObjects() { return m_includes.contains(Include.XSR_OBJECTS); }
	public boolean getIncludeTextIndexes() { return m_includes.contains(Include.TEXT_INDEXES); }
	public boolean getIncludeRowPermissions() { return m_includes.contains(Include.ROW_PERMISSIONS); }
	public boolean getIncludeColumnMasks() { return m_includes.contains(Include.COLUMN_MASKS); }
	public boolean getIncludeCatalogViews() { return m_includes.contains(Include.CATALOG_VIEWS); }
}
