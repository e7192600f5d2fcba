/*
 * Drives CustomDesktop through HODSessionManager the way a caller's program would. profile()
 * writes a profile with display, print and FTP sessions, localSave() builds an environment that
 * keeps them in that directory, and desktop() opens it. The tests list, copy, rename, delete,
 * save, start and stop sessions against a TN3270 host, an in-memory H2 database and a local FTP
 * server. Changes in connection state are checked through waitFor, which polls a condition until
 * it holds.
 */
package com.ibm.eNetwork.HOD.customizable;

import static org.junit.Assert.*;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PasswordCipher;
import com.ibm.eNetwork.beans.HOD.LocalFtpServer;
import com.ibm.eNetwork.beans.HOD.MacroException;
import hosts.TN3270Host;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import org.apache.ftpserver.FtpServer;
import org.junit.Test;

/** The programming interface as a caller's program uses it, against the TN3270 stand-in host and a local FTP server. */
public class CustomDesktopTest
{
   /** A profile with a display, a print and a file transfer session; returns its directory. */
   static File profile(int port) throws Exception
   {
      File dir = Files.createTempDirectory("profile").toFile();
      try (FileWriter w = new FileWriter(new File(dir, "localuser.hod")))
      {
         // Each session is an [Icon] section followed by its terminal section. The display and
         // print sessions share the given port, and the FTP session's "port=2121" line is the one
         // driveAnFTPSession rewrites.
         w.write("[Icon]\nname=Display\ninterface=com.ibm.eNetwork.HOD.icons.Icon3270\n"
               + "[Terminal]\nsessionName=Display\nsessionType=1\nhost=localhost\nport=" + port + "\n"
               + "[Icon]\nname=Printer\ninterface=com.ibm.eNetwork.HOD.icons.HostPrintIcon\ntextOIAVisible=true\n"
               + "[HostPrintTerminal]\nsessionName=Printer\nsessionType=5\nhost=localhost\nport=" + port + "\n"
               + "[Icon]\nname=Files\ninterface=com.ibm.eNetwork.HOD.icons.FTPIcon\n"
               + "[FTPTerminal]\nsessionName=Files\nhost=localhost\nport=2121\n");
      }
      return dir;
   }

   /** An environment that keeps its sessions in the profile of the directory. */
   static Environment localSave(File dir)
   {
      Environment env = new Environment(new String[] { "ProfileDir=" + dir });
      env.setLocalSave(true);
      return env;
   }

   static CustomDesktop desktop(File dir) throws Exception
   {
      return new HODSessionManager().createCustomDesktop(localSave(dir), dir.getPath());
   }

   static void waitFor(BooleanSupplier b) throws Exception
   {
      // Checks once before sleeping, then up to 100 more times 50 ms apart, about five seconds in
      // all, and fails the test if the condition never held.
      boolean done = b.getAsBoolean();
      for (int i = 0; i < 100 && !done; i++)
      {
         Thread.sleep(50);
         done = b.getAsBoolean();
      }
      assertTrue(done);
   }

   @Test
   public void desktopsFromAnEnvironmentAndFromAFrameAndProfileDirectory() throws Exception
   {
      File dir = profile(2323);
      // A desktop made from an environment wraps a HODMainGUI.
      HODDesktop h = new HODSessionManager().createHODDesktop(localSave(dir), dir.getPath());
      assertTrue(h.getDesktop() instanceof com.ibm.eNetwork.HOD.HODMainGUI);

      // the deployment's parameter file names the profile directory
      File params = new File(dir, "HODData/demo/params.txt");
      params.getParentFile().mkdirs();
      Files.write(params.toPath(), ("ProfileDir=" + dir.getPath().replace('\\', '/')).getBytes());
      CustomDesktop d = new HODSessionManager().createCustomDesktop(new java.awt.Frame(), dir, "demo");
      assertEquals(Arrays.asList("Display", "Printer", "Files"), Arrays.asList(d.getSessionNames()));
      // This desktop's GUI is the same one that HODDesktopFakeApplet holds.
      assertSame(d.getHODMainGUI(), HODDesktopFakeApplet.getHODMainGUI());
   }

