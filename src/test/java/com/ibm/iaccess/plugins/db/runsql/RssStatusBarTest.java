/*
 * Drives a Run SQL Scripts window against an HSQLDB database and reads back its status bar. It
 * checks which labels show in each connection state, what their popup menus offer, the caret
 * position, and the busy display during a run. Every Swing call goes through invokeAndWait, and
 * results that arrive later are awaited by polling the label text. The tests use the databases
 * rss, rss3 and rss2.
 */
package com.ibm.iaccess.plugins.db.runsql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.iaccess.plugins.db.HsqlCatalog;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.junit.Test;

public class RssStatusBarTest {

    /**
     * Collects JLabels depth first; the children of a label are not searched.
     */
    private static void labels(Container c, List<JLabel> out) {
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel) {
                out.add((JLabel) child);
            } else if (child instanceof Container) {
                labels((Container) child, out);
            }
        }
    }

    /** The texts of the status bar's labels that are showing. */
    private static String shown(RssStatusBar bar) throws Exception {
        // Skips labels that are hidden, inside a hidden parent, or empty, and joins the rest with
        // ' | ' in component order.
        return onEdt(() -> {
            List<JLabel> all = new ArrayList<JLabel>();
            labels(bar, all);
            return all.stream().filter(l -> l.isVisible() && l.getParent().isVisible() && !l.getText().isEmpty())
                    .map(JLabel::getText).collect(Collectors.joining(" | "));
        });
    }

    /**
     * Runs the task on the event thread and hands its value back through a list, because the
     * lambda cannot assign a local; a checked exception is rethrown wrapped in RuntimeException.
     */
    private static <T> T onEdt(Callable<T> task) throws Exception {
        List<T> result = new ArrayList<T>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.add(task.call());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return result.get(0);
    }

    /**
     * Polls every 100 ms for up to about 10 seconds and returns the last text even on timeout, so
     * a failing assertion shows what was on screen.
     */
    private static String waitFor(RssStatusBar bar, String text) throws Exception {
        String s = shown(bar);
        // A run's "Running:" label may still stand beside the text for a moment.
        for (int i = 0; i < 100 && (!s.contains(text) || s.startsWith("Running:")); i++) {
            Thread.sleep(100);
            s = shown(bar);
        }
        return s;
    }

    /** Items of a label's popup once it is about to show. */
    private static String popupItems(RssStatusBar bar, String labelStart) throws Exception {
        // Fires popupMenuWillBecomeVisible on every listener so that menus filled on opening get
        // their items, then keeps only JMenuItem texts so separators drop out; get() throws if no
        // label starts with labelStart.
        return onEdt(() -> {
            List<JLabel> all = new ArrayList<JLabel>();
            labels(bar, all);
            JPopupMenu popup = all.stream().filter(l -> l.getText().startsWith(labelStart)).findFirst().get().getComponentPopupMenu();
            for (PopupMenuListener l : popup.getPopupMenuListeners()) {
                l.popupMenuWillBecomeVisible(new PopupMenuEvent(popup));
            }
            return java.util.Arrays.stream(popup.getComponents()).filter(c -> c instanceof javax.swing.JMenuItem)
                    .map(c -> ((javax.swing.JMenuItem) c).getText()).collect(Collectors.joining(","));
        });
    }

    @Test
    public void showsConnectionChangesAndCaret() throws Exception {
        // Opening and closing creates the rss database and loads the driver before the window
        // connects.
        HsqlCatalog.open("rss").close();
        Settings.getInstance().setAutoSave(false);
        ConnectionDetails details = new ConnectionDetails("EXAMPLE", "EXAMPLE", HsqlCatalog.URL + "rss", "SA", "", null);
        RunSqlScripts rss = onEdt(() -> new RunSqlScripts(details, "CREATE TABLE T(A INT);\nINSERT INTO T VALUES 1", null));
        RssStatusBar bar = rss.getStatusBar();
        assertEquals("Not connected | Lines: 2   Line: 1, Column: 1", shown(bar));
        assertEquals("Connect", popupItems(bar, "Not connected"));

        SwingUtilities.invokeAndWait(rss::connect);
        // The job label appears only once the connection is up, so the test polls for it.
        assertEquals("Job: " + HsqlCatalog.JOB + " | JDBC: Default | User: SA | Lines: 2   Line: 1, Column: 1", waitFor(bar, "Job:"));
        assertEquals("Copy job name,Job log...,Job details...,SQL details...,Change query attributes...,Reconnect to EXAMPLE,Disconnect",
                popupItems(bar, "Job:"));

        SwingUtilities.invokeAndWait(() -> rss.getScriptEditorTabbedPane().getCurrentEditor().getTextArea().setCaretPosition(27));
        SwingUtilities.invokeAndWait(() -> rss.run(RunProcessor.RunType.ALL));
        // The INSERT leaves an open transaction, shown as Uncommitted changes with a Commit and
        // Rollback menu.
        String s = waitFor(bar, "Uncommitted");
        assertEquals("Job: " + HsqlCatalog.JOB + " | JDBC: Default | User: SA | Uncommitted changes | Lines: 2   Line: 2, Column: 5", s);
        assertEquals("Commit,Rollback", popupItems(bar, "Uncommitted"));
        SwingUtilities.invokeAndWait(() -> rss.getActions().get(RssActions.ActionId.COMMIT).actionPerformed(null));
        // After the commit, the job label must come first and the uncommitted label must be gone.
        assertTrue(waitFor(bar, "x").startsWith("Job:") && !shown(bar).contains("Uncommitted"));

        // Turning auto save on adds its label; it is turned off again before the disconnect.
        SwingUtilities.invokeAndWait(() -> rss.setAutoSaveAndInitialize(true));
        assertTrue(shown(bar).contains("Auto save"));
        SwingUtilities.invokeAndWait(() -> rss.setAutoSaveAndInitialize(false));
        SwingUtilities.invokeAndWait(() -> rss.getActions().get(RssActions.ActionId.DISCONNECT).actionPerformed(null));
        // Disconnecting drops the job, JDBC and user labels, while the caret position stays where
        // it was set.
        assertEquals("Not connected | Lines: 2   Line: 2, Column: 5", waitFor(bar, "Not connected"));
        SwingUtilities.invokeAndWait(rss::dispose);
    }

    @Test
    public void closingWhileConnectingLeavesNoConnection() throws Exception {
        HsqlCatalog.open("rss").close(); // registers the driver; the connect below creates rss3, so it ends after the close
        ConnectionDetails details = new ConnectionDetails("EXAMPLE", null, HsqlCatalog.URL + "rss3", "SA", "", null);
        RunSqlScripts rss = onEdt(() -> new RunSqlScripts(details, "", null));
        // Dispose is queued in the same event-thread task as connect, so it runs before the
        // connection to rss3 can finish.
        SwingUtilities.invokeAndWait(() -> {
            rss.connect();
            rss.dispose();
        });
        // Gives the connect a second to end before checking that no session was kept.
        Thread.sleep(1000);
        assertEquals(RunSqlScripts.SessionState.NOT_CONNECTED, rss.getSessionState());
    }

    @Test
    public void busyShowsTheRunAction() throws Exception {
        ConnectionDetails details = new ConnectionDetails("EXAMPLE", null, HsqlCatalog.URL + "rss2", "SA", "", null);
        RunSqlScripts rss = onEdt(() -> new RunSqlScripts(details, "", null));
        RssStatusBar bar = rss.getStatusBar();
        // A busy bar shows a Running label named after the run type, Run selected for SELECTED.
        SwingUtilities.invokeAndWait(() -> bar.setBusy(true, new RunProcessor(rss, RunProcessor.RunType.SELECTED, "")));
        assertTrue(shown(bar).startsWith("Running: Run selected | "));
        SwingUtilities.invokeAndWait(() -> bar.setBusy(false));
        // Clearing busy brings back the idle labels; an empty script still counts as one line.
        assertEquals("Not connected | Lines: 1   Line: 1, Column: 1", shown(bar));
        SwingUtilities.invokeAndWait(rss::dispose);
    }
}
