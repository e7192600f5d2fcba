/*
 * Exercises the desktop built from the default profile in a fresh directory. HostOnDemand.main
 * fills the static hodmaingui and env. Each icon action (duplicate, copy, paste, delete, export,
 * arrange) is checked on the icon panel and, through readProfile, in the localuser.hod written to
 * disk. A second test gives an icon a session class that doesn't exist, then an empty port, and
 * expects startEvent to return null and leave no session label or extra window. A third test
 * exports to /dev/full, where writes fail, and expects an IOException.
 */
package com.ibm.eNetwork.HOD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Assume;
import org.junit.Test;

public class HostOnDemandTest
{
   /**
    * Rereads localuser.hod from disk, so the assertions see what the actions saved rather than the
    * in-memory state.
    */
   private static Vector readProfile(File dir) throws Exception
   {
      try (FileReader in = new FileReader(new File(dir, "localuser.hod")))
      {
         return FileConfig.read(in, true);
      }
   }

   @Test
   public void startBuildsTheDesktopFromTheDefaultProfileAndIconActionsWriteIt() throws Exception
   {
      File dir = Files.createTempDirectory("profile").toFile();
      HostOnDemand.main(new String[] { "ProfileDir=" + dir });
      HODMainGUI gui = HostOnDemand.hodmaingui;
      assertSame(gui, HostOnDemand.env.getMainPanel());
      Vector icons = gui.getIconPanel().getIcons();
      assertEquals(2, icons.size());
      assertEquals("3270 Display", ((Icon)icons.elementAt(0)).getName());
      assertEquals("FTP", ((Icon)icons.elementAt(1)).getName());
      // The saved profile holds one Config per icon, two at the start.
      assertEquals(2, readProfile(dir).size());
      assertFalse(new HostOnDemand().areSessionsActive());

      Icon display = (Icon)icons.elementAt(0);
      gui.duplicateEvent(display);
      gui.copyEvent(display);
      gui.pasteEvent(gui.getIconPanel());
      Vector saved = readProfile(dir);
      // Duplicate adds one copy and copy plus paste adds another, giving four. The copies get the
      // prefixes "1:" and "2:", and the prefix also reaches the Terminal sessionName.
      assertEquals(4, saved.size());
      assertEquals("1:3270 Display", ((Config)saved.elementAt(2)).getProperty("Icon", "name"));
      assertEquals("2:3270 Display", ((Config)saved.elementAt(3)).getProperty("Terminal", "sessionName"));

      // Deleting the first copy leaves three saved entries, and the panel no longer finds that
      // copy by name.
      gui.deleteEvent(gui.getIconPanel().getIcon("1:3270 Display"), true);
      assertEquals(3, readProfile(dir).size());
      assertEquals(null, gui.getIconPanel().getIcon("1:3270 Display"));

      File exported = new File(dir, "export.hod");
      gui.export(display, exported);
      // An export writes a profile of the single icon that FileConfig can read back, with host and
      // interface class intact.
      Config back = (Config)FileConfig.read(new FileReader(exported), false).elementAt(0);
      assertEquals("localhost", back.getProperty("Terminal", "host"));
      assertEquals("com.ibm.eNetwork.HOD.icons.Icon3270", back.getProperty("Icon", "interface"));

      // After arrangeEvent(1) the remaining copy comes first both on the panel and in the saved
      // profile, so arranging also rewrites the order on disk.
      gui.arrangeEvent(1);
      assertEquals("2:3270 Display", ((Icon)gui.getIconPanel().getIcons().elementAt(0)).getName());
      assertEquals("2:3270 Display", ((Config)readProfile(dir).elementAt(0)).getProperty("Icon", "name"));
   }

   @Test
   public void aSessionWhoseWindowCannotBeMadeStartsNothing() throws Exception
   {
      File dir = Files.createTempDirectory("profile").toFile();
      com.ibm.eNetwork.HOD.common.Environment env =
         new com.ibm.eNetwork.HOD.common.Environment(new String[] { "ProfileDir=" + dir });
      HODMainGUI gui = new HODMainGUI(env);
      Icon icon = (Icon)gui.getIconPanel().getIcons().elementAt(0);
      String type = icon.getConfig().getProperty("Icon", "interface");
      icon.getConfig().putProperty("Icon", "interface", "no.such.Session");
      // the error dialogs are modal: close them from another thread
      new Thread(() -> {
         for (int closed = 0, i = 0; closed < 2 && i < 100; i++)
         {
            try { Thread.sleep(200); } catch (InterruptedException e) { }
            for (java.awt.Window w : java.awt.Window.getWindows())
               if (w instanceof com.ibm.eNetwork.HOD.awt.HODDialog && w.isShowing()) { w.setVisible(false); closed++; }
         }
      }).start();
      assertEquals(null, gui.startEvent(icon));
      assertTrue(gui.getSessionLabelPanel().allSessionsClosed());

      // a window whose init fails (no port) goes with it: only the message is shown
      icon.getConfig().putProperty("Icon", "interface", type);
      icon.getConfig().putProperty("Terminal", "port", "");
      // Counting displayable RunnableSession windows before and after proves the failed window was
      // disposed, not merely hidden.
      long windows = sessionWindows();
      assertEquals(null, gui.startEvent(icon));
      assertEquals(windows, sessionWindows());
   }

   @Test
   public void anExportToAFullDiskFails() throws Exception
   {
      File full = new File("/dev/full");
      // Assume skips the test, rather than failing it, where /dev/full isn't writable.
      Assume.assumeTrue(full.canWrite());
      HODMainGUI gui = new HODMainGUI(new com.ibm.eNetwork.HOD.common.Environment(
         new String[] { "ProfileDir=" + Files.createTempDirectory("profile") }));
      assertThrows(IOException.class, () -> gui.export((Icon)gui.getIconPanel().getIcons().elementAt(0), full));
   }

   private static long sessionWindows()
   {
      return java.util.Arrays.stream(java.awt.Window.getWindows()).filter(w -> w instanceof RunnableSession && w.isDisplayable()).count();
   }
}