   @Test
   public void listCopyRenameDeleteAndSave() throws Exception
   {
      File dir = profile(2323);
      HODSessionManager manager = new HODSessionManager();
      CustomDesktop d = manager.createCustomDesktop(localSave(dir), dir.getPath());
      try
      {
         // A manager that has already made one desktop refuses to make a second.
         manager.createCustomDesktop(localSave(dir), dir.getPath());
         fail("a second desktop");
      }
      catch (HODSessionException expected) { }
      assertEquals(Arrays.asList("Display", "Printer", "Files"), Arrays.asList(d.getSessionNames()));
      assertEquals(CustomDesktop.SESSION_TYPE_3270_STR, d.getSessionType("Display"));
      assertEquals(CustomDesktop.SESSION_TYPE_3270_PRT_STR, d.getSessionType("Printer"));
      assertEquals(CustomDesktop.SESSION_TYPE_FTP_STR, d.getSessionType("Files"));

      assertEquals(HODSession.FUNCTION_EXECUTED, d.copySession("Display"));
      d.getHODMainGUI().pasteEvent(d.getHODMainGUI().getIconPanel());
      // After the paste on the icon panel, the copy is the fourth session name.
      String copy = d.getSessionNames()[3];
      // A name already in use is refused. After the rename, the copy's old name is unknown, so
      // deleting it is invalid.
      assertEquals(HODSession.FUNCTION_NOT_ALLOWED, d.renameSession(copy, "Files"));
      assertEquals(HODSession.FUNCTION_EXECUTED, d.renameSession(copy, "Second"));
      assertEquals(HODSession.FUNCTION_INVALID, d.deleteSession(copy));
      assertEquals(HODSession.FUNCTION_EXECUTED, d.deleteSession("Files"));
      d.save();

      Environment again = new Environment(new String[] { "ProfileDir=" + dir });
      // A new environment on the same directory reads the saved profile, which shows that the
      // rename and the delete reached the file.
      assertEquals(Arrays.asList("Display", "Printer", "Second"), Arrays.asList(new CustomDesktopTestNames(again).names));
      try
      {
         // Asking for a print session as a display session throws rather than starting it.
         d.startDisplaySession("Printer");
         fail("a print session started as a display session");
      }
      catch (HODSessionException expected) { }
   }

   /** The session names of a profile as the environment reads it. */
   static class CustomDesktopTestNames
   {
      String[] names;

      CustomDesktopTestNames(Environment env)
      {
         // Reads the Icon name of each configuration, in the environment's order.
         names = new String[env.getConfigurations().size()];
         for (int i = 0; i < names.length; i++)
            names[i] = ((com.ibm.eNetwork.HOD.Config)env.getConfigurations().elementAt(i)).getProperty("Icon", "name");
      }
   }

