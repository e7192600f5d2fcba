/*
 * Holds the plug-in's message keys as string constants, each spelled the same as its constant
 * name. Callers pass a key to Utils.mri, which looks it up in the AcsMri_db resource bundle and
 * fills {0}, {1}, ... from its arguments. The Select Schemas dialog and DbObject's LABEL ON step
 * use keys this way. A key the bundle lacks comes back as its own text, so a wrong or missing
 * entry shows on screen as the constant's name rather than failing. Changing a value here without
 * changing the properties file has that same effect.
 */
package com.ibm.iaccess.mri.current;

/**
 * Keys of the database plug-in's messages, in AcsMri_db.properties beside this package.
 */
public final class AcsMriKeys_db {
	/**
	 * Each field is a compile-time constant, so every class that uses one gets the string copied
	 * in when it is compiled; after changing a value, recompile those classes as well, or they
	 * keep the old key.
	 */
	public static final String ACTIVE = "ACTIVE"; //$NON-NLS-1$
	public static final String AVAILABLE = "AVAILABLE"; //$NON-NLS-1$
	public static final String VARIED_ON = "VARIED_ON"; //$NON-NLS-1$
	public static final String VARIED_OFF = "VARIED_OFF"; //$NON-NLS-1$
	public static final String UNKNOWN = "UNKNOWN"; //$NON-NLS-1$
	public static final String LOCAL = "LOCAL"; //$NON-NLS-1$
	public static final String REMOTE = "REMOTE"; //$NON-NLS-1$
	public static final String DB2_MIRROR = "DB2_MIRROR"; //$NON-NLS-1$
	public static final String CANNOT_DELETE_SYSBASE = "CANNOT_DELETE_SYSBASE"; //$NON-NLS-1$
	/**
	 * Utils.checkSchema raises an AcsException with this key when the schema has no row in
	 * QSYS2.SYSSCHEMAS. It passes two inserts in this order: the schema's display name first, then
	 * the authority the caller needs.
	 */
	public static final String SCHEMA_NOT_AUTHORIZED = "SCHEMA_NOT_AUTHORIZED"; //$NON-NLS-1$
	public static final String CREATING_OBJECT = "CREATING_OBJECT"; //$NON-NLS-1$
	public static final String ALTERING_OBJECT = "ALTERING_OBJECT"; //$NON-NLS-1$
	public static final String SETTING_COMMENT_TEXT_FOR = "SETTING_COMMENT_TEXT_FOR"; //$NON-NLS-1$
	/**
	 * DbObject.getLabelOnOperation formats this key through Utils.mri with one argument, the
	 * object's qualified display name. For example, table T1 in schema MYLIB under SQL naming
	 * gives MYLIB.T1 as {0}.
	 */
	public static final String SETTING_TEXT_FOR = "SETTING_TEXT_FOR"; //$NON-NLS-1$
	public static final String DISTINCT_TYPE = "DISTINCT_TYPE"; //$NON-NLS-1$
	public static final String WEAK = "WEAK"; //$NON-NLS-1$
	public static final String STRONG = "STRONG"; //$NON-NLS-1$
	public static final String PROCEDURE = "PROCEDURE"; //$NON-NLS-1$
	public static final String FUNCTION = "FUNCTION"; //$NON-NLS-1$
	public static final String TABLE_FUNCTION = "TABLE_FUNCTION"; //$NON-NLS-1$
	public static final String DEFAULT = "DEFAULT"; //$NON-NLS-1$
	public static final String DATA_ACCESS_NO_SQL = "DATA_ACCESS_NO_SQL"; //$NON-NLS-1$
	public static final String DATA_ACCESS_CONTAINS_SQL = "DATA_ACCESS_CONTAINS_SQL"; //$NON-NLS-1$
	public static final String DATA_ACCESS_READS_SQL = "DATA_ACCESS_READS_SQL"; //$NON-NLS-1$
	public static final String DATA_ACCESS_MODIFIES_SQL = "DATA_ACCESS_MODIFIES_SQL"; //$NON-NLS-1$
	public static final String PARAMETER_STYLE_DB2GENERAL = "PARAMETER_STYLE_DB2GENERAL"; //$NON-NLS-1$
	public static final String PARAMETER_STYLE_GENERAL = "PARAMETER_STYLE_GENERAL"; //$NON-NLS-1$
	public static final String PARAMETER_STYLE_GENERAL_WITH_NULLS = "PARAMETER_STYLE_GENERAL_WITH_NULLS"; //$NON-NLS-1$
	public static final String PARAMETER_STYLE_JAVA = "PARAMETER_STYLE_JAVA"; //$NON-NLS-1$
	public static final String PARAMETER_STYLE_SQL = "PARAMETER_STYLE_SQL"; //$NON-NLS-1$
	public static final String PROGRAM_TYPE_MAIN = "PROGRAM_TYPE_MAIN"; //$NON-NLS-1$
	public static final String PROGRAM_TYPE_SUB = "PROGRAM_TYPE_SUB"; //$NON-NLS-1$
	public static final String JDBC_CONCUR_ACCESS_WAIT_FOR_OUTCOME = "JDBC_CONCUR_ACCESS_WAIT_FOR_OUTCOME"; //$NON-NLS-1$
	public static final String JDBC_CONCUR_ACCESS_USE_CURRENTLY_COMMITTED = "JDBC_CONCUR_ACCESS_USE_CURRENTLY_COMMITTED"; //$NON-NLS-1$
	public static final String SCHEMAS = "SCHEMAS"; //$NON-NLS-1$
	public static final String TABLES = "TABLES"; //$NON-NLS-1$
	public static final String VIEWS = "VIEWS"; //$NON-NLS-1$
	public static final String INDEXES = "INDEXES"; //$NON-NLS-1$
	public static final String TRIGGERS = "TRIGGERS"; //$NON-NLS-1$
	public static final String SEQUENCES = "SEQUENCES"; //$NON-NLS-1$
	public static final String ALIASES = "ALIASES"; //$NON-NLS-1$
	public static final String FUNCTIONS = "FUNCTIONS"; //$NON-NLS-1$
	public static final String PROCEDURES = "PROCEDURES"; //$NON-NLS-1$
	public static final String TYPES = "TYPES"; //$NON-NLS-1$
	public static final String CONSTRAINTS = "CONSTRAINTS"; //$NON-NLS-1$
	public static final String GLOBAL_VARIABLES = "GLOBAL_VARIABLES"; //$NON-NLS-1$
	public static final String XML_SCHEMA_REPOSITORY = "XML_SCHEMA_REPOSITORY"; //$NON-NLS-1$
	public static final String OMNIFIND_TEXT_INDEXES = "OMNIFIND_TEXT_INDEXES"; //$NON-NLS-1$
	public static final String ROW_PERMISSIONS = "ROW_PERMISSIONS"; //$NON-NLS-1$
	public static final String COLUMN_MASKS = "COLUMN_MASKS"; //$NON-NLS-1$
	public static final String NO_OBJECTS_FOUND = "NO_OBJECTS_FOUND"; //$NON-NLS-1$
	/**
	 * SelectSchemas.show uses this key as the dialog title and LBL_SCHEMAS_TO_SHOW as the label
	 * above the schema list; it passes no arguments to either.
	 */
	public static final String TITLE_SELECT_SCHEMAS = "TITLE_SELECT_SCHEMAS"; //$NON-NLS-1$
	public static final String LBL_SCHEMAS_TO_SHOW = "LBL_SCHEMAS_TO_SHOW"; //$NON-NLS-1$
	public static final String LBL_JOB = "LBL_JOB"; //$NON-NLS-1$
	public static final String LBL_JDBC_CONFIG = "LBL_JDBC_CONFIG"; //$NON-NLS-1$
	public static final String LBL_USER = "LBL_USER"; //$NON-NLS-1$
	public static final String LBL_CONNECTION = "LBL_CONNECTION"; //$NON-NLS-1$
	public static final String LBL_GENERIC = "LBL_GENERIC"; //$NON-NLS-1$
	public static final String TITLE_GENERIC = "TITLE_GENERIC"; //$NON-NLS-1$
	public static final String LBL_UNCOMMITTED_CHANGES = "LBL_UNCOMMITTED_CHANGES"; //$NON-NLS-1$
	public static final String LBL_AUTO_SAVE_INACTIVITY = "LBL_AUTO_SAVE_INACTIVITY"; //$NON-NLS-1$
	public static final String MENUITEM_AUTO_SAVE = "MENUITEM_AUTO_SAVE"; //$NON-NLS-1$
	public static final String MENUITEM_COPY_JOB_NAME = "MENUITEM_COPY_JOB_NAME"; //$NON-NLS-1$
	public static final String MENUITEM_RECONNECT_TO_DB = "MENUITEM_RECONNECT_TO_DB"; //$NON-NLS-1$
	public static final String MENUITEM_CONNECT = "MENUITEM_CONNECT"; //$NON-NLS-1$
	public static final String MENUITEM_RECONNECT = "MENUITEM_RECONNECT"; //$NON-NLS-1$
	public static final String MENUITEM_DISCONNECT = "MENUITEM_DISCONNECT"; //$NON-NLS-1$
	public static final String MENUITEM_COMMIT = "MENUITEM_COMMIT"; //$NON-NLS-1$
	public static final String MENUITEM_ROLLBACK = "MENUITEM_ROLLBACK"; //$NON-NLS-1$
	public static final String MENUITEM_JOB_LOG = "MENUITEM_JOB_LOG"; //$NON-NLS-1$
	public static final String MENUITEM_JOB_DETAILS = "MENUITEM_JOB_DETAILS"; //$NON-NLS-1$
	public static final String MENUITEM_SQL_DETAILS = "MENUITEM_SQL_DETAILS"; //$NON-NLS-1$
	public static final String MENUITEM_CHANGE_QUERY_ATTRIBUTES = "MENUITEM_CHANGE_QUERY_ATTRIBUTES"; //$NON-NLS-1$
	public static final String MENUITEM_EDIT_JDBC_CONFIGURATION = "MENUITEM_EDIT_JDBC_CONFIGURATION"; //$NON-NLS-1$
	public static final String MENUITEM_JDBC_CONFIGURATIONS = "MENUITEM_JDBC_CONFIGURATIONS"; //$NON-NLS-1$
	public static final String MSG_CONNECTING = "MSG_CONNECTING"; //$NON-NLS-1$
	public static final String NOT_CONNECTED = "NOT_CONNECTED"; //$NON-NLS-1$
	public static final String MSG_COPIED_TO_CLIPBOARD = "MSG_COPIED_TO_CLIPBOARD"; //$NON-NLS-1$
	public static final String MSG_RSS_ACTION = "MSG_RSS_ACTION"; //$NON-NLS-1$
	public static final String MSG_RSS_LINES_AND_CURSOR_LOCATION = "MSG_RSS_LINES_AND_CURSOR_LOCATION"; //$NON-NLS-1$
	public static final String TOOLTIP_CLICK_TO_COPY_JOB_NAME = "TOOLTIP_CLICK_TO_COPY_JOB_NAME"; //$NON-NLS-1$
	public static final String TOOLTIP_RIGHT_CLICK_FOR_ACTIONS = "TOOLTIP_RIGHT_CLICK_FOR_ACTIONS"; //$NON-NLS-1$
	public static final String RUN_ALL = "RUN_ALL"; //$NON-NLS-1$
	public static final String RUN_SELECTED = "RUN_SELECTED"; //$NON-NLS-1$
	public static final String TITLE_RUN_SQL_SCRIPTS = "TITLE_RUN_SQL_SCRIPTS"; //$NON-NLS-1$
	public static final String TITLE_GO_TO_LINE = "TITLE_GO_TO_LINE"; //$NON-NLS-1$

	/**
	 * The private constructor stops instances from being made; the class exists only for its
	 * static keys.
	 */
	private AcsMriKeys_db() {
	}
}
