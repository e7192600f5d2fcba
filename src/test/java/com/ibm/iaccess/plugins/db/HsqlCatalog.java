/*
 * Implements a JDBC driver, registered when the class loads, that serves URLs beginning with URL
 * from a named in-memory HSQLDB database. The first connection to a name runs DDL to create the
 * schemas, catalog tables, table functions and QCMDEXC procedure. Each returned Connection, and
 * each Statement it creates, is a proxy that passes SQL text through translate before HSQLDB sees
 * it. Tests insert rows with exec and build a DBEnvironment with env; when the plug-in calls
 * QCMDEXC, HSQLDB routes the call to qcmdexc.
 */
package com.ibm.iaccess.plugins.db;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the database host: an in-memory HSQLDB database holding the QSYS/QSYS2 catalog
 * tables, table functions and the QCMDEXC procedure that the plug-in's queries use, filled with
 * the rows the tests insert. Connections come through the JDBC URL jdbc:db2i-hsqldb:NAME, which
 * rewrites the two constructs HSQLDB lacks: CHAR(expression, length) and the QSYS2.JOB_NAME
 * register.
 */
public final class HsqlCatalog implements Driver {
    /**
     * The text after this prefix becomes the HSQLDB mem: database name, so two opens of the same
     * name reach the same database.
     */
    public static final String URL = "jdbc:db2i-hsqldb:";
    /**
     * The value returned by the QSYS2.JOB_NAME() function in DDL; tests can use it as the JOB of
     * job log rows they insert.
     */
    public static final String JOB = "123456/QUSER/QZDASOINIT";
    /**
     * Matches CHAR( when it is not preceded by a letter or underscore and not followed by a digit.
     * VARCHAR(10) and the type CHAR(1) therefore stay as they are, while CHAR(NAME, 10) becomes
     * DB2CHAR(NAME, 10), which pads with RPAD.
     */
    private static final Pattern CHAR_FN = Pattern.compile("(?<![A-Z_])CHAR\\((?!\\d)");
    /**
     * Matches QSYS2.JOB_NAME as a whole word not already followed by a parenthesis. SELECT
     * QSYS2.JOB_NAME FROM SYSIBM.SYSDUMMY1 becomes SELECT QSYS2.JOB_NAME() FROM SYSIBM.SYSDUMMY1,
     * while an existing call is left alone and does not get a second pair of parentheses.
     */
    private static final Pattern JOB_NAME = Pattern.compile("QSYS2\\.JOB_NAME\\b(?!\\s*\\()");

