/*
 * Starts a TN3270Host and an in-memory H2 database, writes two macro files into the macros folder
 * of a fresh profile, and opens the first icon's session against the host. It then calls
 * FunctionMgr.HODFunction with INTERNAL events that name those macros. The first macro matches the
 * host's start screen and runs an SQL insert, and the test shows it played by polling the table.
 * The second macro has a condition that cannot be parsed, and the test polls for the error dialog
 * and checks its message. The dialog, the session window, the database and the host are then
 * closed in turn.
 */
package com.ibm.eNetwork.HOD;

import static org.junit.Assert.*;

import com.ibm.eNetwork.HOD.common.Environment;
import hosts.TN3270Host;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.junit.Test;

/** The session window's play-macro function plays a macro of the session's macro store and shows its errors. */
public class FunctionMgrTest
{
   @Test
   public void playMacroPlaysAMacroOfTheStoreOnTheSession() throws Exception
   {
      TN3270Host host = new TN3270Host(0);
      host.start();
      // The macro's sqlquery connects by the same in-memory database name, so its insert lands in
      // this table. DB_CLOSE_DELAY=-1 keeps the database open until the SHUTDOWN at the end.
      Connection db = DriverManager.getConnection("jdbc:h2:mem:store;DB_CLOSE_DELAY=-1", "sa", "");
      db.createStatement().execute("CREATE TABLE seen (what VARCHAR(40))");
      File dir = Files.createTempDirectory("profile").toFile();
      File store = new File(dir, "macros");
      store.mkdirs();
      Files.write(new File(store, "seen.mac").toPath(), ("<macro name=\"seen\" pausetime=\"0\">\n"
         + "<screen name=\"Start\" entryscreen=\"true\" exitscreen=\"true\"><description>"
         + "<string value=\"TN3270 TEST HOST\" row=\"1\" col=\"1\" erow=\"-1\" ecol=\"-1\" /></description><actions>"
         + "<sqlquery url=\"jdbc:h2:mem:store\" driver=\"org.h2.Driver\" userid=\"sa\" statement=\"INSERT INTO seen VALUES ('test host')\" outputtype=\"0\" />"
         + "</actions></screen></macro>").getBytes());
      HODMainGUI gui = new HODMainGUI(new Environment(new String[] { "ProfileDir=" + dir }));
      Icon icon = (Icon)gui.getIconPanel().getIcons().elementAt(0);
      icon.getConfig().putProperty("Terminal", "port", String.valueOf(host.getPort()));
      Object[] label = new Object[1];
      // startEvent runs on the event dispatch thread. The one-element array carries its result out
      // of the lambda, which can only capture effectively final variables.
      EventQueue.invokeAndWait(() -> label[0] = gui.startEvent(icon));
      SessionFrame frame = (SessionFrame)((SessionLabel)label[0]).getRunnableInterface();
      FunctionMgr mgr = new FunctionMgr(frame, (SessionPanel)frame.getRunnablePanel());
      mgr.HODFunction(new FunctionEvent(this, FunctionEvent.INTERNAL, "seen", 30, false));
      String seen = "";
      // The macro plays asynchronously, so the table is polled up to 100 times at 50 ms, about 5
      // seconds, until the row appears.
      for (int i = 0; i < 100 && seen.isEmpty(); i++)
      {
         Thread.sleep(50);
         ResultSet rs = db.createStatement().executeQuery("SELECT what FROM seen");
         if (rs.next())
            seen = rs.getString(1);
      }
      assertEquals("test host", seen);
      // a condition that can't be read fails as the macro plays, and the user is told
      Files.write(new File(store, "bad.mac").toPath(), ("<macro name=\"bad\" pausetime=\"0\" usevars=\"true\">\n"
         + "<vars><create name=\"$n$\" type=\"integer\" value=\"1\" /></vars>"
         + "<screen name=\"Start\" entryscreen=\"true\" exitscreen=\"true\"><description>"
         + "<condition value=\"$n$ == \" /></description></screen></macro>").getBytes());
      mgr.HODFunction(new FunctionEvent(this, FunctionEvent.INTERNAL, "bad", 30, false));
      JOptionPane shown = null;
      for (int i = 0; i < 100 && shown == null; i++)
      {
         Thread.sleep(50);
         // Finds a showing JDialog whose first content component is a JOptionPane, the layout that
         // JOptionPane's own dialogs use.
         for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof JDialog && ((JDialog)w).getContentPane().getComponent(0) instanceof JOptionPane)
               shown = (JOptionPane)((JDialog)w).getContentPane().getComponent(0);
      }
      assertEquals("The condition is not valid: $n$ == ", shown.getMessage());
      // Disposes the error dialog so it doesn't stay open after the test.
      SwingUtilities.getWindowAncestor(shown).dispose();
      EventQueue.invokeAndWait(() -> frame.close());
      db.createStatement().execute("SHUTDOWN");
      host.stop();
   }
}
