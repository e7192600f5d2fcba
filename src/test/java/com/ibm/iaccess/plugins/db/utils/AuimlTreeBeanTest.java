/*
 * Tests the database object tree that AuimlTreeBean builds from an in-memory HSQLDB catalog,
 * filled once for the whole class. It covers the root, schema and folder levels, the objects
 * listed for each kind, and filters by schema and by name. It also covers tables shown as folders,
 * the empty and missing-schema cases, and the schema selection, refresh and selection callback
 * actions. The bean is stateful: a parent is set and then that parent's children are read, so
 * every lookup goes through the children helper. Titles are compared as comma-joined strings.
 */
package com.ibm.iaccess.plugins.db.utils;

import static com.ibm.iaccess.plugins.db.HsqlCatalog.exec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.iaccess.base.exception.AcsException;
import com.ibm.iaccess.plugins.db.DBEnvironment;
import com.ibm.iaccess.plugins.db.HsqlCatalog;
import com.ibm.iaccess.plugins.db.naming.NameFactory;
import com.ibm.iaccess.plugins.db.naming.NameOrigin;
import com.ibm.iaccess.plugins.db.objects.DbObject;
import com.ibm.iaccess.plugins.db.objects.Table;
import com.ibm.iaccess.plugins.db.utils.AuimlTreeBeanOptions.Include;
import com.ibm.ui.framework.NodeDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.awt.Window;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class AuimlTreeBeanTest {
    /**
     * Shared by all tests; the class setup builds it at release 70300 on the 'tree' database.
     */
    private static DBEnvironment env;

    @BeforeClass
    public static void catalog() throws Exception {
        Connection c = HsqlCatalog.open("tree");
        env = HsqlCatalog.env(c, 70300);
        // LONG_SCHEMA_NAME has the system name LONG_00001, so its file row uses LONG_00001 in
        // DBXLIB and the SQL name in DBXLB2.
        exec(c, "INSERT INTO QSYS2.SYSSCHEMAS VALUES ('LIB1', 'LIB1', 'First'), ('LIB2', 'LIB2', ''), ('LONG_SCHEMA_NAME', 'LONG_00001', '')");
        String x = "INSERT INTO QSYS.QADBXFIL(DBXFIL, DBXLIB, DBXLFI, DBXLB2, DBXATR, DBXUNQ, DBXPART, DBXTMPTYP) VALUES ";
        // DBXATR gives each row's kind: TB table, IX index, VW view, LF and PF files, AL alias.
        // ORDERS has DBXPART 2 and DBXTMPTYP 'S', which are checked below.
        exec(c, x + "('ORDERS', 'LIB1', 'ORDERS', 'LIB1', 'TB', 'A', 2, 'S'), ('ORDERSIX', 'LIB1', 'ORDERSIX', 'LIB1', 'IX', 'U', 0, 'N'),"
                + "('ORDERV', 'LIB2', 'ORDER_VIEW', 'LIB2', 'VW', 'A', 0, 'N'), ('SYSTABS', 'LIB1', 'SYSTABS', 'LIB1', 'LF', 'A', 0, 'N'),"
                + "('CUST00001', 'LONG_00001', 'CUSTOMER_MASTER', 'LONG_SCHEMA_NAME', 'PF', 'A', 0, 'N'), ('ALIAS1', 'LIB1', 'ALIAS1', 'LIB1', 'AL', 'A', 0, 'N')");
        // Links index ORDERSIX to table ORDERS; this is what puts the index under the table when
        // tables are shown as folders.
        exec(c, "INSERT INTO QSYS.QADBFDEP VALUES ('ORDERS', 'LIB1', 'ORDERSIX', 'LIB1')");
        exec(c, "INSERT INTO QSYS2.SYSROUTINES(ROUTINE_SCHEMA, ROUTINE_NAME, SPECIFIC_NAME, ROUTINE_TYPE, ROUTINE_BODY, PARAMETER_STYLE, SQL_DATA_ACCESS, EXTERNAL_NAME)"
                + " VALUES ('LIB1', 'ADD_ORDER', 'ADD_ORDER_1', 'PROCEDURE', 'SQL', 'SQL', 'MODIFIES', 'LIB1/ADD_O00001')");
        // Two parameters, which give the signature INTEGER, DECIMAL(7, 2) in the procedure's
        // title.
        exec(c, "INSERT INTO QSYS2.SYSPARMS VALUES ('LIB1', 'ADD_ORDER_1', 1, 'ID', 'IN', 'INTEGER', NULL, 10, 0, NULL, 'P'),"
                + " ('LIB1', 'ADD_ORDER_1', 2, 'AMOUNT', 'IN', 'DECIMAL', NULL, 7, 2, NULL, 'P')");
        exec(c, "INSERT INTO QSYS2.SYSSEQUENCES VALUES ('LIB2', 'ORDER_SEQ', '')");
    }

    private static List<NodeDescriptor> children(AuimlTreeBean bean, NodeDescriptor parent) throws Exception {
        // The parent is set right before the read because the bean returns the children of the
        // last parent set; null asks for the root.
        bean.setGenericTreeTreeParent(parent);
        return Arrays.asList(bean.getGenericTreeChildren());
    }

    private static String titles(List<NodeDescriptor> nodes) {
        return nodes.stream().map(NodeDescriptor::getTitle).collect(Collectors.joining(","));
    }

    private static NodeDescriptor find(List<NodeDescriptor> nodes, String title) {
        // Throws NoSuchElementException if no node has the title.
        return nodes.stream().filter(n -> n.getTitle().equals(title)).findFirst().get();
    }

    private static AuimlTreeBean bean(AuimlTreeBeanOptions options) {
        // The task ids used below, such as DB.TREE_CTRL and DB.REFRESH_BTN, start with this 'DB'
        // string.
        AuimlTreeBean bean = new AuimlTreeBean(env, options, "DB");
        bean.setUserTaskManager(new UserTaskManager(null));
        return bean;
    }

    @Test
    public void listsSchemasFoldersAndObjects() throws Exception {
        AuimlTreeBeanOptions options = new AuimlTreeBeanOptions(env, Include.TABLES, Include.VIEWS, Include.INDEXES, Include.PROCEDURES, Include.SEQUENCES);
        options.setSortList(true);
        AuimlTreeBean bean = bean(options);
        List<NodeDescriptor> root = children(bean, null);
        // The root holds a single Schemas node.
        assertEquals("Schemas", titles(root));
        List<NodeDescriptor> schemas = children(bean, root.get(0));
        assertEquals("LIB1,LIB2,LONG_SCHEMA_NAME", titles(schemas));
        List<NodeDescriptor> folders = children(bean, schemas.get(0));
        // Folders appear only for the included kinds, sorted by title because of setSortList.
        assertEquals("Indexes,Procedures,Sequences,Tables,Views", titles(folders));
        List<NodeDescriptor> tables = children(bean, find(folders, "Tables"));
        assertEquals("ORDERS", titles(tables));
        Table orders = (Table) ((AuimlTreeBeanNodeDescriptor) tables.get(0)).getDatabaseObject();
        // DBXPART 2 reads as partitioned and DBXTMPTYP 'S' as SYSTEM_PERIOD.
        assertTrue(orders.isPartitioned());
        assertEquals(Table.TEMPORAL_TYPE.SYSTEM_PERIOD, orders.getTemporalType());
        assertEquals("ORDERSIX", titles(children(bean, find(folders, "Indexes"))));
        assertEquals("", titles(children(bean, find(folders, "Views")))); // SYSTABS is a catalog file
        // Procedure titles carry the parameter type signature.
        assertEquals("ADD_ORDER ( INTEGER, DECIMAL(7, 2) ) ", titles(children(bean, find(folders, "Procedures"))));
        // The PF in LONG_SCHEMA_NAME is listed as a table under its SQL name.
        assertEquals("CUSTOMER_MASTER", titles(children(bean, find(children(bean, schemas.get(2)), "Tables"))));
        assertEquals("ORDER_SEQ", titles(children(bean, find(children(bean, schemas.get(1)), "Sequences"))));
    }

    @Test
    public void filtersAndTablesAsFolders() throws Exception {
        AuimlTreeBeanOptions options = new AuimlTreeBeanOptions(env, Include.TABLES, Include.INDEXES, Include.CATALOG_VIEWS);
        // With these includes, the LIB* filter leaves LIB1 alone.
        options.setSchemaFilter(NameFactory.createSQLIdentifier("LIB*", NameOrigin.USER_INPUT.SQL_IDENTIFIER));
        options.setTablesFolders(true);
        AuimlTreeBean bean = bean(options);
        List<NodeDescriptor> schemas = children(bean, children(bean, null).get(0));
        assertEquals("LIB1", titles(schemas));
        List<NodeDescriptor> tables = children(bean, find(children(bean, schemas.get(0)), "Tables"));
        assertEquals("ORDERS", titles(tables));
        List<NodeDescriptor> tableFolders = children(bean, tables.get(0));
        // As a folder, a table holds Indexes and Views, and ORDERSIX sits under Indexes through
        // its QADBFDEP link.
        assertEquals("Indexes,Views", titles(tableFolders));
        assertEquals("ORDERSIX", titles(children(bean, tableFolders.get(0))));

        options = new AuimlTreeBeanOptions(env, Include.TABLES, Include.VIEWS);
        options.setSchemaFilter(NameFactory.createSQLIdentifier("LIB2", NameOrigin.USER_INPUT.SQL_IDENTIFIER));
        // The name filter matches SQL names: ORDER_VIEW matches ORDER_*, though its system name
        // ORDERV would not.
        options.setNameFilter(NameFactory.createSQLIdentifier("ORDER_*", NameOrigin.USER_INPUT.SQL_IDENTIFIER));
        bean = bean(options);
        schemas = children(bean, children(bean, null).get(0));
        assertEquals("LIB2", titles(schemas));
        assertEquals("ORDER_VIEW", titles(children(bean, find(children(bean, schemas.get(0)), "Views"))));
    }

    @Test
    public void emptyTreeAndSchemaWithoutAuthority() throws Exception {
        AuimlTreeBeanOptions options = new AuimlTreeBeanOptions(env, Include.TABLES);
        options.setSchemaFilter(NameFactory.createSQLIdentifier("LIB3", NameOrigin.USER_INPUT.SQL_IDENTIFIER));
        // A filter that matches no schema yields a single 'No objects found' node instead of an
        // empty list.
        assertEquals("No objects found", titles(children(bean(options), null)));
        options.setSchemaFilter(null);
        // A schema list that names a schema missing from the catalog makes reading the root throw
        // AcsException.
        options.setSchemaList(Arrays.asList(new SchemaListManager(env).getSchema(NameFactory.createSystemIdentifier("NOSUCH", NameOrigin.USER_INPUT.SYSTEM_IDENTIFIER))));
        try {
            children(bean(options), null);
            throw new AssertionError("no authority check");
        } catch (AcsException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Schema NOSUCH is not found"));
        }
    }

    /** Selection target: the public method the options name. */
    public final List<DbObject> selected = new ArrayList<DbObject>();

    /**
     * Records each object that the tree reports as selected.
     */
    public void onSelect(DbObject dbo) {
        selected.add(dbo);
    }

    @Test
    public void selectSchemasRefreshAndSelection() throws Exception {
        AuimlTreeBeanOptions options = new AuimlTreeBeanOptions(env, Include.TABLES, Include.VIEWS);
        options.setCallOnSelection(this, "onSelect");
        AuimlTreeBean bean = bean(options);
        UserTaskManager utm = new UserTaskManager(null);
        // A fresh task manager replaces the one set by bean(), so the refresh count below starts
        // at zero.
        bean.setUserTaskManager(utm);
        assertEquals("LIB1,LIB2,LONG_SCHEMA_NAME", titles(children(bean, children(bean, null).get(0))));

        // The action runs on its own thread so that the test thread can find and answer the dialog
        // it shows.
        Thread t = new Thread(() -> bean.actionPerformed(new TaskActionEvent(this, "DB.SELECT_SCHEMAS_BTN")));
        t.start();
        JDialog dialog = null;
        // Polls for up to about 10 seconds for the first showing JDialog.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            dialog = (JDialog) Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing()).findFirst().orElse(null);
        }
        JDialog d = dialog;
        // The list and the option pane are changed on the event thread; setting OK_OPTION as the
        // pane's value stands for pressing OK.
        SwingUtilities.invokeAndWait(() -> {
            JList<?> list = find(d, JList.class);
            list.setSelectedIndex(1); // LIB2
            JOptionPane pane = find(d, JOptionPane.class);
            pane.setValue(JOptionPane.OK_OPTION);
        });
        t.join(5000);
        // The tree refresh can follow the dialog's close, so the test waits up to 5 seconds for
        // its count.
        for (int i = 0; i < 50 && utm.getRefreshCount("DB.TREE_CTRL") == 0; i++) {
            Thread.sleep(100);
        }
        // Exactly one refresh of the tree control, after which only the chosen LIB2 remains.
        assertEquals(1, utm.getRefreshCount("DB.TREE_CTRL"));
        assertEquals("LIB2", titles(children(bean, children(bean, null).get(0))));

        // Adds a view straight to the catalog; the refresh action below then makes it appear.
        HsqlCatalog.exec(env.getConnection(), "INSERT INTO QSYS.QADBXFIL(DBXFIL, DBXLIB, DBXLFI, DBXLB2, DBXATR) VALUES ('NEWV', 'LIB2', 'NEW_VIEW', 'LIB2', 'VW')");
        bean.actionPerformed(new TaskActionEvent(this, "DB.REFRESH_BTN"));
        List<NodeDescriptor> views = children(bean, find(children(bean, children(bean, children(bean, null).get(0)).get(0)), "Views"));
        // Both views of LIB2 are now listed, the new one first.
        assertEquals("NEW_VIEW,ORDER_VIEW", titles(views));
        // The refresh button is still enabled after use.
        assertTrue(utm.isEnabled("DB.REFRESH_BTN"));

        // Selecting a node passes its object to onSelect, so the last recorded object is
        // ORDER_VIEW.
        bean.setGenericTreeSelection(new NodeDescriptor[] {views.get(1)});
        assertEquals("ORDER_VIEW", selected.get(selected.size() - 1).getDisplayName());
    }

    /**
     * Searches depth first, including the container itself, and returns null if nothing matches.
     */
    private static <T> T find(java.awt.Container c, Class<T> type) {
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof java.awt.Container) {
                T found = find((java.awt.Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
