/*
 * Drives two dialogs as a user: a warning dialog pressed once with OK and once with Cancel, and
 * the CMS print panel, whose constructor shows its dialog while a second thread finds it, presses
 * Print with no name, dismisses the error, types a name and presses Print again. The helpers
 * search the component tree depth-first and poll the open windows.
 */
package com.ibm.eNetwork.HOD;

import static org.junit.Assert.*;

import com.ibm.eNetwork.HOD.awt.HODDialog;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.HOD.common.gui.HTextField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class DialogsTest
{
   /**
    * Returns the first match depth-first; a non-null text is compared through HButton, so it is
    * only given with HButton as the type.
    */
   static Component find(Container c, Class type, String text)
   {
      for (Component child : c.getComponents())
      {
         if (type.isInstance(child) && (text == null || text.equals(((HButton)child).getText())))
            return child;
         if (child instanceof Container)
         {
            Component found = find((Container)child, type, text);
            if (found != null)
               return found;
         }
      }
      return null;
   }

   /**
    * Polls every 100 ms, at most 100 times, for the first showing window of the type.
    */
   static Window showing(Class type) throws InterruptedException
   {
      for (int i = 0; i < 100; i++)
      {
         for (Window w : Window.getWindows())
            if (type.isInstance(w) && w.isShowing())
               return w;
         Thread.sleep(100);
      }
      throw new AssertionError("no " + type.getSimpleName() + " showing");
   }

   @Test
   public void warningDialogTellsOkFromCancel()
   {
      Environment env = Environment.createEnvironment();
      WarningDialog ok = new WarningDialog(env, "The file exists. Replace it?", (HFrame)null);
      assertEquals("Warning", ok.getTitle());
      ((HButton)find(ok.getContentPane(), HButton.class, "OK")).doClick();
      assertTrue(ok.isOK());
      WarningDialog cancel = new WarningDialog(env, "The file exists. Replace it?", (HFrame)null);
      ((HButton)find(cancel.getContentPane(), HButton.class, "Cancel")).doClick();
      assertFalse(cancel.isOK());
      // Cancel leaves isOK false and the exit code 2.
      assertEquals(2, cancel.getExitCode());
   }

   @Test
   public void cmsPrintPanelAsksForANonBlankName() throws Exception
   {
      Environment.createEnvironment();
      HFrame frame = new HFrame("session");
      // The panel's constructor shows the dialog, so the clicks run on this thread, started before
      // it.
      Thread user = new Thread(() ->
      {
         try
         {
            Window dlg = showing(HDialog.class);
            Container pane = ((javax.swing.JDialog)dlg).getContentPane();
            HButton print = (HButton)find(pane, HButton.class, "Print");
            SwingUtilities.invokeLater(print::doClick);
            // Print with the name still blank opens an error dialog instead of closing the panel.
            HODDialog blank = (HODDialog)showing(HODDialog.class);
            assertEquals("Error", blank.getTitle());
            SwingUtilities.invokeLater(((HButton)find(blank.getContentPane(), HButton.class, "OK"))::doClick);
            // Waits for the error dialog to close before typing into the panel.
            while (blank.isShowing())
               Thread.sleep(50);
            HTextField name = (HTextField)find(pane, HTextField.class, null);
            SwingUtilities.invokeAndWait(() -> name.setText("PROFILE EXEC A"));
            SwingUtilities.invokeLater(print::doClick);
         }
         catch (Exception e)
         {
            // Failures here are only printed; the asserts after join then fail on the panel's
            // state.
            e.printStackTrace();
         }
      });
      user.start();
      CMSPrintPanel panel = new CMSPrintPanel(frame);
      user.join();
      // The second Print, with a name, ends the constructor with a download requested.
      assertTrue(panel.doFileDownload);
      assertEquals("PROFILE EXEC A", panel.getHostFileName());
   }
}
