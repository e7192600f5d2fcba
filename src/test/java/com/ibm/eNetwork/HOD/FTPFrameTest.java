/*
 * Runs the FTP window as the desktop does, against a local FTP server on a free port whose root is
 * the host folder, with user and secret as the logon. setUp builds the session's Config and opens
 * a frame, tearDown closes the frame in the field and stops the server, and the tests either use
 * that frame or close it and reopen with changed settings. Helpers poll for conditions, look
 * entries up in the directory viewers, select rows, and answer logon prompts as a user.
 */
package com.ibm.eNetwork.HOD;

import static org.junit.Assert.*;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PasswordDialog;
import com.ibm.eNetwork.HOD.common.PasswordCipher;
import com.ibm.eNetwork.HOD.icons.FTPIcon;
import com.ibm.eNetwork.beans.HOD.DirectoryViewer;
import com.ibm.eNetwork.beans.HOD.FTPTerminal;
import com.ibm.eNetwork.beans.HOD.LocalFtpServer;
import com.ibm.eNetwork.beans.HOD.ViewerEntryInterface;

import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.apache.ftpserver.FtpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The FTP window as the desktop starts it from its icon, against a local FTP server: it logs on,
 * lists both sides, and sends and receives files through the screen.
 */
public class FTPFrameTest
{
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   private FtpServer server;
   private Config config;
   private Environment env;
   private FTPFrame frame;
   private File home;
   private File local;

   @Before
   public void setUp() throws Exception
   {
      home = tmp.newFolder("host");
      local = tmp.newFolder("local");
      // The port is chosen before the server starts so it can be put in the session's Config.
      int port = LocalFtpServer.freePort();
      server = LocalFtpServer.start(port, home, "user", "secret");
      env = new Environment(new String[] { "ProfileDir=" + tmp.newFolder("profile") });
      config = new Config();
      config.putProperty("Icon", "name", "FTP");
      config.putProperty("Icon", "ftpStatusBarVisible", "true");
      config.putProperty("FTPTerminal", "host", "localhost");
      config.putProperty("FTPTerminal", "port", String.valueOf(port));
      config.putProperty("FTPTerminal", "userid", "user");
      // The password is stored in the form PasswordCipher.encrypt gives.
      config.putProperty("FTPTerminal", "password", PasswordCipher.encrypt("secret"));
      config.putProperty("FTPTerminal", "localDirectory", local.getPath());
      config.putProperty("FTPTerminal", "DisplaySessionName", "");
      open(config);
   }

   private void open(Config config) throws Exception
   {
      // Made from the FTP icon, as the desktop makes it.
      frame = (FTPFrame)new FTPIcon().createRunnable();
      frame.setIDToUse("A");
      // As the desktop starts it: on the event thread.
      EventQueue.invokeAndWait(() -> {
         try
         {
            frame.init(config, env);
         }
         catch (Exception e)
         {
            // The lambda cannot throw a checked exception, so it is wrapped; invokeAndWait then
            // reports it to the caller.
            throw new RuntimeException(e);
         }
      });
   }

   @After
   public void tearDown() throws Exception
   {
      EventQueue.invokeAndWait(() -> frame.close());
      server.stop();
   }

   private FTPTerminal terminal()
   {
      return ((FTPPanel)frame.getRunnablePanel()).getFTPTerminal();
   }

   private static boolean waitFor(java.util.function.BooleanSupplier c) throws Exception
   {
      // Checks every 100 ms, at most 100 times, and returns the last check so the caller can
      // assert on it.
      for (int i = 0; i < 100 && !c.getAsBoolean(); i++)
         Thread.sleep(100);
      return c.getAsBoolean();
   }

   private static boolean lists(DirectoryViewer v, String name)
   {
      Vector e = v.getViewerEntries();
      for (int i = 0; i < e.size(); i++)
         if (((ViewerEntryInterface)e.elementAt(i)).getName().equals(name))
            return true;
      return false;
   }

