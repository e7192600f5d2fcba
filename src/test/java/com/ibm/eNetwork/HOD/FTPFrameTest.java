package com.ibm.eNetwork.HOD;

import static org.junit.Assert.*;

import com.ibm.eNetwork.HOD.common.Environment;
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
   private FTPFrame frame;
   private File home;
   private File local;

   @Before
   public void setUp() throws Exception
   {
      home = tmp.newFolder("host");
      local = tmp.newFolder("local");
      int port = LocalFtpServer.freePort();
      server = LocalFtpServer.start(port, home, "user", "secret");
      Environment env = new Environment(new String[] { "ProfileDir=" + tmp.newFolder("profile") });
      Config config = new Config();
      config.putProperty("Icon", "name", "FTP");
      config.putProperty("Icon", "ftpStatusBarVisible", "true");
      config.putProperty("FTPTerminal", "host", "localhost");
      config.putProperty("FTPTerminal", "port", String.valueOf(port));
      config.putProperty("FTPTerminal", "userid", "user");
      config.putProperty("FTPTerminal", "password", PasswordCipher.encrypt("secret"));
      config.putProperty("FTPTerminal", "localDirectory", local.getPath());
      config.putProperty("FTPTerminal", "DisplaySessionName", "");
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
      Files.write(new File(home, "down.bin").toPath(), new byte[] { 1, 2, 0, 3 });
      FTPTerminal t = terminal();
      DirectoryViewer lv = t.getFTPScreen().getLocalViewer(), rv = t.getFTPScreen().getRemoteViewer();
      assertTrue("logged on and listed", waitFor(() -> t.getFTPSession().getCommStatus() == 5 && lists(rv, "down.bin") && lists(lv, "up.txt")));
      assertTrue(frame.isShowing());

      select(lv, "up.txt");
      EventQueue.invokeAndWait(() -> t.upload());
      assertTrue("sent", waitFor(() -> lists(rv, "up.txt")));
      assertEquals("to the host\n", new String(Files.readAllBytes(new File(home, "up.txt").toPath())));

      select(rv, "down.bin");
      EventQueue.invokeAndWait(() -> t.download());
      assertTrue("received", waitFor(() -> lists(lv, "down.bin")));
      waitFor(() -> new File(local, "down.bin").length() == 4);
      assertArrayEquals(new byte[] { 1, 2, 0, 3 }, Files.readAllBytes(new File(local, "down.bin").toPath()));

      String shot = System.getProperty("ftp.shot");
      if (shot != null)
         javax.imageio.ImageIO.write(new java.awt.Robot().createScreenCapture(frame.getBounds()), "png", new File(shot));
   }
}
