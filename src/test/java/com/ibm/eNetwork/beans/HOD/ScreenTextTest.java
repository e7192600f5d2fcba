package com.ibm.eNetwork.beans.HOD;

import static org.junit.Assert.*;

import com.ibm.eNetwork.ECL.ECLPS;
import hosts.TN3270Host;
import java.awt.EventQueue;
import java.awt.FontMetrics;
import java.awt.event.MouseEvent;
import java.util.Properties;
import java.util.Vector;
import org.junit.Test;

/** The hotspot rules of the terminal's screen text on the stand-in host's screens. */
public class ScreenTextTest
{
   @Test
   public void hotspotsStartWordsAndURLsInInputFieldsHideOnRequest() throws Exception
   {
      TN3270Host host = new TN3270Host(0);
      host.start();
      Properties p = new Properties();
      p.put("host", "localhost");
      p.put("port", String.valueOf(host.getPort()));
      p.put("showFnn", "normalFnn");
      p.put("showEnterString", "true");
      HostTerminal t = new HostTerminal(p);
      ScreenText st = t.getScreen().getScreenText();
      ECLPS ps = t.getECLSession().GetPS();
      t.startCommunication();
      waitFor(t, "PF3=Exit");
      assertEquals(0, st.getHotspots().size()); // the F of "PF3" starts no word

      // a click on a word of protected text types it and sends Enter
      FontMetrics fm = t.getFontMetrics(t.getFont());
      int x = 4 + 5 * fm.charWidth('M'), y = 4 + 5 * fm.getHeight() + 2; // "Requests", row 6
      EventQueue.invokeAndWait(() -> t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED,
         System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1)));
      waitFor(t, "Hello, Requests!");

      ps.SendKeys("[home][eraseeof]www.example.org");
      waitFor(t, "www.example.org");
      st.refreshScreen(); // the rescan of a screen update may still be queued
      assertEquals("http://www.example.org", url(st, 0));
      t.setHideUnprotectedURLsMode(true);
      st.refreshScreen();
      assertEquals(0, st.getHotspots().size());

      ps.SendKeys("[enter]");
      waitFor(t, "Hello, www.example.org!");
      st.refreshScreen();
      assertEquals(1, st.getHotspots().size()); // the echo in protected text, without the "!"
      assertEquals("http://www.example.org", url(st, 0));
      t.setShowURLsMode("disableURLs");
      st.refreshScreen();
      assertEquals(0, st.getHotspots().size());
      t.dispose();
      host.stop();
   }

   private static String url(ScreenText st, int i)
   {
      Vector v = st.getHotspots();
      return v.size() > i ? ((ScreenText.Hotspot)v.elementAt(i)).url : null;
   }

   private static void waitFor(HostTerminal t, String text) throws Exception
   {
      for (int i = 0; i < 100 && !t.getScreenText().contains(text); i++)
         Thread.sleep(50);
      assertTrue(t.getScreenText(), t.getScreenText().contains(text));
   }
}
