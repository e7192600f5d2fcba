package com.ibm.iaccess.plugins.db.objects;

import com.ibm.iaccess.plugins.db.DBEnvironment;
import com.ibm.iaccess.plugins.db.Schema;
import com.ibm.iaccess.plugins.db.naming.NameException;
import com.ibm.iaccess.plugins.db.naming.NameFactory;
import com.ibm.iaccess.plugins.db.naming.NameOrigin;
import com.ibm.iaccess.plugins.db.naming.SQLIdentifier;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.Vector;

/**
 * A list of database objects, and the catalog queries that fill one. In every query a null
 * argument means no condition; values are passed as parameters.
 */
public class DbObjectList extends Vector<DbObject> {
	private static final long serialVersionUID = 1L;

	public void append(DbObjectList list) {
		addAll(list);
	}

	/** Builds the WHERE clause of a catalog query with its parameters. */
	private static final class Query {
		private final StringBuilder m_sql;
		private final List<String> m_params = new ArrayList<String>();

		Query(String select) {
			m_sql = new StringBuilder(select).append(" WHERE 1 = 1"); //$NON-NLS-1$
		}

		Query eq(String column, Object value) {
			if (Objects.nonNull(value)) {
				m_sql.append(" AND ").append(column).append(" = ?"); //$NON-NLS-1$ //$NON-NLS-2$
				m_params.add(value instanceof SQLIdentifier ? stored((SQLIdentifier) value) : value.toString());
			}
			return this;
		}

		Query in(String column, List<?> schemas) {
			if (Objects.nonNull(schemas) && !schemas.isEmpty()) {
				m_sql.append(" AND ").append(column).append(" IN (?"); //$NON-NLS-1$ //$NON-NLS-2$
				m_sql.append(", ?".repeat(schemas.size() - 1)).append(")"); //$NON-NLS-1$ //$NON-NLS-2$
				for (Object s : schemas) {
					m_params.add(stored(((Schema) s).getName()));
				}
			}
			return this;
		}

		Query and(String condition) {
			m_sql.append(" AND ").append(condition); //$NON-NLS-1$
			return this;
		}

		PreparedStatement prepare(DBEnvironment env, String orderBy) throws SQLException {
			PreparedStatement ps = env.getConnection().prepareStatement(m_sql.append(" ORDER BY ").append(orderBy).toString()); //$NON-NLS-1$
			for (int i = 0; i < m_params.size(); i++) {
				ps.setString(i + 1, m_params.get(i));
			}
			return ps;
		}
	}

