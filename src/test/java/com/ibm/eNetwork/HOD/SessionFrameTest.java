/*
 * Runs the 3270 session window against a TN3270Host on a local port. desktop points the first icon
 * of a fresh profile at that port, startEvent opens the SessionFrame, and waitFor polls the
 * terminal's screen text until the expected host text appears. The tests cover typing into the
 * screen and reading the reply, filling the scratch pad, closing the window, disconnecting and
 * reconnecting from the session label, and an embedded session whose scratch pad stays hidden.
 * Each test stops the host at its end.
 */
package com.ibm.eNetwork.HOD;

import static org.junit.Assert.*;

import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.HostTerminal;
import hosts.TN3270Host;
import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/** The 3270 icon opens its session window against the stand-in host, and closing it ends the session. */
public class SessionFrameTest
{
   @Test
   public void theIconOpensTheSessionWindowShowingTheHostsAnswers() throws Exception
   {
      // Port 0 lets the host take a free port, which getPort later reports to the profile.
      TN3270Host host = new TN3270Host(0);
      host.start();
      HODMainGUI gui = desktop(host);
      SessionLabel label = (SessionLabel)gui.startEvent((Icon)gui.getIconPanel().getIcons().elementAt(0));
      SessionFrame frame = (SessionFrame)label.getRunnableInterface();
      HostTerminal terminal = (HostTerminal)frame.getSessionInterface();
      ECLPS ps = terminal.getECLSession().GetPS();
      waitFor(terminal, "Requests . . : 0");
      // The cursor must start at row 3, column 17. Both sides are compared as linear positions
      // through ConvertRowColToPos.
      assertEquals(ps.ConvertRowColToPos(3, 17), ps.GetCursorPos());
      // [tab] moves on before 5 is typed, and [enter] sends the screen. The host answers with the
      // name and doubles the number, so 5 gives 10.
      ps.SendKeys("Bo[tab]5[enter]");
      waitFor(terminal, "Hello, Bo! 5 doubled is 10.");

      EventQueue.invokeAndWait(() -> frame.setScratchPadText());
      assertTrue(frame.getScratchPad().getText().contains("Hello, Bo!"));
      assertTrue(frame.throwWarning()); // saving is off, so nothing to ask

      EventQueue.invokeAndWait(() -> frame.close());
      // Communication ends asynchronously after close, so isCommStarted is polled for up to about
      // 5 seconds.
      for (int i = 0; i < 100 && terminal.isCommStarted(); i++)
         Thread.sleep(50);
      assertFalse(terminal.isCommStarted());
      // An empty invokeAndWait lets events queued by the close run before the label panel is
      // checked.
      EventQueue.invokeAndWait(() -> { });
      assertTrue(gui.getSessionLabelPanel().allSessionsClosed());
      host.stop();
   }

   @Test
   public void theSessionLabelDisconnectsConnectsAndClosesItsSession() throws Exception
   {
      TN3270Host host = new TN3270Host(0);
      host.start();
      HODMainGUI gui = desktop(host);
      SessionLabel label = (SessionLabel)gui.startEvent((Icon)gui.getIconPanel().getIcons().elementAt(0));
      HostTerminal terminal = (HostTerminal)((SessionFrame)label.getRunnableInterface()).getSessionInterface();
      waitFor(terminal, "Requests . . : 0");
      assertTrue(gui.areSessionsActive());

      // The label's events are fired on the event thread. DISCONNECT stops communication and
      // CONNECT starts it again, and each is confirmed by polling isCommStarted.
      EventQueue.invokeAndWait(() -> label.fireEvent(SessionLabelListener.DISCONNECT));
      for (int i = 0; i < 100 && terminal.isCommStarted(); i++)
         Thread.sleep(50);
      assertFalse(terminal.isCommStarted());
      EventQueue.invokeAndWait(() -> label.fireEvent(SessionLabelListener.CONNECT));
      for (int i = 0; i < 100 && !terminal.isCommStarted(); i++)
         Thread.sleep(50);
      // After reconnecting, the host sends its start screen again, and the test waits for it.
      waitFor(terminal, "Requests . . : 0");
      assertTrue(terminal.isCommStarted());

      EventQueue.invokeAndWait(() -> gui.getSessionLabelPanel().closeAllSessions());
      assertFalse(gui.areSessionsActive());
      host.stop();
   }

   @Test
   public void anEmbeddedSessionAppendsToItsScratchTabWithoutAWindow() throws Exception
   {
      TN3270Host host = new TN3270Host(0);
      host.start();
      HODMainGUI gui = desktop(host);
      Icon icon = (Icon)gui.getIconPanel().getIcons().elementAt(0);
      // With Volatile Embedded set to true, the frame still collects screen text into its scratch
      // pad, but the pad is not shown.
      icon.getConfig().putProperty("Volatile", "Embedded", "true");
      SessionFrame frame = (SessionFrame)((SessionLabel)gui.startEvent(icon)).getRunnableInterface();
      waitFor((HostTerminal)frame.getSessionInterface(), "Requests . . : 0");
      EventQueue.invokeAndWait(() -> frame.setScratchPadText());
      assertTrue(frame.getScratchPad().getText().contains("Requests . . : 0"));
      assertFalse(frame.getScratchPad().isVisible());
      EventQueue.invokeAndWait(() -> frame.close());
      host.stop();
   }

   /** The desktop of a new profile whose 3270 session points at the host. */
   private static HODMainGUI desktop(TN3270Host host) throws Exception
   {
      File dir = Files.createTempDirectory("profile").toFile();
      HODMainGUI gui = new HODMainGUI(new Environment(new String[] { "ProfileDir=" + dir }));
      ((Icon)gui.getIconPanel().getIcons().elementAt(0)).getConfig().putProperty("Terminal", "port", String.valueOf(host.getPort()));
      return gui;
   }

   /**
    * Polls every 50 ms, up to 100 times. If the text never arrives, the final assertion prints the
    * current screen as its message.
    */
   private static void waitFor(HostTerminal t, String text) throws Exception
   {
      for (int i = 0; i < 100 && !t.getScreenText().contains(text); i++)
         Thread.sleep(50);
      assertTrue(t.getScreenText(), t.getScreenText().contains(text));
   }
}
