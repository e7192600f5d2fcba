/*
 * Tests how Procedure and Routine turn their settings into SQL. It covers the display and SQL
 * forms of an external program name, the option clauses for CREATE and for ALTER, and full create
 * scripts with labels and parameter comments. It also checks the state loaded from an in-memory
 * HSQLDB catalog. Text-only checks use the fixed SYS environment, while catalog checks open their
 * own named database. For ALTER, saveOriginalCopy takes the snapshot that later option lists are
 * compared against, so it must run before the edits under test.
 */
package com.ibm.iaccess.plugins.db.objects;

import static com.ibm.iaccess.plugins.db.HsqlCatalog.exec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.iaccess.plugins.db.DBEnvironment;
import com.ibm.iaccess.plugins.db.HsqlCatalog;
import com.ibm.iaccess.plugins.db.naming.NameFactory;
import com.ibm.iaccess.plugins.db.naming.NameOrigin;
import com.ibm.iaccess.plugins.db.naming.SQLIdentifier;
import com.ibm.iaccess.plugins.db.utils.NotFoundException;
import com.ibm.iaccess.plugins.db.utils.Script;

import java.sql.Connection;
import java.util.stream.Collectors;

import org.junit.Test;

public class RoutineTest {
    /** System naming (LIB/OBJ), no connection: for the rules that build text only. */
    private static final DBEnvironment SYS = new DBEnvironment(null, "EXAMPLE", null, "SA", 70500, true);

    /**
     * Builds an identifier as if the user had typed it in SQL form; the tests create every routine
     * and schema name this way.
     */
    static SQLIdentifier id(String s) throws Exception {
        return NameFactory.createSQLIdentifier(s, NameOrigin.USER_INPUT.SQL_IDENTIFIER);
    }

    /**
     * Builds a procedure in schema LIB1 with an optional specific name; the fourth argument is
     * LIB1 as a system identifier.
     */
    private static Procedure procedure(String name, String specific) throws Exception {
        return new Procedure(id(name), id("LIB1"), specific == null ? null : id(specific),
                NameFactory.createSystemIdentifier("LIB1", NameOrigin.USER_INPUT.SYSTEM_IDENTIFIER));
    }

    /**
     * Sets the program info on a fresh procedure and returns the display form, SQL form and object
     * type joined by ' | ', so each case fits one assertion.
     */
    private static String external(String name, String language, boolean userInput) throws Exception {
        Procedure p = procedure("P", null);
        p.setProgramInfo(name, language, userInput);
        return p.getDisplayQualifiedExternalProgramName(SYS) + " | " + p.getQualifiedExternalProgramNameForSQL(SYS) + " | " + p.getProgramObjectType();
    }