    /**
     * Executed in order on the raw connection, so it is never translated, and each table exists
     * before the functions that read it. OBJECT_STATISTICS is declared with three and with two
     * parameters, and the argument count picks one. Its type filter drops the first character of
     * the stored type and looks for the rest inside TYPES; for example, a stored '*PGM' is kept
     * when TYPES contains 'PGM'. QCMDEXC is a Java routine that resolves to qcmdexc below.
     */
    private static final String[] DDL = {
        "CREATE SCHEMA QSYS", "CREATE SCHEMA QSYS2", "CREATE SCHEMA SYSIBM",
        "CREATE TABLE SYSIBM.SYSDUMMY1(IBMREQD CHAR(1))", "INSERT INTO SYSIBM.SYSDUMMY1 VALUES 'Y'",
        "CREATE FUNCTION QSYS2.JOB_NAME() RETURNS VARCHAR(28) RETURN '" + JOB + "'",
        "CREATE FUNCTION DB2CHAR(V VARCHAR(1000), L INT) RETURNS VARCHAR(1000) RETURN RPAD(V, L)",
        "CREATE TABLE QSYS.QADBXFIL(DBXFIL VARCHAR(10), DBXLIB VARCHAR(10), DBXLFI VARCHAR(128), DBXLB2 VARCHAR(128), DBXATR CHAR(2),"
            + " DBXUNQ CHAR(1) DEFAULT 'A', DBXOWN VARCHAR(10) DEFAULT 'QSECOFR', DBXATS VARCHAR(26) DEFAULT '2024-01-01-12.00.00',"
            + " DBXTXT VARCHAR(50) DEFAULT '', DBX_PASP INT DEFAULT 1, DBXPART INT DEFAULT 0, DBXTMPTYP CHAR(1) DEFAULT 'N', DBXREL CHAR(1) DEFAULT 'Y')",
        "CREATE TABLE QSYS.QADBFDEP(DBFFIL VARCHAR(10), DBFLIB VARCHAR(10), DBFFDP VARCHAR(10), DBFLDP VARCHAR(10))",
        "CREATE TABLE QSYS2.SYSSCHEMAS(SCHEMA_NAME VARCHAR(128), SYSTEM_SCHEMA_NAME VARCHAR(10), SCHEMA_TEXT VARCHAR(50) DEFAULT '')",
        "CREATE TABLE QSYS2.SYSTABLES(TABLE_SCHEMA VARCHAR(128), TABLE_NAME VARCHAR(128), TABLE_TYPE CHAR(1), BASE_TABLE_NAME VARCHAR(128), TABLE_TEXT VARCHAR(50) DEFAULT '')",
        "CREATE TABLE QSYS2.SYSCST(CONSTRAINT_SCHEMA VARCHAR(128), CONSTRAINT_NAME VARCHAR(128), CONSTRAINT_TYPE VARCHAR(11), TABLE_SCHEMA VARCHAR(128), TABLE_NAME VARCHAR(128), CONSTRAINT_TEXT VARCHAR(50) DEFAULT '')",
        "CREATE TABLE QSYS2.SYSPACKAGE(PACKAGE_SCHEMA VARCHAR(128), PACKAGE_NAME VARCHAR(128), PACKAGE_OWNER VARCHAR(10), PACKAGE_TEXT VARCHAR(50) DEFAULT '')",
        "CREATE TABLE QSYS2.SYSTRIGGERS(TRIGGER_SCHEMA VARCHAR(128), TRIGGER_NAME VARCHAR(128), EVENT_OBJECT_SCHEMA VARCHAR(128), EVENT_OBJECT_TABLE VARCHAR(128), ACTION_STATEMENT VARCHAR(1000), TRIGGER_TEXT VARCHAR(50) DEFAULT '')",
        "CREATE TABLE QSYS2.SYSSEQUENCES(SEQUENCE_SCHEMA VARCHAR(128), SEQUENCE_NAME VARCHAR(128), SEQUENCE_TEXT VARCHAR(50) DEFAULT '')",
        "CREATE TABLE QSYS2.SYSVARIABLES(VARIABLE_SCHEMA VARCHAR(128), VARIABLE_NAME VARCHAR(128), VARIABLE_TEXT VARCHAR(50) DEFAULT '')",
        "CREATE TABLE QSYS2.XSROBJECTS(XSROBJECTSCHEMA VARCHAR(128), XSROBJECTNAME VARCHAR(128), STATUS CHAR(1), XSROBJECTDESC VARCHAR(50) DEFAULT '')",
        "CREATE TABLE QSYS2.SYSTEXTINDEXES(INDEX_SCHEMA VARCHAR(128), INDEX_NAME VARCHAR(128), INDEX_TEXT VARCHAR(50) DEFAULT '')",
        "CREATE TABLE QSYS2.SYSCONTROLS(\"SCHEMA\" VARCHAR(128), NAME VARCHAR(128), CONTROL_TYPE CHAR(1), TABLE_SCHEMA VARCHAR(128), TABLE_NAME VARCHAR(128), CONTROL_TEXT VARCHAR(50) DEFAULT '')",
        "CREATE TABLE QSYS2.SYSTYPES(USER_DEFINED_TYPE_SCHEMA VARCHAR(128), USER_DEFINED_TYPE_NAME VARCHAR(128), SYSTEM_TYPE_NAME VARCHAR(10), METATYPE CHAR(1),"
            + " SOURCE_TYPE VARCHAR(128), LENGTH INT, NUMERIC_SCALE INT, TYPE_TEXT VARCHAR(50) DEFAULT '')",
        "CREATE TABLE QSYS2.SYSROUTINES(ROUTINE_SCHEMA VARCHAR(128), ROUTINE_NAME VARCHAR(128), SPECIFIC_NAME VARCHAR(128), ROUTINE_TYPE VARCHAR(9), FUNCTION_TYPE CHAR(1),"
            + " ROUTINE_BODY VARCHAR(8), EXTERNAL_LANGUAGE VARCHAR(8), PARAMETER_STYLE VARCHAR(7), SQL_DATA_ACCESS VARCHAR(8), EXTERNAL_NAME VARCHAR(279),"
            + " DBINFO VARCHAR(3) DEFAULT 'NO', ROUTINE_DEFINITION VARCHAR(2000), ROUTINE_TEXT VARCHAR(50) DEFAULT '', ROUTINE_DEFINER VARCHAR(128) DEFAULT 'QSECOFR')",
        "CREATE TABLE QSYS2.SYSPARMS(SPECIFIC_SCHEMA VARCHAR(128), SPECIFIC_NAME VARCHAR(128), ORDINAL_POSITION INT, PARAMETER_NAME VARCHAR(128), PARAMETER_MODE VARCHAR(5),"
            + " DATA_TYPE VARCHAR(128), CHARACTER_MAXIMUM_LENGTH INT, NUMERIC_PRECISION INT, NUMERIC_SCALE INT, LONG_COMMENT VARCHAR(2000), ROW_TYPE CHAR(1))",
        "CREATE TABLE QSYS2.SYSCATALOGS(CATALOG_NAME VARCHAR(18), CATALOG_TYPE VARCHAR(6), CATALOG_STATUS VARCHAR(9), CATALOG_ASPNUM INT, REMOTE_LOCATION VARCHAR(254), CATALOG_TEXT VARCHAR(50) DEFAULT '')",
        // the objects and programs behind OBJECT_STATISTICS and PROGRAM_STATISTICS, and the job log
        "CREATE TABLE QSYS2.OBJECT_ROWS(OBJLIB VARCHAR(10), OBJNAME VARCHAR(10), OBJTYPE VARCHAR(8), OBJOWNER VARCHAR(10), CONCURRENT CHAR(1))",
        "CREATE TABLE QSYS2.JOBLOG_ROWS(JOB VARCHAR(28), MESSAGE_ID VARCHAR(7), MESSAGE_TEXT VARCHAR(1000))",
        "CREATE TABLE QSYS2.COMMAND_LOG(COMMAND VARCHAR(6000))",
        "CREATE FUNCTION QSYS2.OBJECT_STATISTICS(LIB VARCHAR(10), TYPES VARCHAR(100), NAME VARCHAR(10)) RETURNS TABLE(OBJNAME VARCHAR(10), OBJTYPE VARCHAR(8), OBJOWNER VARCHAR(10))"
            + " READS SQL DATA RETURN TABLE(SELECT OBJNAME, OBJTYPE, OBJOWNER FROM QSYS2.OBJECT_ROWS WHERE OBJLIB = TRIM(LIB) AND OBJNAME = TRIM(NAME) AND POSITION(SUBSTRING(OBJTYPE FROM 2) IN TYPES) > 0)",
        "CREATE FUNCTION QSYS2.OBJECT_STATISTICS(LIB VARCHAR(10), TYPES VARCHAR(100)) RETURNS TABLE(OBJNAME VARCHAR(10), OBJTYPE VARCHAR(8), OBJOWNER VARCHAR(10))"
            + " READS SQL DATA RETURN TABLE(SELECT OBJNAME, OBJTYPE, OBJOWNER FROM QSYS2.OBJECT_ROWS WHERE OBJLIB = TRIM(LIB) AND POSITION(SUBSTRING(OBJTYPE FROM 2) IN TYPES) > 0)",
        "CREATE FUNCTION QSYS2.PROGRAM_STATISTICS(LIB VARCHAR(10), NAME VARCHAR(10), TYP VARCHAR(8)) RETURNS TABLE(CONCURRENT CHAR(1))"
            + " READS SQL DATA RETURN TABLE(SELECT CONCURRENT FROM QSYS2.OBJECT_ROWS WHERE OBJLIB = TRIM(LIB) AND OBJNAME = TRIM(NAME) AND OBJTYPE = TRIM(TYP))",
        "CREATE FUNCTION QSYS2.JOBLOG_INFO(J VARCHAR(28)) RETURNS TABLE(MESSAGE_ID VARCHAR(7), MESSAGE_TEXT VARCHAR(1000))"
            + " READS SQL DATA RETURN TABLE(SELECT MESSAGE_ID, MESSAGE_TEXT FROM QSYS2.JOBLOG_ROWS WHERE JOB = J)",
        "CREATE PROCEDURE QSYS2.QCMDEXC(IN CMD VARCHAR(6000)) MODIFIES SQL DATA LANGUAGE JAVA EXTERNAL NAME 'CLASSPATH:" + HsqlCatalog.class.getName() + ".qcmdexc'",
    };

