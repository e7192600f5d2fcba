package com.ibm.eNetwork.HOD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.eNetwork.HOD.customizable.HODDesktopFakeApplet;
import com.ibm.eNetwork.HODUtil.services.config.client.Directory;
import com.ibm.eNetwork.HODUtil.services.config.server.ConfigServer;
import com.ibm.eNetwork.beans.HOD.HostTerminal;
import hosts.TN3270Host;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import javax.swing.AbstractButton;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AppletStartTest
{
   private File dir;
   private AppletPage page;
   private ConfigServer server;

   @Before
   public void newBrowser() throws Exception
   {
      // the mode, the environment and the directories are static: start as in a new browser
      Field mode = HostOnDemand.class.getDeclaredField("mode");
      // The field is private and static, so it is reached by reflection and set with a null
      // target.
      mode.setAccessible(true);
      mode.setInt(null, 0);
      HostOnDemand.env = null;
      Directory.resetDirectoryHash();
      // The folder is passed as ProfileDir by open and handed to startConfigServer in the client
      // tests.
      dir = Files.createTempDirectory("page").toFile();
   }

   @After
   public void closePage() throws Exception
   {
      // The page is null when a test opened none or closed it itself and cleared the field, so
      // close never runs twice on one page.
      if (page != null)
         page.close();
      if (server != null)
         server.close();
   }

   private AppletPage open(java.applet.Applet applet, String... params) throws Exception
   {
      // The two fixed parameters come first, then the caller's: open(applet, "SimpleGUI=true")
      // gives SessionPersist=false, ProfileDir=<dir>, SimpleGUI=true.
      String[] all = new String[params.length + 2];
      all[0] = "SessionPersist=false";
      all[1] = "ProfileDir=" + dir;
      System.arraycopy(params, 0, all, 2, params.length);
      // Kept in the field so closePage can close it after a failed assertion too.
      page = new AppletPage(applet, all);
      return page.open();
   }

   /**
    * Depth-first in component order; a matching container is both added and searched, and the list
    * passed in is filled and returned.
    */
   private static List find(Container c, Class type, List found)
   {
      for (Component child : c.getComponents())
      {
         if (type.isInstance(child))
            found.add(child);
         if (child instanceof Container)
            find((Container)child, type, found);
      }
      return found;
   }

   private static List names(HODMainGUI gui)
   {
      List names = new ArrayList();
      for (Object icon : gui.getIconPanel().getIcons())
         names.add(((Icon)icon).getName());
      return names;
   }

   private static void click(Container c, String text) throws Exception
   {
      // Clicks every button with that text, each on the event thread, and returns only after each
      // doClick has returned there.
      for (Object b : find(c, AbstractButton.class, new ArrayList()))
         if (text.equals(((AbstractButton)b).getText()))
            SwingUtilities.invokeAndWait(() -> ((AbstractButton)b).doClick());
   }

   private Component shown()
   {
      // The applet's first child is the screen it shows now: Logon, HODMainGUI or HODSimpleGUI.
      return page.applet.getComponent(0);
   }

   @Test
   public void localModeShowsTheDesktopOfTheLocalProfile() throws Exception
   {
      open(new HostOnDemand());
      assertEquals(List.of("3270 Display", "FTP"), names((HODMainGUI)shown()));
   }

   @Test
   public void clientModeChecksTheUserAtTheConfigServerAndLogoffReturnsToTheLogon() throws Exception
   {
      // Port 0 lets the server take a free port; getPort gives the real one for the page's
      // parameters.
      server = AppletPage.startConfigServer(dir, 0);
      open(new HostOnDemand(), "ConfigServer=localhost", "ConfigServerPort=" + server.getPort());
      Logon logon = (Logon)shown();
      ((JTextField)find(logon, JTextField.class, new ArrayList()).get(0)).setText("user1");
      JPasswordField password = (JPasswordField)find(logon, JPasswordField.class, new ArrayList()).get(0);
      password.setText("wrong");
      click(logon, "Log on");
      // A refused logon keeps the same Logon instance on screen and shows the error label.
      assertTrue(shown() == logon);
      assertTrue(find(logon, javax.swing.JLabel.class, new ArrayList()).stream()
                 .anyMatch(l -> "The user ID or password is not valid.".equals(((javax.swing.JLabel)l).getText())));

      password.setText("password1");
      click(logon, "Log on");
      HODMainGUI desktop = (HODMainGUI)shown();
      // Only the session of the group HOD written by startConfigServer is listed for user1.
      assertEquals(List.of("Group 3270"), names(desktop));

      // the desktop's changes go back to the server as the user's own sessions
      desktop.duplicateEvent((Icon)desktop.getIconPanel().getIcons().elementAt(0));
      assertTrue(new String(Files.readAllBytes(new File(dir, "users/user1.hod").toPath())).contains("name=1:Group 3270"));

      click(desktop, "Log off");
      assertTrue(shown() instanceof Logon);
   }

   @Test
   public void aClientPageAfterALocalPageAsksForTheLogon() throws Exception
   {
      open(new HostOnDemand());
      // Nothing is reset between the two pages, so this checks that what the local page leaves
      // behind does not skip the logon.
      page.close();
      server = AppletPage.startConfigServer(dir, 0);
      open(new HostOnDemand(), "ConfigServer=localhost", "ConfigServerPort=" + server.getPort());
      assertTrue(shown() instanceof Logon);
   }

   @Test
   public void simpleModeShowsOneButtonPerSession() throws Exception
   {
      open(new HostOnDemand(), "SimpleGUI=true");
      HODSimpleGUI simple = (HODSimpleGUI)shown();
      List labels = new ArrayList();
      for (Object b : find(simple, AbstractButton.class, new ArrayList()))
         labels.add(((AbstractButton)b).getText());
      // One button per session, labelled and ordered as the local desktop's icons.
      assertEquals(List.of("3270 Display", "FTP"), labels);
   }

   @Test
   public void theLauncherStartsTheNamedSessionAgainstTheHost() throws Exception
   {
      TN3270Host host = new TN3270Host(0);
      host.start();
      try (InputStream in = getClass().getResourceAsStream("/com/ibm/eNetwork/HOD/profile/default.hod"))
      {
         // The default profile points at port 2323; the port is swapped for the one the test host
         // was given, and the result is written where ProfileDir makes it the local profile.
         String profile = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("port=2323", "port=" + host.getPort());
         Files.write(new File(dir, "localuser.hod").toPath(), profile.getBytes(StandardCharsets.UTF_8));
      }
      open(new SessionLauncher(), "Sessions=3270 Display");
      // Waiting on an empty task lets the event queue run what the launcher queued first, so the
      // session label exists.
      EventQueue.invokeAndWait(() -> { });
      Vector labels = ((HODMainGUI)shown()).getSessionLabelPanel().getLabels();
      assertEquals(1, labels.size());
      SessionFrame frame = (SessionFrame)((SessionLabel)labels.elementAt(0)).getRunnableInterface();
      HostTerminal terminal = (HostTerminal)frame.getSessionInterface();
      // Polls every 50 ms, at most 100 times, for the host's screen to arrive.
      for (int i = 0; i < 100 && !terminal.getScreenText().contains("Requests . . : 0"); i++)
         Thread.sleep(50);
      assertTrue(terminal.getScreenText(), terminal.getScreenText().contains("Requests . . : 0"));
      page.close();
      // Cleared so closePage does not close the page a second time; the loop then waits for the
      // connection to end.
      page = null;
      for (int i = 0; i < 100 && terminal.isCommStarted(); i++)
         Thread.sleep(50);
      assertFalse(terminal.isCommStarted());
      host.stop();
   }

   @Test
   public void aLauncherWhoseInitWaitsForItsPeerStopsAndEnds() throws Exception
   {
      // destroy reads SessionPersist from the current environment
      new com.ibm.eNetwork.HOD.common.Environment(new String[] { "SessionPersist=false" });
      SessionLauncher launcher = new SessionLauncher();
      // The stub is set but open is never called, so no frame is shown; the test passes if init,
      // stop and destroy all return.
      launcher.setStub(new AppletPage(launcher, "SessionPersist=false"));
      launcher.init();
      launcher.stop();
      launcher.destroy();
   }

   /**
    * The timeout turns a destroy that hangs into a failure.
    */
   @Test(timeout = 20000)
   public void theProgrammableDesktopReadsItsParametersInAnyCase() throws Exception
   {
      HODDesktopFakeApplet fake = new HODDesktopFakeApplet("http://localhost/hod/", "data");
      fake.init();
      // After init the environment's main panel is the fake applet's desktop GUI.
      assertTrue(HODDesktopFakeApplet.getEnvironment().getMainPanel() == HODDesktopFakeApplet.getHODMainGUI());
      // SessionPersist=false, stored as "sessionpersist": destroy would wait for ever without it
      fake.destroy();
   }
}