   /**
    * Clears the selection, then selects each row named so; it takes the table from the viewer's
    * second child and relies on its rows following getViewerEntries' order.
    */
   private static void select(DirectoryViewer v, String name) throws Exception
   {
      EventQueue.invokeAndWait(() -> {
         v.deselectAll();
         Vector e = v.getViewerEntries();
         for (int i = 0; i < e.size(); i++)
            if (((ViewerEntryInterface)e.elementAt(i)).getName().equals(name))
               ((javax.swing.JTable)((javax.swing.JScrollPane)v.getComponent(1)).getViewport().getView()).addRowSelectionInterval(i, i);
      });
   }

   @Test
   public void logOnListSendAndReceiveThroughTheScreen() throws Exception
   {
      Files.write(new File(local, "up.txt").toPath(), "to the host\n".getBytes());
      // The zero byte checks that the download leaves binary content unchanged.
      Files.write(new File(home, "down.bin").toPath(), new byte[] { 1, 2, 0, 3 });
      FTPTerminal t = terminal();
      DirectoryViewer lv = t.getFTPScreen().getLocalViewer(), rv = t.getFTPScreen().getRemoteViewer();
      // Waits for comm status 5 and both listings.
      assertTrue("logged on and listed", waitFor(() -> t.getFTPSession().getCommStatus() == 5 && lists(rv, "down.bin") && lists(lv, "up.txt")));
      assertTrue(frame.isShowing());

      select(lv, "up.txt");
      EventQueue.invokeAndWait(() -> t.upload());
      assertTrue("sent", waitFor(() -> lists(rv, "up.txt")));
      assertEquals("to the host\n", new String(Files.readAllBytes(new File(home, "up.txt").toPath())));

      select(rv, "down.bin");
      EventQueue.invokeAndWait(() -> t.download());
      assertTrue("received", waitFor(() -> lists(lv, "down.bin")));
      // The file may be listed before all four bytes are written, so the length is awaited before
      // reading it.
      waitFor(() -> new File(local, "down.bin").length() == 4);
      assertArrayEquals(new byte[] { 1, 2, 0, 3 }, Files.readAllBytes(new File(local, "down.bin").toPath()));

      // When the ftp.shot property names a file, the frame's area of the screen is saved there as
      // PNG.
      String shot = System.getProperty("ftp.shot");
      if (shot != null)
         javax.imageio.ImageIO.write(new java.awt.Robot().createScreenCapture(frame.getBounds()), "png", new File(shot));
   }

   @Test
   public void aDisconnectDuringTheLogonLeavesTheSessionUsable() throws Exception
   {
      // One file on the host gives the listing after reconnecting something to find.
      Files.write(new File(home, "on.host").toPath(), new byte[1]);
      EventQueue.invokeAndWait(() -> frame.close());
      // With autoConnect false, the connection starts only when the test calls connect.
      config.putProperty("FTPTerminal", "autoConnect", "false");
      open(config);
      FTPTerminal t = terminal();
      boolean[] stopped = { false };
      // the user disconnects while the logon lists the directories
      t.getFTPSession().addFTPFileListListener(e -> {
         // Only the first local listing triggers the disconnect; the flag keeps later listings
         // from doing it again.
         if (!stopped[0] && e.isLocal())
         {
            try
            {
               EventQueue.invokeAndWait(() -> frame.disconnect());
            }
            catch (Exception x)
            {
               throw new RuntimeException(x);
            }
            stopped[0] = true;
         }
      });
      EventQueue.invokeAndWait(() -> frame.connect());
      assertTrue(waitFor(() -> stopped[0]));
      // The second connect must reach the connected status and list the host file after the
      // interrupted one.
      EventQueue.invokeAndWait(() -> frame.connect());
      assertTrue("connected again", waitFor(() -> t.getFTPSession().getCommStatus() == 5 && lists(t.getFTPScreen().getRemoteViewer(), "on.host")));
   }