    static {
        // HSQLDB calls Java routines only from classes allowed by this property. It is set in the
        // static block, so it is in place before any database is opened.
        System.setProperty("hsqldb.method_class_names", HsqlCatalog.class.getName() + ".*");
        try {
            // Registering lets DriverManager.getConnection resolve URLs with this prefix.
            DriverManager.registerDriver(new HsqlCatalog());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Opens (and on first use creates) the catalog database of that name. */
    public static Connection open(String name) throws SQLException {
        // Calls connect on a fresh instance rather than going through DriverManager; the database
        // user and password are fixed inside connect.
        return new HsqlCatalog().connect(URL + name, new Properties());
    }

    /** An environment on the database at release vrm, SQL naming. */
    public static DBEnvironment env(Connection c, int vrm) {
        return new DBEnvironment(c, "EXAMPLE", "EXAMPLE", "SA", vrm, false);
    }

    /** Runs one statement with its parameters (for the rows a test inserts). */
    public static void exec(Connection c, String sql, Object... params) throws SQLException {
        // Parameters are bound in order from index 1. On a connection from open, the SQL is
        // translated first.
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            ps.execute();
        }
    }

    /** The stand-in for QCMDEXC: RMVRDBDIRE removes the catalog entry; every command is logged. */
    public static void qcmdexc(Connection c, String cmd) throws SQLException {
        // The command is logged before it is matched, so every call, matched or not, leaves a row
        // in COMMAND_LOG.
        exec(c, "INSERT INTO QSYS2.COMMAND_LOG VALUES ?", cmd);
        // The whole trimmed command must match. For example, RMVRDBDIRE RDB(REMOTE1) deletes the
        // SYSCATALOGS row named REMOTE1, and any other command is only logged.
        Matcher m = Pattern.compile("RMVRDBDIRE RDB\\((.+)\\)").matcher(cmd.trim());
        if (m.matches()) {
            exec(c, "DELETE FROM QSYS2.SYSCATALOGS WHERE CATALOG_NAME = ?", m.group(1));
        }
    }

    static String translate(String sql) {
        // CHAR_FN is applied first, then JOB_NAME; neither pattern matches text the other
        // produces.
        return JOB_NAME.matcher(CHAR_FN.matcher(sql).replaceAll("DB2CHAR(")).replaceAll("QSYS2.JOB_NAME()");
    }

    @SuppressWarnings("unchecked")
    private static <T> T wrap(Class<T> type, Object target) {
        // The proxy implements only the given interface. A String first argument of
        // prepareStatement, prepareCall, execute, executeQuery, executeUpdate or addBatch is
        // rewritten in place. Statements from createStatement are wrapped too, since their SQL
        // arrives later; prepared statements are returned as they are because their SQL was
        // rewritten when prepared.
        return (T) Proxy.newProxyInstance(HsqlCatalog.class.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (args != null && args.length > 0 && args[0] instanceof String
                    && method.getName().matches("prepareStatement|prepareCall|execute|executeQuery|executeUpdate|addBatch")) {
                args[0] = translate((String) args[0]);
            }
            try {
                Object result = method.invoke(target, args);
                return method.getName().equals("createStatement") ? wrap(Statement.class, result) : result;
            } catch (InvocationTargetException e) {
                // Rethrows the driver's own exception, so callers see the SQLException rather than
                // the reflection wrapper.
                throw e.getCause();
            }
        });
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            // Null for any other URL, as the Driver contract requires, so DriverManager can try
            // other drivers.
            return null;
        }
        String name = url.substring(URL.length());
        Connection c = DriverManager.getConnection("jdbc:hsqldb:mem:" + name, "SA", "");
        try (Statement s = c.createStatement()) {
            // The QSYS2 schema serves as the marker that DDL has already run for this database
            // name, so a second connection does not create everything again.
            if (!s.executeQuery("SELECT 1 FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = 'QSYS2'").next()) {
                for (String ddl : DDL) {
                    s.execute(ddl);
                }
            }
        }
        // Only the returned connection is wrapped; DDL and this check ran on the raw one.
        return wrap(Connection.class, c);
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(URL);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() {
        return Logger.getLogger("com.ibm.iaccess");
    }
}
