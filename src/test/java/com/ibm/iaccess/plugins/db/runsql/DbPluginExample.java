/*
 * Seeds one named HSQLDB database with schemas, files and a function, then reads it back twice.
 * The first read goes through AuimlTreeBean on the seeding connection, and the second through a
 * Run SQL Scripts window that opens its own connection to the same URL. Window work runs on the
 * event thread with invokeAndWait, so main continues only after each of those steps is done. A
 * file argument switches on the timed run and capture at the end.
 */
package com.ibm.iaccess.plugins.db.runsql;

import static com.ibm.iaccess.plugins.db.HsqlCatalog.exec;

import com.ibm.iaccess.plugins.db.DBEnvironment;
import com.ibm.iaccess.plugins.db.HsqlCatalog;
import com.ibm.iaccess.plugins.db.utils.AuimlTreeBean;
import com.ibm.iaccess.plugins.db.utils.AuimlTreeBeanOptions;
import com.ibm.iaccess.plugins.db.utils.AuimlTreeBeanOptions.Include;
import com.ibm.ui.framework.NodeDescriptor;
import com.ibm.ui.framework.UserTaskManager;

import java.awt.Rectangle;
import java.awt.Robot;
import java.io.File;
import java.sql.Connection;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

/**
 * Does the host application's part for the database plug-in: fills an example HSQLDB catalog,
 * prints the object tree that AuimlTreeBean builds from it, and opens the Run SQL Scripts window
 * with its status bar, connected to the same database. With a file argument it saves a
 * screenshot of the window there after a few seconds and exits.
 */
public class DbPluginExample {

    public static void main(String[] args) throws Exception {
        Connection c = HsqlCatalog.open("example");
        exec(c, "INSERT INTO QSYS2.SYSSCHEMAS VALUES ('SALES', 'SALES', 'Sales data'), ('HR', 'HR', '')");
        // The DBXATR codes TB, IX and VW give a table, an index and a view.
        exec(c, "INSERT INTO QSYS.QADBXFIL(DBXFIL, DBXLIB, DBXLFI, DBXLB2, DBXATR, DBXTXT) VALUES ('ORDERS', 'SALES', 'ORDERS', 'SALES', 'TB', 'Orders'),"
                + " ('ORDERSIX', 'SALES', 'ORDERS_BY_DATE', 'SALES', 'IX', ''), ('OPENORD', 'SALES', 'OPEN_ORDERS', 'SALES', 'VW', ''),"
                + " ('EMPLOYEE', 'HR', 'EMPLOYEE', 'HR', 'TB', '')");
        // One SQL scalar function, with one parameter row and one result row below.
        exec(c, "INSERT INTO QSYS2.SYSROUTINES(ROUTINE_SCHEMA, ROUTINE_NAME, SPECIFIC_NAME, ROUTINE_TYPE, FUNCTION_TYPE, ROUTINE_BODY, PARAMETER_STYLE,"
                + " SQL_DATA_ACCESS, EXTERNAL_NAME) VALUES ('SALES', 'ORDER_TOTAL', 'ORDER_TOTAL_1', 'FUNCTION', 'S', 'SQL', 'SQL', 'READS', 'SALES/ORDER00001')");
        exec(c, "INSERT INTO QSYS2.SYSPARMS VALUES ('SALES', 'ORDER_TOTAL_1', 1, 'ID', 'IN', 'INTEGER', NULL, 10, 0, NULL, 'P'),"
                + " ('SALES', 'ORDER_TOTAL_1', 1, NULL, 'OUT', 'DECIMAL', NULL, 11, 2, NULL, 'R')");
        DBEnvironment env = HsqlCatalog.env(c, 70500);

        // Only the listed object kinds get folders, and setSortList sorts the lists.
        AuimlTreeBeanOptions options = new AuimlTreeBeanOptions(env, Include.TABLES, Include.VIEWS, Include.INDEXES, Include.FUNCTIONS);
        options.setSortList(true);
        AuimlTreeBean tree = new AuimlTreeBean(env, options, "EXAMPLE");
        // As in the tests, a task manager is set before any children are read.
        tree.setUserTaskManager(new UserTaskManager(null));
        print(tree, null, 0);

        // Points at the same 'example' database by URL, as user SA with an empty password, so the
        // window sees the seeded rows.
        ConnectionDetails details = new ConnectionDetails("EXAMPLE", "EXAMPLE", HsqlCatalog.URL + "example", "SA", "", null);
        // A one-element holder, because the lambda below cannot assign a local variable.
        RunSqlScripts[] window = new RunSqlScripts[1];
        SwingUtilities.invokeAndWait(() -> {
            window[0] = new RunSqlScripts(details, "SELECT * FROM QSYS2.SYSSCHEMAS;\nINSERT INTO QSYS2.SYSSCHEMAS VALUES ('NEW', 'NEW', '')", null);
            window[0].setSize(760, 360);
            window[0].setLocation(20, 20);
            window[0].setVisible(true);
            // Connecting starts inside the same event-thread task that shows the window.
            window[0].connect();
        });
        if (args.length > 0) {
            // Gives the connection time to come up before the run.
            Thread.sleep(1500);
            // Runs both statements in the editor: the SELECT and the INSERT of schema NEW.
            SwingUtilities.invokeAndWait(() -> window[0].run(RunProcessor.RunType.ALL));
            Thread.sleep(2000);
            // Captures the screen from 0,0 at 800 by 400, which covers the window placed at 20,20
            // with a size of 760 by 360.
            ImageIO.write(new Robot().createScreenCapture(new Rectangle(0, 0, 800, 400)), "png", new File(args[0]));
            SwingUtilities.invokeAndWait(window[0]::dispose);
            System.exit(0);
        }
    }

    /** Prints the node's children, and theirs, indented by depth. */
    private static void print(AuimlTreeBean tree, NodeDescriptor parent, int depth) throws Exception {
        // The bean answers getGenericTreeChildren for whichever parent was set last, so each set
        // must be paired with its read.
        tree.setGenericTreeTreeParent(parent);
        for (NodeDescriptor node : tree.getGenericTreeChildren()) {
            System.out.println("  ".repeat(depth) + node.getTitle());
            // Stops recursing below depth 3, so at most four levels are printed.
            if (depth < 3) {
                print(tree, node, depth + 1);
            }
        }
    }
}
