/*
 * Opens the properties dialog of the desktop's first icon on the event thread while a second
 * thread plays the user: it empties the host, presses the first button, records and closes the
 * refusal, then sets a host and name and presses it again. Results and any failure pass back
 * through one-element arrays and are checked after join, along with the icon's new name and the
 * profile written to localuser.hod.
 */
package com.ibm.eNetwork.HOD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.eNetwork.HOD.awt.HODDialog;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.DataPanelSession;

import java.awt.Window;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.Vector;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ConfigDialogTest
{
   /**
    * Polls every 100 ms, at most 100 times, for the first showing window of the given type.
    */
   private static Window waitFor(Class type) throws InterruptedException
   {
      for (int i = 0; i < 100; i++)
      {
         for (Window w : Window.getWindows())
            if (type.isInstance(w) && w.isShowing())
               return w;
         Thread.sleep(100);
      }
      throw new AssertionError("no " + type.getName() + " shown");
   }

   private static String text(Window w)
   {
      // The message dialog is expected to hold a JTextArea as its content pane's first child.
      return ((JTextArea)((HODDialog)w).getContentPane().getComponent(0)).getText();
   }

   @Test
   public void propertiesRefuseAnEmptyHostAndWriteAChangedOneToTheProfile() throws Exception
   {
      File dir = Files.createTempDirectory("profile").toFile();
      Environment env = new Environment(new String[] { "ProfileDir=" + dir });
      // Local save makes the desktop write its changes to localuser.hod in the profile folder.
      env.setLocalSave(true);
      HODMainGUI gui = new HODMainGUI(env);
      Icon icon = (Icon)gui.getIconPanel().getIcons().elementAt(0);
      String[] message = new String[1];
      // A failure on the user thread would not fail the test by itself, so it is kept here and
      // rethrown after join.
      Throwable[] failure = new Throwable[1];
      Thread user = new Thread(() -> {
         try
         {
            ConfigDialog cd = (ConfigDialog)waitFor(ConfigDialog.class);
            DataPanelSession dps = (DataPanelSession)cd.getContentPane().getComponent(0);
            SwingUtilities.invokeAndWait(() -> dps.getDataPanelConnection().getDataObject("host").setValue(""));
            // invokeLater so this thread does not wait on the click's handling and can go on to
            // look for the dialog it opens.
            SwingUtilities.invokeLater(() -> ((javax.swing.AbstractButton)cd.buttons.getComponent(0)).doClick());
            Window refused = waitFor(HODDialog.class);
            message[0] = text(refused);
            SwingUtilities.invokeAndWait(() -> refused.setVisible(false));
            // Gives the properties dialog time to close if the refusal had let it.
            Thread.sleep(300);
            assertTrue(cd.isShowing());
            SwingUtilities.invokeAndWait(() -> {
               dps.getDataPanelConnection().getDataObject("host").setValue("host2.example");
               dps.getDataPanelConnection().getDataObject("sessionName").setValue("Mainframe");
            });
            SwingUtilities.invokeLater(() -> ((javax.swing.AbstractButton)cd.buttons.getComponent(0)).doClick());
         }
         catch (Throwable t)
         {
            failure[0] = t;
         }
      });
      user.start();
      // The main thread waits here while the user thread drives the dialog.
      SwingUtilities.invokeAndWait(() -> gui.propertiesEvent(icon));
      user.join();
      if (failure[0] != null)
         throw new AssertionError(failure[0]);

      assertEquals(env.nls("KEY_HOST_NEEDED"), message[0]);
      assertEquals("Mainframe", icon.getName());
      Vector saved = FileConfig.read(new FileReader(new File(dir, "localuser.hod")), true);
      Config c = (Config)saved.elementAt(0);
      assertEquals("host2.example", c.getProperty("Terminal", "host"));
      assertEquals("Mainframe", c.getProperty("Icon", "name"));
      // The saved Icon stanza keeps no changeName entry.
      assertEquals(null, c.getProperty("Icon", "changeName"));
   }
}
