/*
 * Opens a session window against a TN3270Host, then sends menu command "22" to the frame's
 * HODMenu, which shows a ShowURLOptions dialog owned by the frame. The test ticks PFnn and Show as
 * buttons, presses OK, and checks the Terminal properties written to the icon's config. It then
 * clicks on the "PF3" text of the screen and waits for the host's Goodbye, which shows the click
 * sent PF3. find searches the component tree for a button by its label, and waitFor polls the
 * screen text.
 */
package com.ibm.eNetwork.HOD;

import static org.junit.Assert.*;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HCheckbox;
import com.ibm.eNetwork.beans.HOD.HostTerminal;
import hosts.TN3270Host;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FontMetrics;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import org.junit.Test;

/** The session window's menu opens the URL options; OK writes them to the config and the terminal. */
public class ShowURLOptionsTest
{
   @Test
   public void theOptionsGoToTheConfigAndAHotspotClickSendsItsKey() throws Exception
   {
      TN3270Host host = new TN3270Host(0);
      host.start();
      File dir = Files.createTempDirectory("profile").toFile();
      HODMainGUI gui = new HODMainGUI(new Environment(new String[] { "ProfileDir=" + dir }));
      Icon icon = (Icon)gui.getIconPanel().getIcons().elementAt(0);
      icon.getConfig().putProperty("Terminal", "port", String.valueOf(host.getPort()));
      Object[] label = new Object[1];
      EventQueue.invokeAndWait(() -> label[0] = gui.startEvent(icon));
      SessionFrame frame = (SessionFrame)((SessionLabel)label[0]).getRunnableInterface();
      HostTerminal terminal = (HostTerminal)frame.getSessionInterface();
      waitFor(terminal, "PF3=Exit");

      // Command "22" is passed straight to actionPerformed with a throwaway menu item, so no menu
      // has to be opened.
      EventQueue.invokeAndWait(() -> ((HODMenu)frame.getHMenuBar()).actionPerformed(
         new ActionEvent(new JMenuItem(), ActionEvent.ACTION_PERFORMED, "22")));
      ShowURLOptions dialog = null;
      // Searches the frame's owned windows, so this finds the dialog the command just showed.
      for (Window w : frame.getOwnedWindows())
         if (w instanceof ShowURLOptions)
            dialog = (ShowURLOptions)w;
      assertTrue(dialog.isVisible());
      Container d = dialog;
      EventQueue.invokeAndWait(() -> {
         ((HCheckbox)find(d, "PFnn")).setState(true);
         ((HCheckbox)find(d, "Show as buttons")).setState(true);
         ((HButton)find(d, "OK")).doClick();
      });
      assertFalse(dialog.isVisible());
      Config config = icon.getConfig();
      // Checking both boxes gives buttonPFnn. The other two keys hold the values written for the
      // options left alone.
      assertEquals("buttonPFnn", config.getProperty("Terminal", "showPFnn"));
      assertEquals("disableFNN", config.getProperty("Terminal", "showFnn"));
      assertEquals("underlineURLs", config.getProperty("Terminal", "showURLsMode"));

      // a click on "PF3" sends PF3, after which the host says goodbye
      String[] rows = terminal.getScreenText().split("\n");
      int row = 0;
      // Finds the first screen row that contains "PF3". The loop assumes the host's screen
      // contains it.
      while (!rows[row].contains("PF3"))
         row++;
      FontMetrics fm = terminal.getFontMetrics(terminal.getFont());
      // Turns the text position into pixels: a 4-pixel offset, plus the column times the width of
      // 'M', plus 2 to land inside the cell. For example, column 10 at 7-pixel cells gives x = 4 +
      // 70 + 2 = 76. y uses the row times the line height the same way.
      int x = 4 + rows[row].indexOf("PF3") * fm.charWidth('M') + 2, y = 4 + row * fm.getHeight() + 2;
      EventQueue.invokeAndWait(() -> terminal.dispatchEvent(new MouseEvent(terminal, MouseEvent.MOUSE_CLICKED,
         System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1)));
      waitFor(terminal, "Goodbye.");

      EventQueue.invokeAndWait(() -> frame.close());
      host.stop();
   }

   /**
    * Depth-first search that returns the first AbstractButton whose text equals the label,
    * checking children before later siblings, or null if none matches.
    */
   private static Component find(Container c, String text)
   {
      for (Component k : c.getComponents())
      {
         if (k instanceof AbstractButton && text.equals(((AbstractButton)k).getText()))
            return k;
         Component f = k instanceof Container ? find((Container)k, text) : null;
         if (f != null)
            return f;
      }
      return null;
   }

   /**
    * Polls every 50 ms, up to 100 times. If the text never appears, the assertion message is the
    * whole screen.
    */
   private static void waitFor(HostTerminal t, String text) throws Exception
   {
      for (int i = 0; i < 100 && !t.getScreenText().contains(text); i++)
         Thread.sleep(50);
      assertTrue(t.getScreenText(), t.getScreenText().contains(text));
   }
}