    @Test
    public void externalNameFormsAndLibl() throws Exception {
        // User input is trimmed and upper-cased, so ' lib/pgm ' becomes LIB/PGM; RPGLE without an
        // entry point gives a *PGM.
        assertEquals("LIB/PGM | LIB/PGM | *PGM", external(" lib/pgm ", "RPGLE", true));
        // An entry point in parentheses makes the object a *SRVPGM.
        assertEquals("LIB/SRV(ENTRY) | LIB/SRV(ENTRY) | *SRVPGM", external("LIB/SRV(ENTRY)", "C", true));
        assertEquals("LIB/SRV(MYENTRY) | LIB/SRV(MYENTRY) | *SRVPGM", external("LIB/SRV(myEntry)", "C", true));
        // When the name is not user input, the mixed-case entry keeps its case and is quoted; as
        // user input it was upper-cased instead.
        assertEquals("LIB/SRV(\"myEntry\") | LIB/SRV(\"myEntry\") | *SRVPGM", external("LIB/SRV(myEntry)", "C", false));
        // A missing closing parenthesis is supplied.
        assertEquals("LIB/SRV(ENTRY) | LIB/SRV(ENTRY) | *SRVPGM", external("LIB/SRV(ENTRY", "C", true));
        // A quoted library name is kept with its quotes and the slash inside them.
        assertEquals("\"A/B\"/PGM | \"A/B\"/PGM | *PGM", external("\"A/B\"/PGM", "CL", false));
        assertEquals("PGM | PGM | *PGM", external("PGM", "CL", true));
        // For REXX the parenthesised part does not make a service program, so the object stays
        // *PGM.
        assertEquals("LIB/REXXSRC(MBR) | LIB/REXXSRC(MBR) | *PGM", external("LIB/REXXSRC(MBR)", "REXX", true));
        // Java names have no object type and go into SQL as a quoted string literal.
        assertEquals("J1:com.x.Cls.run | 'J1:com.x.Cls.run' | *NONE", external("J1:com.x.Cls.run", "JAVA", false));
        // The '!' before the method name becomes '.' in both forms.
        assertEquals("com.x.Cls.run | 'com.x.Cls.run' | *NONE", external("com.x.Cls!run", "JAVA", false));
        // A blank name gives an empty display form and no SQL form.
        assertEquals(" | null | *NONE", external("  ", "C", true));
        // *LIBL stays in the display form, leaves the SQL form, and reads as no schema
        assertEquals("*LIBL/PGM | PGM | *PGM", external("*libl/PGM", "RPGLE", true));
        assertEquals("*LIBL/SRV(E) | SRV(E) | *SRVPGM", external("*LIBL/SRV(E)", "RPGLE", true));
        Procedure p = procedure("P", null);
        p.setProgramInfo("*LIBL/PGM", "RPGLE", true);
        // *LIBL leaves no program schema, only the program name.
        assertNull(p.getProgramSchema());
        assertEquals("PGM", p.getProgramName().toDisplay());
    }

    @Test
    public void optionClausesOnCreateAndOnlyChangedOnAlter() throws Exception {
        Procedure p = procedure("ADD_ORDER", "ADD_ORDER_X");
        p.setState(DbObject.State.CREATE);
        p.setBodyType("EXTERNAL");
        // The language is trimmed and upper-cased, so 'rpgle ' gives LANGUAGE RPGLE.
        p.setExternalProgramLanguage("rpgle ");
        p.setParameterStyle("GENERAL");
        p.setProgramInfo("LIB1/ORDPGM", "RPGLE", true);
        p.setProgramType("MAIN");
        // Create lists every clause in this order, each ending with a space and a newline; with no
        // data access set, MODIFIES SQL DATA is written.
        assertEquals("LANGUAGE RPGLE \nPARAMETER STYLE GENERAL \nMODIFIES SQL DATA \nEXTERNAL NAME LIB1/ORDPGM \nSPECIFIC LIB1/ADD_ORDER_X \nPROGRAM TYPE MAIN ",
                p.getOptionListForCreateOrAlter(SYS, null));
        p.setParameterStyle("SQL");
        // Parameter style SQL adds NO DBINFO right after the data access clause.
        assertEquals("LANGUAGE RPGLE \nPARAMETER STYLE SQL \nMODIFIES SQL DATA \nNO DBINFO \nEXTERNAL NAME LIB1/ORDPGM \nSPECIFIC LIB1/ADD_ORDER_X \nPROGRAM TYPE MAIN ",
                p.getOptionListForCreateOrAlter(SYS, null));

        // The snapshot is taken while the values match, so the comparisons below start from no
        // differences.
        p.saveOriginalCopy(SYS);
        p.setState(DbObject.State.EXISTING);
        // Against an unchanged original, both the option list and the script are empty.
        assertEquals("", p.getOptionListForCreateOrAlter(SYS, p.getOriginal()));
        assertEquals(0, p.getScript(SYS, true).size());
        p.setSQLDataAccess("reads");
        p.setProgramInfo("LIB1/ORDPGM2", "RPGLE", true);
        // Only changed clauses appear: 'reads' maps to READS SQL DATA, and the new external name
        // follows it.
        assertEquals("READS SQL DATA \nEXTERNAL NAME LIB1/ORDPGM2 ", p.getOptionListForCreateOrAlter(SYS, p.getOriginal()));
        p.setText("Adds an order");
        // The alter names the routine by its specific name, and the label uses SPECIFIC ROUTINE
        // with the same name.
        assertEquals("ALTER SPECIFIC PROCEDURE LIB1/ADD_ORDER_X ALTER READS SQL DATA \nEXTERNAL NAME LIB1/ORDPGM2 \n"
                + "LABEL ON SPECIFIC ROUTINE LIB1/ADD_ORDER_X IS 'Adds an order'", statements(p.getScript(SYS, true)));
    }

