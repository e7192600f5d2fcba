package com.ibm.eNetwork.beans.HOD;

import static org.junit.Assert.*;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.event.FTPCommandEvent;
import com.ibm.eNetwork.beans.HOD.event.FTPFileListEvent;
import com.ibm.eNetwork.beans.HOD.event.FTPStatusEvent;
import com.ibm.network.ftp.FileInfo;

import java.awt.EventQueue;
import java.awt.Window;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * What the screen sends when a transferred file exists on the target: as the overwrite prompt is
 * answered, or as the file-exists setting says without a prompt.
 */
public class FTPScreenTest
{
   private JFrame frame;
   private FTPScreen screen;
   private Vector<String> sent = new Vector<String>(), status = new Vector<String>();

   @Before
   public void setUp() throws Exception
   {
      new Environment(new String[0]);
      EventQueue.invokeAndWait(() -> {
         try
         {
            screen = new FTPScreen(new Properties());
         }
         catch (Exception e)
         {
            throw new RuntimeException(e);
         }
         frame = new JFrame();
         frame.add(screen);
         frame.setSize(800, 400);
         frame.setVisible(true);
      });
      // As the session does: each command runs, then the screen hears that it is no longer busy.
      screen.addFTPCommandListener(e -> {
         sent.add(e.getCommand() + " " + e.getData());
         new Thread(() -> {
            try { Thread.sleep(300); } catch (InterruptedException x) { }
            screen.FTPStatus(new FTPStatusEvent(this, "PROE_NOT_BUSY", "NOT_BUSY"));
         }).start();
      });
      screen.addFTPStatusListener(e -> status.add(e.getID() + " " + e.getArg(0)));
      screen.FTPFileList(new FTPFileListEvent(this, true, files("a.txt", "B.TXT", "c.txt"), "/local"));
      screen.FTPFileList(new FTPFileListEvent(this, false, files("a.txt", "b.txt", "b2.txt"), "/", new Vector()));
   }

   @After
   public void tearDown() throws Exception
   {
      EventQueue.invokeAndWait(() -> frame.dispose());
   }

   private static Vector files(String... names)
   {
      Vector v = new Vector();
      for (String n : names)
         v.add(new FileInfo(n, 1, 0, "rw", false, null));
      return v;
   }

   private void upload(String... answers) throws Exception
   {
      DirectoryViewer v = screen.getLocalViewer();
      EventQueue.invokeAndWait(() -> {
         JTable t = (JTable)((JScrollPane)v.getComponent(1)).getViewport().getView();
         t.selectAll();
      });
      answer(answers);
      screen.upload();
   }

   /** Answers the overwrite prompts in turn: a button's label, or "=name" to give a new name. */
   private static void answer(String... answers)
   {
      Thread t = new Thread(() -> {
         Window last = null;
         for (String a : answers)
            for (int i = 0; i < 200; i++)
            {
               FTPOverwriteDialog d = null;
               for (Window w : Window.getWindows())
                  if (w instanceof FTPOverwriteDialog && w != last && w.isShowing() && find(w, "Cancel").isEnabled())
                     d = (FTPOverwriteDialog)w;
               if (d != null)
               {
                  last = d;
                  FTPOverwriteDialog dialog = d;
                  EventQueue.invokeLater(() -> {
                     if (a.startsWith("="))
                     {
                        dialog.setConfirmName(a.substring(1));
                        find(dialog, "New name").doClick();
                     }
                     else
                        find(dialog, a).doClick();
                  });
                  break;
               }
               try { Thread.sleep(50); } catch (InterruptedException e) { return; }
            }
      });
      t.setDaemon(true);
      t.start();
   }

   private static AbstractButton find(java.awt.Container c, String label)
   {
      for (java.awt.Component k : c.getComponents())
      {
         if (k instanceof AbstractButton && label.equals(((AbstractButton)k).getText()))
            return (AbstractButton)k;
         if (k instanceof java.awt.Container)
         {
            AbstractButton b = find((java.awt.Container)k, label);
            if (b != null)
               return b;
         }
      }
      return null;
   }

   @Test
   public void promptRenamesAgainOnACollisionOverwritesAppendsAndSendsTheRest() throws Exception
   {
      // B.TXT collides with b.txt (upload names ignore case): the new name b2.txt collides too and
      // is asked again, b3.txt goes. c.txt has no collision and goes in the list.
      upload("Skip", "=b2.txt", "=b3.txt");
      assertEquals(List.of("rPutFile [B.TXT, b3.txt]", "putFile&list [c.txt]"), sent);
      sent.clear();
      // Once a.txt is sent, the next prompt waits (disabled) until the session is no longer busy.
      upload("Overwrite", "Append");
      assertEquals(List.of("putFile&list [a.txt]", "putFileAppend&list [B.TXT]", "putFile&list [c.txt]"), sent);
   }

   @Test
   public void skipAllAndCancel() throws Exception
   {
      upload("Skip all");
      assertEquals(List.of("putFile&list [c.txt]"), sent);
      sent.clear();
      upload("Overwrite all");
      assertEquals(List.of("putFile&list [a.txt, B.TXT, c.txt]"), sent);
      assertTrue(status.contains("MSG_FILE_OVERWRITTEN B.TXT"));
      sent.clear();
      upload("Skip", "Cancel");                  // nothing queued is sent after a cancel
      assertTrue(sent.isEmpty());
   }

   @Test
   public void fileExistsSettingWithoutPrompt() throws Exception
   {
      screen.setOPR("SKIP");
      upload();
      assertEquals(List.of("putFile&list [c.txt]"), sent);
      assertTrue(status.contains("MSG_FILE_SKIPPED a.txt"));
      sent.clear();
      screen.setOPR("APPEND");                   // one collision makes the whole list an append
      upload();
      assertEquals(List.of("putFileAppend&list [a.txt, B.TXT, c.txt]"), sent);
      sent.clear();
      screen.setOPR("OVERWRITE");
      upload();
      assertEquals(List.of("putFile&list [a.txt, B.TXT, c.txt]"), sent);
   }
}
