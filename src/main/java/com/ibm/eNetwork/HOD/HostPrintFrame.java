/*
 * Runs a host print session in a window. init builds the printer terminal from the
 * "HostPrintTerminal" stanza and sends its comm events to both the status bar and this frame. It
 * also builds a menu whose function events come back through HODFunction, and lays out the OIA,
 * terminal and status bar in an anonymous RunnablePanel. Comm events set the title, through the
 * superclass, and decide whether Connect or Disconnect is enabled. Disposing the frame disposes
 * the panel, which detaches the listeners and disposes the terminal.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.textOIA.TextOIA;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HMenuBar;
import com.ibm.eNetwork.beans.HOD.HODTheme;
import com.ibm.eNetwork.beans.HOD.HostPrintTerminal;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;

/**
 * The window of a host print session: the printer device connects to the host and port of the
 * session's "HostPrintTerminal" configuration; the window shows what the host sent, the textual
 * OIA and the status bar. Its menu exits, connects and disconnects.
 */
public class HostPrintFrame extends RunnableSession implements FunctionListener
{
   private HostPrintTerminal terminal;
   private HODStatusBar statusBar;
   private TextOIA textOIA;
   private RunnablePanel panel;

   public HostPrintFrame()
   {
   }

   public void init(Config config, BaseEnvironment env) throws Exception
   {
      // super.init queues showing the window and calling the panel's autoStart on the event queue,
      // so panel must be assigned before that queued task runs.
      super.init(config, env);
      terminal = new HostPrintTerminal(config.get("HostPrintTerminal"));
      statusBar = new HODStatusBar((Environment)env);
      textOIA = new TextOIA(env);
      textOIA.setECLSession(terminal.getSession().getECLSession(), false);
      // Boolean.valueOf is true only for "true", in any case; an absent or other value hides the
      // OIA.
      textOIA.setVisible(Boolean.valueOf(config.getProperty("Icon", "textOIAVisible")).booleanValue());
      // Unlike the OIA, the status bar shows unless the value is exactly "false".
      statusBar.setVisible(!"false".equals(config.getProperty("Icon", "statusBarVisible")));
      terminal.getSession().addCommListener(statusBar);
      terminal.getSession().addCommListener(this);

      // The session type defaults to "5" when the stanza has none.
      HODMenu menu = new HODMenu(null, config.getProperty("HostPrintTerminal", "sessionType", "5"), (Environment)env);
      menu.enableMenuItem((short)20, false);
      menu.enableMenuItem((short)21, false);
      menu.enableMenuItem((short)22, false);
      menu.enableMenuItem((short)30, false);
      menu.addFunctionListener(this);
      setMenuBar(menu);
      // The window starts as not connected: Connect enabled, Disconnect disabled.
      enableFunctions(false);

      panel = new RunnablePanel()
      {
         public HODTheme getHODTheme()
         {
            return null;
         }

         public void autoStart()
         {
            terminal.getSession().startCommunication();
         }

         public void dispose()
         {
            terminal.getSession().removeCommListener(statusBar);
            // Qualified because a plain this here would be the anonymous panel, not the frame that
            // was registered.
            terminal.getSession().removeCommListener(HostPrintFrame.this);
            textOIA.removeOIADateUpdater();
            terminal.dispose();
         }
      };
      panel.add("North", textOIA);
      panel.add("Center", terminal.getSession());
      panel.add("South", statusBar);
      add("Center", panel);
   }

   public RunnablePanel getRunnablePanel()
   {
      return panel;
   }

   public HostPrintTerminal getHostPrintTerminal()
   {
      return terminal;
   }

   public TextOIAIntf getTextOIA()
   {
      return textOIA;
   }

   public HODStatusBar getStatusBar()
   {
      return statusBar;
   }

   public HMenuBar getHODMenuBar()
   {
      return (HMenuBar)getHMenuBar();
   }

   public void connect()
   {
      terminal.getSession().startCommunication();
   }

   public void disconnect()
   {
      terminal.getSession().stopCommunication();
   }

   /** Runs function 3 (exit), 18 (connect) or 19 (disconnect). */
   public void HODFunction(FunctionEvent e)
   {
      switch (e.getFunction())
      {
         case 3:
            close();
            break;
         case 18:
            connect();
            break;
         case 19:
            disconnect();
            break;
      }
   }

   /** Statuses 0 and 2 count as not connected. */
   public void CommEvent(CommEvent e)
   {
      super.CommEvent(e);
      enableFunctions(e.getCommStatus() != 0 && e.getCommStatus() != 2);
   }

   private void enableFunctions(boolean connected)
   {
      ((HODMenu)getHMenuBar()).enableMenuItem((short)18, !connected);
      ((HODMenu)getHMenuBar()).enableMenuItem((short)19, connected);
   }

   public void dispose()
   {
      // isDisposed keeps a second dispose from disposing the panel again; panel is null when init
      // failed before creating it.
      if (!isDisposed && panel != null)
         panel.dispose();
      super.dispose();
   }
}