    @Test
    public void db2sqlStyleIsKeptOnCreate() throws Exception {
        Procedure p = procedure("SHIP", null);
        p.setState(DbObject.State.CREATE);
        p.setBodyType("EXTERNAL");
        p.setExternalProgramLanguage("C");
        p.setParameterStyle("DB2SQL");
        // DB2SQL is written as given and brings no NO DBINFO. With no program info or specific
        // name set, EXTERNAL NAME and SPECIFIC are left out, and the program type defaults to SUB.
        assertEquals("LANGUAGE C \nPARAMETER STYLE DB2SQL \nMODIFIES SQL DATA \nPROGRAM TYPE SUB ", p.getOptionListForCreateOrAlter(SYS, null));
    }

    private static String statements(Script script) {
        // Joins the statements only, dropping the action numbers.
        return script.stream().map(o -> o.getStatement()).collect(Collectors.joining("\n"));
    }

    @Test
    public void createScriptWithSignatureLabelAndComments() throws Exception {
        Procedure p = procedure("NEW_ORDER", null);
        p.setState(DbObject.State.CREATE);
        p.setBody("BEGIN END");
        p.setText("New order");
        // Adding a parameter takes the environment as well as the parameter.
        p.addParameter(new Parameter(id("ID"), "IN", new DataTypeAttributes("INTEGER", 0, 0), "The order's id"), SYS);
        p.addParameter(new Parameter(id("TOTAL"), "OUT", new DataTypeAttributes("DECIMAL", 9, 2), null), SYS);
        // An SQL body gives LANGUAGE SQL and CONCURRENT ACCESS RESOLUTION DEFAULT. The label and
        // the comment name the routine by its parameter type list. The apostrophe in the comment
        // is doubled, and TOTAL, which has no comment, is left out.
        assertEquals("CREATE OR REPLACE PROCEDURE LIB1/NEW_ORDER (IN ID INTEGER, OUT TOTAL DECIMAL(9, 2)) \n"
                + "LANGUAGE SQL \nMODIFIES SQL DATA \nPROGRAM TYPE SUB \nCONCURRENT ACCESS RESOLUTION DEFAULT \nBEGIN END\n"
                + "LABEL ON ROUTINE LIB1/NEW_ORDER ( INTEGER, DECIMAL(9, 2) )  IS 'New order'\n"
                + "COMMENT ON PARAMETER ROUTINE LIB1/NEW_ORDER ( INTEGER, DECIMAL(9, 2) ) (ID IS 'The order''s id') ",
                statements(p.getScript(SYS, true)));
    }