   /** Types the answer into the prompt that shows next and presses OK, as the user does. */
   private static void answer(String text) throws Exception
   {
      // The array lets the lambda keep the dialog it finds; the last showing PasswordDialog in the
      // window list wins.
      PasswordDialog[] d = new PasswordDialog[1];
      assertTrue("asked", waitFor(() -> {
         for (java.awt.Window w : java.awt.Window.getWindows())
            if (w instanceof PasswordDialog && w.isShowing())
               d[0] = (PasswordDialog)w;
         return d[0] != null;
      }));
      // Types into the first text component found and clicks the first button, both found
      // depth-first, on the event thread.
      EventQueue.invokeAndWait(() -> {
         ((javax.swing.text.JTextComponent)find(d[0], javax.swing.text.JTextComponent.class)).setText(text);
         ((javax.swing.JButton)find(d[0], javax.swing.JButton.class)).doClick();
      });
   }

   private static java.awt.Component find(java.awt.Container c, Class type)
   {
      for (java.awt.Component k : c.getComponents())
      {
         // Depth-first; the first match in a child's subtree is returned before later siblings are
         // tried.
         java.awt.Component f = type.isInstance(k) ? k : k instanceof java.awt.Container ? find((java.awt.Container)k, type) : null;
         if (f != null)
            return f;
      }
      return null;
   }

   @Test
   public void sftpAsksForTheLogonListsSendsAndReceives() throws Exception
   {
      // Lets the FTP session from setUp list a remote directory before its frame is closed; the
      // result is not asserted.
      waitFor(() -> terminal().getFTPScreen().getRemoteViewer().getDirectory().length() > 0);
      EventQueue.invokeAndWait(() -> frame.close());
      // An SSH server on the loopback address with a free port, a host key generated into a
      // temporary file, the same user and password, the SFTP subsystem, and its files rooted at
      // the host folder.
      org.apache.sshd.server.SshServer sshd = org.apache.sshd.server.SshServer.setUpDefaultServer();
      sshd.setHost("127.0.0.1");
      sshd.setPort(0);
      sshd.setKeyPairProvider(new org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider(tmp.newFile("host.ser").toPath()));
      sshd.setPasswordAuthenticator((user, pw, session) -> user.equals("user") && pw.equals("secret"));
      sshd.setSubsystemFactories(java.util.List.of(new org.apache.sshd.sftp.server.SftpSubsystemFactory()));
      sshd.setFileSystemFactory(new org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory(home.toPath()));
      sshd.start();
      try
      {
         // The CR, LF and zero bytes check that the SFTP download changes no bytes.
         Files.write(new File(home, "r.bin").toPath(), new byte[] { 13, 10, 0 });
         Files.write(new File(local, "s.txt").toPath(), "sent\r\n".getBytes());
         config.putProperty("FTPTerminal", "port", String.valueOf(sshd.getPort()));
         config.putProperty("FTPTerminal", "SecurityProtocol", "SESSION_PROTOCOL_SSH");
         // With no user ID or password in the Config, the session must ask for them.
         config.removeProperty("FTPTerminal", "userid");
         config.removeProperty("FTPTerminal", "password");
         open(config);
         // The user ID is asked first, then the password.
         answer("user");
         answer("secret");
         FTPTerminal t = terminal();
         DirectoryViewer lv = t.getFTPScreen().getLocalViewer(), rv = t.getFTPScreen().getRemoteViewer();
         assertTrue("logged on and listed", waitFor(() -> t.getFTPSession().getCommStatus() == 5 && lists(rv, "r.bin") && lists(lv, "s.txt")));
         select(lv, "s.txt");
         EventQueue.invokeAndWait(() -> t.upload());
         assertTrue("sent", waitFor(() -> lists(rv, "s.txt")));
         assertEquals("sent\r\n", new String(Files.readAllBytes(new File(home, "s.txt").toPath())));
         select(rv, "r.bin");
         EventQueue.invokeAndWait(() -> t.download());
         // Waits on the local file's length directly, then compares all three bytes.
         assertTrue("received", waitFor(() -> new File(local, "r.bin").length() == 3));
         assertArrayEquals(new byte[] { 13, 10, 0 }, Files.readAllBytes(new File(local, "r.bin").toPath()));
      }
      finally
      {
         // The SSH server stops even when an assertion fails; tearDown then closes the SFTP frame,
         // which open stored in the field.
         sshd.stop();
      }
   }
}
