/*
 * Tests the Database catalog object against an in-memory HSQLDB copy of the system catalog. It
 * checks how SYSCATALOGS rows map to types, statuses and navigability, and how a remote entry is
 * deleted through a logged CL command. It also checks how the control-file and recovery schema
 * names follow the ASP number.
 */
package com.ibm.iaccess.plugins.db.objects;

import static com.ibm.iaccess.plugins.db.HsqlCatalog.exec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.iaccess.base.exception.AcsException;
import com.ibm.iaccess.plugins.db.DBEnvironment;
import com.ibm.iaccess.plugins.db.HsqlCatalog;
import com.ibm.iaccess.plugins.db.utils.NotFoundException;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

public class DatabaseTest {

    /**
     * Joins the five display values so that one assertion checks a whole row.
     */
    private static String describe(DbObject o) {
        Database d = (Database) o;
        return d.getDisplayName() + " " + d.getInternalType() + " " + d.getDisplayType() + " " + d.getDisplayStatus() + " " + d.getCanBeNavigated();
    }

    @Test
    public void typeStatusAndDelete() throws Exception {
        Connection c = HsqlCatalog.open("databases");
        DBEnvironment env = HsqlCatalog.env(c, 70500);
        exec(c, "INSERT INTO QSYS2.SYSCATALOGS VALUES ('EXAMPLE', 'LOCAL', 'AVAILABLE', 1, '*LOCAL', ''), ('IASP1', 'LOCAL', 'VARYOFF', 33, 'IASP1', ''),"
                + " ('PAYROLL', 'REMOTE', 'UNKNOWN', 0, 'payroll.example', ''), ('MIRROR1', 'MIRROR', 'ACTIVE', 0, 'MIRROR1', '')");
        // The assertions expect name order: MIRROR1 was inserted after PAYROLL, yet it comes
        // third.
        DbObjectList all = DbObjectList.getDatabases(env, null, false);
        assertEquals("EXAMPLE SYSBASE Local Available true", describe(all.get(0)));
        // A LOCAL row with ASP 33 and VARYOFF status reads as a remote independent ASP that cannot
        // be navigated; in this data only the '*LOCAL' row is navigable.
        assertEquals("IASP1 IASP_REMOTE Remote Varied off false", describe(all.get(1)));
        assertEquals("MIRROR1 MIRROR Db2 Mirror Active false", describe(all.get(2)));
        assertEquals("PAYROLL REMOTE Remote Unknown false", describe(all.get(3)));

        Database payroll = (Database) all.get(3);
        assertEquals("RMVRDBDIRE RDB(PAYROLL)", payroll.getDeleteOperation(env).getStatement());
        assertTrue(payroll.delete(null, env));
        // Deleting runs the statement as a command, which the test catalog records in COMMAND_LOG.
        try (ResultSet rs = c.createStatement().executeQuery("SELECT COMMAND FROM QSYS2.COMMAND_LOG")) {
            rs.next();
            assertEquals("RMVRDBDIRE RDB(PAYROLL)", rs.getString(1));
        }
        try {
            // Once the directory entry is gone, reloading the object raises NotFoundException.
            payroll.retrieveData(env);
            throw new AssertionError("deleted database still found");
        } catch (NotFoundException expected) {
        }
        try {
            ((Database) all.get(0)).delete(null, env);
            throw new AssertionError("system database deleted");
        } catch (AcsException e) {
            assertEquals("The system database EXAMPLE cannot be deleted.", e.getMessage());
        }
    }

    @Test
    public void aspSchemaNames() throws Exception {
        Database d = new Database(RoutineTest.id("IASP"));
        d.setAsp(32);
        // ASP 32 keeps the system schemas QUSRSYS and QRECOVERY; 33 gives QRCY plus the number
        // zero-padded to five digits, here 00033.
        assertEquals("QUSRSYS QRECOVERY", d.getControlFileSchema() + " " + d.getRecoverySchema());
        d.setAsp(33);
        assertEquals("QRCY00033 QRCY00033", d.getControlFileSchema() + " " + d.getRecoverySchema());
        d.setAsp(123456);
        // Numbers longer than five digits are not cut: 123456 gives QRCY123456.
        assertEquals("QRCY123456", d.getControlFileSchema());
    }
}