	/** The name as the catalog stores it. */
	private static String stored(SQLIdentifier name) {
		String s = name.toDisplay();
		return s.startsWith("\"") ? s.substring(1, s.length() - 1).replace("\"\"", "\"") : s; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	private static SQLIdentifier sql(String s) throws NameException {
		return NameFactory.createSQLIdentifier(s, NameOrigin.QSYS2_CATALOG.SQL_NAME);
	}

	private static com.ibm.iaccess.plugins.db.naming.SystemIdentifier sys(String s) throws NameException {
		return s == null ? null : NameFactory.createSystemIdentifier(s, NameOrigin.QSYS2_CATALOG.SYSTEM_NAME);
	}

	/**
	 * Objects of one catalog view, selected as schema, name, system schema (from QSYS2.SYSSCHEMAS),
	 * type and text.
	 */
	private static DbObjectList objects(DBEnvironment env, Query query) throws SQLException, NameException {
		DbObjectList list = new DbObjectList();
		try (PreparedStatement ps = query.prepare(env, "1, 2"); ResultSet rs = ps.executeQuery()) { //$NON-NLS-1$
			while (rs.next()) {
				DbObject obj = DbObjectFactory.create(sql(rs.getString(2)), sql(rs.getString(1)), null, sys(rs.getString(3)), rs.getString(4));
				obj.setText(rs.getString(5));
				list.add(obj);
			}
		}
		return list;
	}

	private static Query select(DBEnvironment env, String view, String schemaCol, String nameCol, String typeExpr, String textExpr) {
		String q = "QSYS2" + env.getSeparator(); //$NON-NLS-1$
		return new Query("SELECT T." + schemaCol + ", T." + nameCol + ", S.SYSTEM_SCHEMA_NAME, " + typeExpr + ", " + textExpr //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				+ " FROM " + q + view + " T JOIN " + q + "SYSSCHEMAS S ON S.SCHEMA_NAME = T." + schemaCol); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public static DbObjectList getAliases(DBEnvironment env, SQLIdentifier schema, SQLIdentifier name, SQLIdentifier baseTable, List schemaList)
			throws SQLException, NameException {
		return objects(env, select(env, "SYSTABLES", "TABLE_SCHEMA", "TABLE_NAME", "'AL'", "T.TABLE_TEXT").and("T.TABLE_TYPE = 'A'") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				.eq("T.TABLE_SCHEMA", schema).eq("T.TABLE_NAME", name).eq("T.BASE_TABLE_NAME", baseTable).in("T.TABLE_SCHEMA", schemaList)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/**
	 * @param includeSystemSchemas false leaves out constraints of tables in the Q* and SYS* schemas
	 */
	public static DbObjectList getCheckConstraints(DBEnvironment env, SQLIdentifier schema, SQLIdentifier name, SQLIdentifier tableSchema,
			SQLIdentifier table, List schemaList, boolean includeSystemSchemas) throws SQLException, NameException {
		return getConstraints(env, schema, name, tableSchema, table, "CHECK", schemaList, includeSystemSchemas); //$NON-NLS-1$
	}

	/**
	 * @param type CHECK, UNIQUE, PRIMARY KEY or FOREIGN KEY; null for all but CHECK
	 */
	public static DbObjectList getConstraints(DBEnvironment env, SQLIdentifier schema, SQLIdentifier name, SQLIdentifier tableSchema,
			SQLIdentifier table, String type, List schemaList, boolean includeSystemSchemas) throws SQLException, NameException {
		Query q = select(env, "SYSCST", "CONSTRAINT_SCHEMA", "CONSTRAINT_NAME", "T.CONSTRAINT_TYPE", "T.CONSTRAINT_TEXT") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				.eq("T.CONSTRAINT_SCHEMA", schema).eq("T.CONSTRAINT_NAME", name).eq("T.TABLE_SCHEMA", tableSchema).eq("T.TABLE_NAME", table) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				.in("T.CONSTRAINT_SCHEMA", schemaList); //$NON-NLS-1$
		q = Objects.isNull(type) ? q.and("T.CONSTRAINT_TYPE <> 'CHECK'") : q.eq("T.CONSTRAINT_TYPE", type); //$NON-NLS-1$ //$NON-NLS-2$
		if (!includeSystemSchemas) {
			q.and("T.TABLE_SCHEMA NOT LIKE 'Q%' AND T.TABLE_SCHEMA NOT LIKE 'SYS%'"); //$NON-NLS-1$
		}
		return objects(env, q);
	}

	public static DbObjectList getSQLPackages(DBEnvironment env, SQLIdentifier schema, SQLIdentifier name, String owner, List schemaList)
			throws SQLException, NameException {
		return objects(env, select(env, "SYSPACKAGE", "PACKAGE_SCHEMA", "PACKAGE_NAME", "'PACKAGE'", "T.PACKAGE_TEXT") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				.eq("T.PACKAGE_SCHEMA", schema).eq("T.PACKAGE_NAME", name).eq("T.PACKAGE_OWNER", owner).in("T.PACKAGE_SCHEMA", schemaList)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/**
	 * @param type SQL TRIGGER (with an SQL action statement) or NATIVE TRIGGER (a program); null for both
	 */
	public static DbObjectList getTriggers(DBEnvironment env, SQLIdentifier schema, SQLIdentifier name, SQLIdentifier tableSchema,
			SQLIdentifier table, List schemaList, String type) throws SQLException, NameException {
		Query q = select(env, "SYSTRIGGERS", "TRIGGER_SCHEMA", "TRIGGER_NAME", "'TRIGGER'", "T.TRIGGER_TEXT") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				.eq("T.TRIGGER_SCHEMA", schema).eq("T.TRIGGER_NAME", name).eq("T.EVENT_OBJECT_SCHEMA", tableSchema) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				.eq("T.EVENT_OBJECT_TABLE", table).in("T.TRIGGER_SCHEMA", schemaList); //$NON-NLS-1$ //$NON-NLS-2$
		if ("SQL TRIGGER".equals(type)) { //$NON-NLS-1$
			q.and("T.ACTION_STATEMENT IS NOT NULL"); //$NON-NLS-1$
		} else if ("NATIVE TRIGGER".equals(type)) { //$NON-NLS-1$
			q.and("T.ACTION_STATEMENT IS NULL"); //$NON-NLS-1$
		}
		return objects(env, q);
	}

	public static DbObjectList getSequences(DBEnvironment env, SQLIdentifier schema, SQLIdentifier name, List schemaList)
			throws SQLException, NameException {
		return objects(env, select(env, "SYSSEQUENCES", "SEQUENCE_SCHEMA", "SEQUENCE_NAME", "'SEQUENCE'", "T.SEQUENCE_TEXT") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				.eq("T.SEQUENCE_SCHEMA", schema).eq("T.SEQUENCE_NAME", name).in("T.SEQUENCE_SCHEMA", schemaList)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public static DbObjectList getGlobalVariables(DBEnvironment env, SQLIdentifier schema, SQLIdentifier name, List schemaList)
			throws SQLException, NameException {
		return objects(env, select(env, "SYSVARIABLES", "VARIABLE_SCHEMA", "VARIABLE_NAME", "'GLOBALVARIABLE'", "T.VARIABLE_TEXT") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				.eq("T.VARIABLE_SCHEMA", schema).eq("T.VARIABLE_NAME", name).in("T.VARIABLE_SCHEMA", schemaList)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public static DbObjectList getXSRObjects(DBEnvironment env, SQLIdentifier schema, SQLIdentifier name, String status, List schemaList)
			throws SQLException, NameException {
		return objects(env, select(env, "XSROBJECTS", "XSROBJECTSCHEMA", "XSROBJECTNAME", "'XSROBJECT'", "T.XSROBJECTDESC") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				.eq("T.XSROBJECTSCHEMA", schema).eq("T.XSROBJECTNAME", name).eq("T.STATUS", status).in("T.XSROBJECTSCHEMA", schemaList)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	public static DbObjectList getTextIndexes(DBEnvironment env, SQLIdentifier name, List schemaList) throws SQLException, NameException {
		return objects(env, select(env, "SYSTEXTINDEXES", "INDEX_SCHEMA", "INDEX_NAME", "'OMNIFINDTEXTINDEX'", "T.INDEX_TEXT") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				.eq("T.INDEX_NAME", name).in("T.INDEX_SCHEMA", schemaList)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static DbObjectList getRowPermissions(DBEnvironment env, SQLIdentifier schema, SQLIdentifier name, SQLIdentifier table, List schemaList)
			throws SQLException, NameException {
		return getControls(env, "R", "'ROWPERMISSION'", schema, name, table, schemaList); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public static DbObjectList getColumnMasks(DBEnvironment env, SQLIdentifier schema, SQLIdentifier name, SQLIdentifier table, List schemaList)
			throws SQLException, NameException {
		return getControls(env, "M", "'COLUMNMASK'", schema, name, table, schemaList); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static DbObjectList getControls(DBEnvironment env, String controlType, String type, SQLIdentifier schema, SQLIdentifier name,
			SQLIdentifier table, List schemaList) throws SQLException, NameException {
		return objects(env, select(env, "SYSCONTROLS", "SCHEMA", "NAME", type, "T.CONTROL_TEXT").eq("T.CONTROL_TYPE", controlType) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				.eq("T.SCHEMA", schema).eq("T.NAME", name).eq("T.TABLE_NAME", table).in("T.SCHEMA", schemaList)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/**
	 * The files that depend on a file (its indexes and views), from QSYS.QADBFDEP.
	 */
	public static DbObjectList getRelatedObjects(DbObject file, DBEnvironment env) throws SQLException, NameException {
		String q = "QSYS" + env.getSeparator(); //$NON-NLS-1$
		Query query = new Query("SELECT X.DBXFIL, X.DBXLB2, X.DBXLIB, X.DBXATR, X.DBXLFI, X.DBXTXT FROM " + q + "QADBFDEP D JOIN " + q //$NON-NLS-1$ //$NON-NLS-2$
				+ "QADBXFIL X ON X.DBXFIL = D.DBFFDP AND X.DBXLIB = D.DBFLDP") //$NON-NLS-1$
				.eq("D.DBFFIL", file.getSystemName()).eq("D.DBFLIB", file.getSystemSchema()); //$NON-NLS-1$ //$NON-NLS-2$
		DbObjectList list = new DbObjectList();
		try (PreparedStatement ps = query.prepare(env, "X.DBXATR, X.DBXLFI"); ResultSet rs = ps.executeQuery()) { //$NON-NLS-1$
			while (rs.next()) {
				DbObject obj = DbObjectFactory.create(sql(rs.getString(5)), sql(rs.getString(2)), sys(rs.getString(1)), sys(rs.getString(3)), rs.getString(4));
				obj.setText(rs.getString(6));
				list.add(obj);
			}
		}
		return list;
	}

	/**
	 * User defined types from QSYS2.SYSTYPES: distinct types (metatype D) and array types (A).
	 * Each distinct type keeps a copy of itself as its original.
	 */
	public static DbObjectList getTypes(DBEnvironment env, SQLIdentifier schema, List schemaList, String metatype) throws SQLException, NameException {
		String q = "QSYS2" + env.getSeparator(); //$NON-NLS-1$
		Query query = new Query("SELECT T.USER_DEFINED_TYPE_SCHEMA, T.USER_DEFINED_TYPE_NAME, S.SYSTEM_SCHEMA_NAME, T.SYSTEM_TYPE_NAME, T.METATYPE, " //$NON-NLS-1$
				+ "T.SOURCE_TYPE, T.LENGTH, T.NUMERIC_SCALE, T.TYPE_TEXT FROM " + q + "SYSTYPES T JOIN " + q //$NON-NLS-1$ //$NON-NLS-2$
				+ "SYSSCHEMAS S ON S.SCHEMA_NAME = T.USER_DEFINED_TYPE_SCHEMA") //$NON-NLS-1$
				.eq("T.USER_DEFINED_TYPE_SCHEMA", schema).eq("T.METATYPE", metatype).in("T.USER_DEFINED_TYPE_SCHEMA", schemaList); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		DbObjectList list = new DbObjectList();
		try (PreparedStatement ps = query.prepare(env, "1, 2"); ResultSet rs = ps.executeQuery()) { //$NON-NLS-1$
			while (rs.next()) {
				if ("D".equals(rs.getString(5))) { //$NON-NLS-1$
					DistinctType type = new DistinctType(sql(rs.getString(1)), sql(rs.getString(2)), sys(rs.getString(3)), sys(rs.getString(4)));
					type.setDataTypeAttributes(dataType(rs.getString(6), rs.getInt(7), rs.getInt(7), rs.getInt(8)));
					type.setText(rs.getString(9));
					type.saveOriginalCopy();
					list.add(type);
				} else {
					DbObject obj = DbObjectFactory.create(sql(rs.getString(2)), sql(rs.getString(1)), sys(rs.getString(4)), sys(rs.getString(3)), "ARRAYTYPE"); //$NON-NLS-1$
					obj.setText(rs.getString(9));
					list.add(obj);
				}
			}
		}
		return list;
	}

	/** Character types take their length, DECIMAL and NUMERIC their precision and scale, others neither. */
	private static DataTypeAttributes dataType(String type, int charLength, int precision, int scale) {
		String t = Objects.toString(type, "").trim().toUpperCase(); //$NON-NLS-1$
		boolean decimal = t.equals("DECIMAL") || t.equals("NUMERIC"); //$NON-NLS-1$ //$NON-NLS-2$
		boolean character = t.contains("CHAR") || t.contains("BINARY") || t.endsWith("LOB") || t.contains("GRAPHIC"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		return new DataTypeAttributes(t, decimal ? precision : character ? charLength : 0, scale);
	}

	/**
	 * Routines from QSYS2.SYSROUTINES. Given a routine, only it is read, and its attributes are
	 * set from the catalog row.
	 * @param language an external language such as RPGLE
	 * @param type FU or PR; null for both
	 */
	public static DbObjectList getRoutines(DBEnvironment env, Routine routine, SQLIdentifier schema, SQLIdentifier name,
			SQLIdentifier specificName, String language, List schemaList, String type) throws SQLException, NameException {
		String q = "QSYS2" + env.getSeparator(); //$NON-NLS-1$
		Query query = new Query("SELECT R.ROUTINE_SCHEMA, R.ROUTINE_NAME, R.SPECIFIC_NAME, S.SYSTEM_SCHEMA_NAME, R.ROUTINE_TYPE, R.FUNCTION_TYPE, " //$NON-NLS-1$
				+ "R.ROUTINE_BODY, R.EXTERNAL_LANGUAGE, R.PARAMETER_STYLE, R.SQL_DATA_ACCESS, R.EXTERNAL_NAME, R.DBINFO, R.ROUTINE_DEFINITION, " //$NON-NLS-1$
				+ "R.ROUTINE_TEXT, R.ROUTINE_DEFINER FROM " + q + "SYSROUTINES R JOIN " + q + "SYSSCHEMAS S ON S.SCHEMA_NAME = R.ROUTINE_SCHEMA") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				.eq("R.ROUTINE_SCHEMA", Objects.nonNull(routine) ? routine.getSchema() : schema).eq("R.ROUTINE_NAME", name) //$NON-NLS-1$ //$NON-NLS-2$
				.eq("R.SPECIFIC_NAME", Objects.nonNull(routine) ? routine.getSpecificName() : specificName).eq("R.EXTERNAL_LANGUAGE", language) //$NON-NLS-1$ //$NON-NLS-2$
				.eq("R.ROUTINE_TYPE", "FU".equals(type) ? "FUNCTION" : "PR".equals(type) ? "PROCEDURE" : null).in("R.ROUTINE_SCHEMA", schemaList); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		DbObjectList list = new DbObjectList();
		try (PreparedStatement ps = query.prepare(env, "1, 2, 3"); ResultSet rs = ps.executeQuery()) { //$NON-NLS-1$
			while (rs.next()) {
				Routine r = routine;
				if (Objects.isNull(r)) {
					r = "FUNCTION".equals(rs.getString(5)) //$NON-NLS-1$
							? new Function(sql(rs.getString(2)), sql(rs.getString(1)), sql(rs.getString(3)), sys(rs.getString(4)))
							: new Procedure(sql(rs.getString(2)), sql(rs.getString(1)), sql(rs.getString(3)), sys(rs.getString(4)));
				}
				if (r instanceof Function) {
					((Function) r).setFunctionType(rs.getString(6));
					((Function) r).setReturns(getReturns(env, (Function) r));
				}
				r.setState(DbObject.State.EXISTING);
				r.setBodyType(rs.getString(7));
				r.setExternalProgramLanguage(rs.getString(8));
				r.setParameterStyle(rs.getString(9));
				r.setSQLDataAccess(rs.getString(10));
				r.setProgramInfo(rs.getString(11), r.getExternalProgramLanguage(), false);
				r.setPassDBInfo("YES".equals(rs.getString(12))); //$NON-NLS-1$
				r.setBody(rs.getString(13));
				r.setText(rs.getString(14));
				r.setOwner(rs.getString(15));
				r.clearParameters();
				list.add(r);
			}
		}
		return list;
	}

	/**
	 * What follows RETURNS in a function's definition, from its result rows (ROW_TYPE R) of
	 * QSYS2.SYSPARMS: the data type, or TABLE (columns) for a table function.
	 */
	private static String getReturns(DBEnvironment env, Function function) throws SQLException, NameException {
		Query query = new Query("SELECT PARAMETER_NAME, DATA_TYPE, CHARACTER_MAXIMUM_LENGTH, NUMERIC_PRECISION, NUMERIC_SCALE FROM QSYS2" //$NON-NLS-1$
				+ env.getSeparator() + "SYSPARMS").eq("SPECIFIC_SCHEMA", function.getSchema()).eq("SPECIFIC_NAME", function.getSpecificName()) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				.eq("ROW_TYPE", "R"); //$NON-NLS-1$ //$NON-NLS-2$
		StringJoiner columns = new StringJoiner(", ", "TABLE (", ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		String type = ""; //$NON-NLS-1$
		try (PreparedStatement ps = query.prepare(env, "ORDINAL_POSITION"); ResultSet rs = ps.executeQuery()) { //$NON-NLS-1$
			while (rs.next()) {
				type = dataType(rs.getString(2), rs.getInt(3), rs.getInt(4), rs.getInt(5)).toSql();
				columns.add(Objects.isNull(rs.getString(1)) ? type : sql(rs.getString(1)).toSqlObjectReference() + " " + type); //$NON-NLS-1$
			}
		}
		return function.isTableFunction() ? columns.toString() : type;
	}

	/** The parameters of a routine from QSYS2.SYSPARMS (ROW_TYPE P), in their order. */
	public static ArrayList<Parameter> getRoutineParameters(DBEnvironment env, Routine routine) throws SQLException, NameException {
		Query query = new Query("SELECT PARAMETER_NAME, PARAMETER_MODE, DATA_TYPE, CHARACTER_MAXIMUM_LENGTH, NUMERIC_PRECISION, NUMERIC_SCALE, " //$NON-NLS-1$
				+ "LONG_COMMENT FROM QSYS2" + env.getSeparator() + "SYSPARMS") //$NON-NLS-1$ //$NON-NLS-2$
				.eq("SPECIFIC_SCHEMA", routine.getSchema()).eq("SPECIFIC_NAME", routine.getSpecificName()).eq("ROW_TYPE", "P"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		ArrayList<Parameter> parms = new ArrayList<Parameter>();
		try (PreparedStatement ps = query.prepare(env, "ORDINAL_POSITION"); ResultSet rs = ps.executeQuery()) { //$NON-NLS-1$
			while (rs.next()) {
				parms.add(new Parameter(sql(rs.getString(1)), rs.getString(2), dataType(rs.getString(3), rs.getInt(4), rs.getInt(5), rs.getInt(6)),
						rs.getString(7)));
			}
		}
		return parms;
	}

	/**
	 * The relational databases of QSYS2.SYSCATALOGS. Given a database, only it is read and its
	 * type, status, ASP and location are set from the catalog row.
	 * @param localOnly only the databases of this system (LOCAL)
	 */
	public static DbObjectList getDatabases(DBEnvironment env, Database database, boolean localOnly) throws SQLException, NameException {
		Query query = new Query("SELECT CATALOG_NAME, CATALOG_TYPE, CATALOG_STATUS, CATALOG_ASPNUM, REMOTE_LOCATION, CATALOG_TEXT FROM QSYS2" //$NON-NLS-1$
				+ env.getSeparator() + "SYSCATALOGS") //$NON-NLS-1$
				.eq("CATALOG_NAME", Objects.nonNull(database) ? database.getName() : null).eq("CATALOG_TYPE", localOnly ? "LOCAL" : null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		DbObjectList list = new DbObjectList();
		try (PreparedStatement ps = query.prepare(env, "1"); ResultSet rs = ps.executeQuery()) { //$NON-NLS-1$
			while (rs.next()) {
				Database db = Objects.nonNull(database) ? database : new Database(sql(rs.getString(1)));
				db.setCatalogType(enumOf(Database.Type.class, rs.getString(2), Database.Type.REMOTE));
				db.setStatus(enumOf(Database.Status.class, rs.getString(3), Database.Status.UNKNOWN));
				db.setAsp(rs.getInt(4));
				db.setRemoteLocation(Objects.toString(rs.getString(5), "*LOCAL")); //$NON-NLS-1$
				db.setText(rs.getString(6));
				list.add(db);
			}
		}
		return list;
	}

	private static <E extends Enum<E>> E enumOf(Class<E> cls, String value, E def) {
		try {
			return Enum.valueOf(cls, Objects.toString(value, "").trim()); //$NON-NLS-1$
		} catch (IllegalArgumentException e) {
			return def;
		}
	}
}