    @Test
    public void functionFromCatalogReturnsItsResult() throws Exception {
        Connection c = HsqlCatalog.open("functions");
        exec(c, "INSERT INTO QSYS2.SYSSCHEMAS VALUES ('LIB1', 'LIB1', '')");
        // TWICE is a scalar function ('S') and BIG a table function ('T').
        exec(c, "INSERT INTO QSYS2.SYSROUTINES(ROUTINE_SCHEMA, ROUTINE_NAME, SPECIFIC_NAME, ROUTINE_TYPE, FUNCTION_TYPE, ROUTINE_BODY, SQL_DATA_ACCESS)"
                + " VALUES ('LIB1', 'TWICE', 'TWICE_1', 'FUNCTION', 'S', 'SQL', 'CONTAINS'), ('LIB1', 'BIG', 'BIG_1', 'FUNCTION', 'T', 'SQL', 'READS')");
        // Rows marked 'P' are parameters and rows marked 'R' are results. TWICE's one result gives
        // RETURNS DECIMAL(11, 2), while BIG's two results give a RETURNS TABLE column list.
        exec(c, "INSERT INTO QSYS2.SYSPARMS VALUES ('LIB1', 'TWICE_1', 1, 'N', 'IN', 'INTEGER', NULL, 10, 0, NULL, 'P'),"
                + " ('LIB1', 'TWICE_1', 1, NULL, 'OUT', 'DECIMAL', NULL, 11, 2, NULL, 'R'), ('LIB1', 'BIG_1', 1, 'ID', 'OUT', 'INTEGER', NULL, 10, 0, NULL, 'R'),"
                + " ('LIB1', 'BIG_1', 2, 'NAME', 'OUT', 'VARCHAR', 40, NULL, NULL, NULL, 'R')");
        DBEnvironment env = HsqlCatalog.env(c, 70500);
        // The 'FU' argument lists the functions; only the first line of each script, the CREATE,
        // is compared.
        String scripts = DbObjectList.getRoutines(env, null, null, null, null, null, null, "FU").stream()
                .map(r -> statements(((Routine) r).getScript(env, false)).split("\n")[0]).collect(Collectors.joining("\n"));
        // BIG comes before TWICE in name order, and this environment prints dotted SQL-style
        // names.
        assertEquals("CREATE OR REPLACE FUNCTION LIB1.BIG () RETURNS TABLE (ID INTEGER, NAME VARCHAR(40))\n"
                + "CREATE OR REPLACE FUNCTION LIB1.TWICE (N INTEGER) RETURNS DECIMAL(11, 2)", scripts);
    }

    @Test
    public void refreshFromCatalogAndDropName() throws Exception {
        Connection c = HsqlCatalog.open("routines");
        DBEnvironment env = HsqlCatalog.env(c, 70200);
        exec(c, "INSERT INTO QSYS2.SYSSCHEMAS VALUES ('LIB1', 'LIB1', '')");
        exec(c, "INSERT INTO QSYS2.SYSROUTINES(ROUTINE_SCHEMA, ROUTINE_NAME, SPECIFIC_NAME, ROUTINE_TYPE, ROUTINE_BODY, EXTERNAL_LANGUAGE, PARAMETER_STYLE,"
                + " SQL_DATA_ACCESS, EXTERNAL_NAME, ROUTINE_TEXT) VALUES ('LIB1', 'SHIP', 'SHIP_1', 'PROCEDURE', 'EXTERNAL', 'RPGLE', 'GENERAL', 'READS', 'LIB1/SHIPSRV', 'Ships')");
        exec(c, "INSERT INTO QSYS2.SYSPARMS VALUES ('LIB1', 'SHIP_1', 1, 'ORDER_ID', 'IN', 'CHARACTER', 10, NULL, NULL, 'Order', 'P')");
        // The OBJECT_ROWS row supplies the program's object type *SRVPGM, its owner, and the 'W'
        // that reads back as WAIT FOR OUTCOME.
        exec(c, "INSERT INTO QSYS2.OBJECT_ROWS VALUES ('LIB1', 'SHIPSRV', '*SRVPGM', 'BOB', 'W')");
        Procedure p = procedure("SHIP", "SHIP_1");
        p.retrieveData(env);
        // The external name displays with a dot in this environment, and the program type comes
        // back as SUB.
        assertEquals("LIB1.SHIPSRV | *SRVPGM | SUB | BOB | WAIT FOR OUTCOME | READS | Ships", p.getDisplayQualifiedExternalProgramName(env) + " | "
                + p.getProgramObjectType() + " | " + p.getProgramType() + " | " + p.getOwner() + " | " + p.getConcurrentAcessResolution() + " | "
                + p.getSQLDataAccess() + " | " + p.getText());
        // The signature lists parameter types only, here CHARACTER(10) from the one 'P' row.
        assertEquals("SHIP ( CHARACTER(10) ) ", p.getDisplayNameWithSignature(env));
        // The drop name uses the specific name SHIP_1, not SHIP.
        assertEquals("LIB1.SHIP_1", p.getQualifiedNameForDrop(env));
        try {
            // A routine absent from SYSROUTINES raises NotFoundException.
            procedure("GONE", "GONE_1").retrieveData(env);
            throw new AssertionError("found a routine that is not in the catalog");
        } catch (NotFoundException expected) {
        }
    }
}
