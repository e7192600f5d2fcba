/*
 * Sends status texts through a StatusBarItem, opens the bar's history dialog and checks its text
 * area. It then saves the history through a FileDialog answered by a helper thread, clears it,
 * adds text and closes the dialog. The bar's own history reads empty once the dialog has been
 * shown, and Close also empties the text area.
 */
package com.ibm.eNetwork.HOD.awt.statusbar;

import static org.junit.Assert.*;

import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HTextArea;

import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StatusHistoryDialogTest
{
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   /**
    * Depth-first search that returns the first component of the given type. A non-null text is
    * compared through an HButton cast, so text is only used with HButton; null matches any
    * component of the type.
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

   @Test
   public void keepsStatusTextsAndSavesAndClearsThem() throws Exception
   {
      StatusBar bar = new StatusBar();
      StatusBarItem item = new StatusBarItem("Ready");
      bar.addItem(item);
      item.setText("Connected");
      item.setText("Logged on");
      StatusHistoryDialog dlg = bar.showHistory();
      HTextArea text = (HTextArea)find(dlg.getContentPane(), HTextArea.class, null);
      // The initial "Ready" is not recorded; only the two later setText calls appear, one per
      // line.
      assertEquals("Connected\nLogged on\n", text.getText());
      assertEquals("", bar.getHistory());

      // answer the save dialog with a file name once it shows
      File out = new File(tmp.getRoot(), "history.txt");
      // The save dialog is modal, so doClick blocks until it closes. This thread polls up to 100
      // times at 100 ms, pauses 300 ms once the dialog shows, fills in the directory and file
      // name, and hides the dialog to let the save go on.
      Thread answer = new Thread(() ->
      {
         try
         {
            for (int i = 0; i < 100; i++)
            {
               for (Window w : Window.getWindows())
                  if (w instanceof FileDialog && w.isShowing())
                  {
                     Thread.sleep(300);
                     ((FileDialog)w).setDirectory(tmp.getRoot().getPath() + File.separator);
                     ((FileDialog)w).setFile(out.getName());
                     w.setVisible(false);
                     return;
                  }
               Thread.sleep(100);
            }
         }
         catch (InterruptedException e)
         {
         }
      });
      answer.start();
      ((HButton)find(dlg.getContentPane(), HButton.class, "Save")).doClick();
      // join ensures the answering thread has finished before the saved file is read.
      answer.join();
      // The saved file holds exactly the two recorded lines.
      assertEquals(java.util.Arrays.asList("Connected", "Logged on"), Files.readAllLines(out.toPath()));

      ((HButton)find(dlg.getContentPane(), HButton.class, "Clear")).doClick();
      assertEquals("", text.getText());
      dlg.addText("again\n");
      ((HButton)find(dlg.getContentPane(), HButton.class, "Close")).doClick();
      assertFalse(dlg.isVisible());
      // Text added after Clear is also gone once Close runs.
      assertEquals("", text.getText());
   }
}
