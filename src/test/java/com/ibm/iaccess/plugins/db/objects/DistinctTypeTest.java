/*
 * Tests how DistinctType builds its SQL script. The type rule selects the CREATE TYPE clause,
 * setting text adds a LABEL, and a type read from the catalog yields statements only for what
 * changed afterwards.
 */
package com.ibm.iaccess.plugins.db.objects;

import static com.ibm.iaccess.plugins.db.HsqlCatalog.exec;
import static org.junit.Assert.assertEquals;

import com.ibm.iaccess.plugins.db.DBEnvironment;
import com.ibm.iaccess.plugins.db.HsqlCatalog;
import com.ibm.iaccess.plugins.db.naming.NameFactory;
import com.ibm.iaccess.plugins.db.naming.NameOrigin;

import java.sql.Connection;
import java.util.stream.Collectors;

import org.junit.Test;

public class DistinctTypeTest {
    /**
     * Uses SQL naming (last argument false), so names print as LIB1.MONEY.
     */
    private static final DBEnvironment SQL = new DBEnvironment(null, "EXAMPLE", null, "SA", 70500, false);

    private static String script(DistinctType t, DBEnvironment env) {
        // Renders each script entry as its action number and its statement, one entry per line.
        return t.getScript(env).stream().map(o -> o.getAction() + ": " + o.getStatement()).collect(Collectors.joining("\n"));
    }

    @Test
    public void createScriptFollowsTheTypeRule() throws Exception {
        DistinctType t = new DistinctType(RoutineTest.id("LIB1"), RoutineTest.id("MONEY"), null, null);
        t.setDataTypeAttributes(new DataTypeAttributes("decimal", 9, 2));
        // With no rule set, the clause is WITH COMPARISONS, and the create entry has action 700.
        assertEquals("700: CREATE TYPE LIB1.MONEY AS DECIMAL(9, 2) WITH COMPARISONS ", script(t, SQL));
        t.setTypeRule(DistinctType.TYPE_RULES.whatType('W'));
        // Weak type rules drop WITH COMPARISONS.
        assertEquals("700: CREATE TYPE LIB1.MONEY AS DECIMAL(9, 2) WITH WEAK TYPE RULES ", script(t, SQL));
        t.setTypeRule(DistinctType.TYPE_RULES.whatType('S'));
        t.setText("Amounts");
        // Strong type rules keep both clauses, and setting text adds a LABEL entry with action 750
        // after the create.
        assertEquals("700: CREATE TYPE LIB1.MONEY AS DECIMAL(9, 2) WITH STRONG TYPE RULES WITH COMPARISONS \n"
                + "750: LABEL ON TYPE LIB1.MONEY IS 'Amounts'", script(t, SQL));
        // Only the uppercase letters map to a rule; both 's' and null leave the rule at NONE.
        t.setTypeRule(DistinctType.TYPE_RULES.whatType('s'));
        assertEquals(DistinctType.TYPE_RULES.NONE, t.getTypeRule());
        t.setTypeRule(null);
        assertEquals(DistinctType.TYPE_RULES.NONE, t.getTypeRule());
    }

    @Test
    public void typeFromCatalogIsOnlyRelabelled() throws Exception {
        Connection c = HsqlCatalog.open("types");
        exec(c, "INSERT INTO QSYS2.SYSSCHEMAS VALUES ('LIB1', 'LIB1', '')");
        exec(c, "INSERT INTO QSYS2.SYSTYPES VALUES ('LIB1', 'ZIP', 'ZIP', 'D', 'CHARACTER', 5, 0, 'Zip code')");
        DbObjectList types = DbObjectList.getTypes(HsqlCatalog.env(c, 70500), null, null, null);
        DistinctType zip = (DistinctType) types.get(0);
        // An unchanged catalog object produces no statements; changing its text from 'Zip code'
        // produces only a LABEL, never a CREATE.
        assertEquals("", script(zip, SQL));
        zip.setText("");
        assertEquals("750: LABEL ON TYPE LIB1.ZIP IS ''", script(zip, SQL));
    }
}