   @Test
   public void driveDisplayAndPrintSessions() throws Exception
   {
      TN3270Host host = new TN3270Host(0);
      host.start();
      // The profile points the sessions at the port the host reports after start.
      File dir = profile(host.getPort());
      // a macro of the session's store that notes the host's first screen in a database, as its parameter says
      Connection db = DriverManager.getConnection("jdbc:h2:mem:api;DB_CLOSE_DELAY=-1", "sa", "");
      db.createStatement().execute("CREATE TABLE seen (what VARCHAR(40))");
      new File(dir, "macros").mkdirs();
      // The screen is recognised by the text "Requests . . : 0", and its one action inserts the
      // value of $what$, which defaults to "none".
      Files.write(new File(dir, "macros/first.mac").toPath(), ("<macro name=\"first\" pausetime=\"0\" usevars=\"true\">\n"
         + "<vars><create name=\"$what$\" type=\"string\" value=\"none\" /></vars>"
         + "<screen name=\"Start\" entryscreen=\"true\" exitscreen=\"true\"><description>"
         + "<string value=\"'Requests . . : 0'\" row=\"1\" col=\"1\" erow=\"-1\" ecol=\"-1\" /></description><actions>"
         + "<sqlquery url=\"'jdbc:h2:mem:api'\" driver=\"'org.h2.Driver'\" userid=\"'sa'\" statement=\"'INSERT INTO seen VALUES (\\'' + $what$ + '\\')'\" outputtype=\"0\" />"
         + "</actions></screen></macro>").getBytes());
      CustomDesktop d = desktop(dir);

      HODDisplaySession s = d.startDisplaySession("Display");
      waitFor(() -> s.getTerminal().getScreenText().contains("Requests . . : 0"));
      assertTrue(s.isConnected());
      assertNotNull(s.getStatusBar());
      // first.mac is the only file in the macros directory, and it is listed as "first".
      assertEquals(Arrays.asList("first"), Arrays.asList(s.listMacros()));
      Properties what = new Properties();
      what.setProperty("$what$", "first screen");
      // The Properties entry replaces the default of $what$, so the inserted row reads "first
      // screen".
      assertEquals(HODSession.FUNCTION_EXECUTED, s.playMacro("first", what));
      waitFor(() -> seen(db).equals("first screen"));
      // a missing macro, or a parameter that names no variable of the macro, is the caller's exception
      what.setProperty("$nosuch$", "1");
      for (String name : new String[] { "none", "first" })
         try
         {
            s.playMacro(name, what);
            fail(name);
         }
         catch (MacroException e)
         {
            // The missing macro's message names its file, none.mac; the other message names the
            // variable that is not defined.
            assertTrue(e.getMessage(), e.getMessage().contains(name.equals("none") ? "none.mac" : "The variable $nosuch$ is not defined."));
         }
      assertEquals(HODSession.FUNCTION_EXECUTED, s.showURLHotspots());
      assertEquals(HODSession.FUNCTION_NOT_ALLOWED, s.showKeyRemap());
      // the menu allows connect and disconnect as the connection's events arrive
      waitFor(() -> s.disconnect() == HODSession.FUNCTION_EXECUTED);
      waitFor(() -> !s.isConnected());
      waitFor(() -> s.connect() == HODSession.FUNCTION_EXECUTED);
      waitFor(() -> s.isConnected());

      HODPrintSession p = d.startPrintSession("Printer");
      waitFor(() -> p.isConnected());
      // The print session's profile sets textOIAVisible=true, so its text OIA is shown.
      assertTrue(p.getTextOIA().isVisible());
      assertEquals(HODSession.FUNCTION_NOT_ALLOWED, p.showPrinterSettings());
      waitFor(() -> p.disconnect() == HODSession.FUNCTION_EXECUTED);
      waitFor(() -> !p.isConnected());

      d.closeAllSessions();
      // The test polls until the label panel reports every session closed and the display session
      // is no longer connected.
      waitFor(() -> d.getHODMainGUI().getSessionLabelPanel().allSessionsClosed() && !s.isConnected());
      // SHUTDOWN drops the in-memory database, which DB_CLOSE_DELAY=-1 would otherwise keep for
      // the life of the JVM.
      db.createStatement().execute("SHUTDOWN");
      host.stop();
   }

   static String seen(Connection db)
   {
      // Returns the first row's value, "" while the table is empty, or the exception text, so a
      // failed query lets waitFor keep polling instead of throwing.
      try (ResultSet rs = db.createStatement().executeQuery("SELECT what FROM seen"))
      {
         return rs.next() ? rs.getString(1) : "";
      }
      catch (Exception e)
      {
         return e.toString();
      }
   }

   @Test
   public void driveAnFTPSession() throws Exception
   {
      File home = Files.createTempDirectory("ftphome").toFile();
      int port = LocalFtpServer.freePort();
      FtpServer server = LocalFtpServer.start(port, home, "user", "secret");
      File dir = profile(2323);
      File hod = new File(dir, "localuser.hod");
      // Only the FTP section has port=2121, because the other sessions here use 2323, so the
      // replacement touches that section alone. It adds the user, the password as
      // PasswordCipher.encrypt gives it, the server's home as the local directory, and an empty
      // DisplaySessionName.
      Files.write(hod.toPath(), new String(Files.readAllBytes(hod.toPath())).replace("port=2121\n", "port=" + port
         + "\nuserid=user\npassword=" + PasswordCipher.encrypt("secret") + "\nlocalDirectory=" + home + "\nDisplaySessionName=\n").getBytes());
      CustomDesktop d = desktop(dir);

      HODFTPSession f = d.startFTPSession("Files");
      waitFor(() -> f.isConnected());
      assertNotNull(f.getStatusBar());
      waitFor(() -> f.disconnect() == HODSession.FUNCTION_EXECUTED);
      waitFor(() -> !f.isConnected());
      waitFor(() -> f.connect() == HODSession.FUNCTION_EXECUTED);
      waitFor(() -> f.isConnected());
      assertEquals(HODSession.FUNCTION_EXECUTED, f.close());
      // close reports FUNCTION_EXECUTED, and the label panel is then polled until it shows the
      // session gone.
      waitFor(() -> d.getHODMainGUI().getSessionLabelPanel().allSessionsClosed());
      server.stop();
   }
}
