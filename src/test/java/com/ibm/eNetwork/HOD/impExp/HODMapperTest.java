/*
 * Tests that session files turn into session configurations. Each test writes text to a temporary
 * file, or has a custom desktop export a session, and then feeds the file through ImpExpSess; on
 * that object importSession must run after setFilename and before getConfig. During the export a
 * background thread answers the file dialog, so the export writes to a chosen file with no user
 * present. Refused files are checked by the message of the GenericHODException that importSession
 * throws.
 */
package com.ibm.eNetwork.HOD.impExp;

import static org.junit.Assert.*;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.GenericHODException;
import com.ibm.eNetwork.HOD.customizable.CustomDesktop;
import com.ibm.eNetwork.HOD.customizable.HODSessionManager;
import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/** A session exported by the desktop is mapped back into a new session configuration. */
public class HODMapperTest
{
   /** Imports a session file of the given text. */
   private static Config imported(String text) throws Exception
   {
      // A fresh temporary file per call keeps the imports independent of each other, and
      // deleteOnExit removes it when the JVM ends.
      File f = File.createTempFile("session", ".hod");
      f.deleteOnExit();
      Files.writeString(f.toPath(), text);
      ImpExpSess imp = new ImpExpSess();
      imp.setFilename(f.getPath());
      // Parse failures surface here as GenericHODException, which callers catch to compare its
      // message.
      imp.importSession();
      return imp.getConfig();
   }

   /** Answers the export's file dialog with the file to write. */
   static void answerFileDialog(File file)
   {
      // Polls up to 200 times, 50 ms apart (about 10 seconds), for a showing FileDialog. If none
      // appears, the thread ends quietly and the export's own assertions fail.
      Thread t = new Thread(() -> {
         for (int i = 0; i < 200; i++)
         {
            for (Window w : Window.getWindows())
               if (w instanceof FileDialog && w.isShowing())
               {
                  ((FileDialog)w).setDirectory(file.getParent());
                  ((FileDialog)w).setFile(file.getName());
                  // Directory and file are set before dispose so the dialog hands that path back
                  // to the export as the chosen file.
                  w.dispose();
                  return;
               }
            try { Thread.sleep(50); } catch (InterruptedException e) { return; }
         }
      });
      // A daemon thread, so a dialog that never shows cannot keep the JVM alive after the tests.
      t.setDaemon(true);
      t.start();
   }

   @Test
   public void anExportedSessionMapsBackIntoAConfig() throws Exception
   {
      // The same temporary folder is given to Environment as ProfileDir and to the desktop as its
      // directory, so the export works from a new, empty profile.
      File dir = Files.createTempDirectory("profile").toFile();
      Environment env = new Environment(new String[] { "ProfileDir=" + dir });
      CustomDesktop d = new HODSessionManager().createCustomDesktop(env, dir.getPath());
      File out = new File(dir, "display.hod");
      // The answering thread is started before exportSession because the dialog appears during
      // that call.
      answerFileDialog(out);
      assertEquals(1, d.exportSession("3270 Display"));
      assertTrue(out.exists());

      ImpExpSess imp = new ImpExpSess();
      imp.setFilename(out.getPath());
      imp.importSession();
      Config c = imp.getConfig();
      assertEquals("com.ibm.eNetwork.HOD.icons.Icon3270", c.getProperty("Icon", "interface"));
      assertEquals("3270 Display", c.getProperty("Icon", "name"));
      assertEquals("2323", c.getProperty("Terminal", "port"));
      assertEquals("1", c.getProperty("Terminal", "sessionType"));
   }

   @Test
   public void theSessionTypeChoosesTheIconAndAnUnknownOneIsRefused() throws Exception
   {
      // The section header together with sessionType 5 selects the host print icon, and
      // sessionName becomes the icon's name.
      Config c = imported("[HostPrintTerminal]\nsessionName=Printer\nsessionType=5\nhost=localhost\n");
      assertEquals("com.ibm.eNetwork.HOD.icons.HostPrintIcon", c.getProperty("Icon", "interface"));
      assertEquals("Printer", c.getProperty("Icon", "name"));
      // An FTPTerminal section without any sessionType still maps to the FTP icon.
      c = imported("[FTPTerminal]\nsessionName=Files\n");
      assertEquals("com.ibm.eNetwork.HOD.icons.FTPIcon", c.getProperty("Icon", "interface"));
      assertEquals("", c.getProperty("FTPTerminal", "DisplaySessionName"));    // the FTP session's defaults, so it starts
      try
      {
         // Type 9 is not a known session type, so the import must fail instead of picking an icon.
         imported("[Terminal]\nsessionType=9\n");
         fail("an unknown session type");
      }
      catch (GenericHODException e)
      {
         assertEquals("The file is not a session file of a known session type.", e.getMessage());
      }
   }

   @Test
   public void aFileThatIsNoSessionFileOrCannotBeReadIsRefusedWithItsMessage() throws Exception
   {
      try
      {
         // Text with no bracketed section gets the same refusal as an unknown session type.
         imported("no session file\n");
         fail("a file without sections");
      }
      catch (GenericHODException e)
      {
         assertEquals("The file is not a session file of a known session type.", e.getMessage());
      }
      ImpExpSess imp = new ImpExpSess();
      // A file name inside a newly created empty directory cannot exist, which produces the
      // read-failure message rather than the type refusal.
      imp.setFilename(new File(Files.createTempDirectory("none").toFile(), "missing.hod").getPath());
      try
      {
         imp.importSession();
         fail("a missing file");
      }
      catch (GenericHODException e)
      {
         assertEquals("The session file could not be read.", e.getMessage());
      }
   }
}
