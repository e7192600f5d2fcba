/*
 * The panel builds a HostTerminal from the frame's Terminal configuration, together with a theme
 * for its session type and a FunctionMgr. It adds a button bar with three buttons numbered 18, 19
 * and 20, and a status bar. The status bar and the frame both listen to the terminal's
 * communication events. For embedded sessions, the frame's HODMenu can move into a popup on the
 * terminal. The scratch pad can be put in a second tab beside the terminal and taken out again.
 * dispose releases the function manager, both listeners, the terminal and any pad.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.ButtonBar;
import com.ibm.eNetwork.beans.HOD.HODTheme;
import com.ibm.eNetwork.beans.HOD.HostTerminal;

import javax.swing.JTabbedPane;

/**
 * The panel of a display session window: the button bar, the terminal of the session's
 * configuration and the status bar; an embedded session shows its scratch pad as a tab.
 */
public class SessionPanel extends RunnablePanel
{
   private SessionFrame frame;
   private HostTerminal terminal;
   private HODStatusBar statusBar;
   private ButtonBar buttonBar;
   private FunctionMgr functionMgr;
   private HODTheme theme;
   private JTabbedPane tabs;
   private ScratchPad scratchPad;

   public SessionPanel(SessionFrame frame) throws Exception
   {
      this.frame = frame;
      Config config = frame.config;
      // The theme depends on the terminal's session type, so the terminal is created first.
      terminal = new HostTerminal(config.get("Terminal"));
      Environment env = (Environment)frame.env;
      theme = HODTheme.createInstance(env, terminal.getSessionType());
      // The function manager gets both frame and panel, and the button bar is built on it.
      functionMgr = new FunctionMgr(frame, this);
      buttonBar = new ButtonBar(functionMgr);
      buttonBar.addButton(frame.getMessage("KEY_MENU_CONNECT"), 18);
      buttonBar.addButton(frame.getMessage("KEY_MENU_DISCONNECT"), 19);
      buttonBar.addButton(frame.getMessage("KEY_MENU_SCRATCH_PAD"), 20);
      statusBar = new HODStatusBar(env);
      terminal.addCommListener(statusBar);
      // The frame listens too; dispose removes both listeners before disposing the terminal.
      terminal.addCommListener(frame);
      add("North", buttonBar);
      add("Center", terminal);
      add("South", statusBar);
   }

   /** Functions are joined to the menu once the window is built and shown. */
   public void addNotify()
   {
      super.addNotify();
      // addNotify runs again whenever the panel is re-added, so initializeFunctions can run more
      // than once.
      functionMgr.initializeFunctions();
   }

   public HostTerminal getHostTerminal() { return terminal; }

   public HODTheme getHODTheme() { return theme; }

   public ButtonBar getButtonBar() { return buttonBar; }

   public HODStatusBar getHODStatusBar() { return statusBar; }

   public FunctionMgr getFunctionMgr() { return functionMgr; }

   public boolean isEmbedded()
   {
      // A missing Embedded property, or any value other than true, reads as false.
      return Boolean.valueOf(frame.config.getProperty("Volatile", "Embedded")).booleanValue();
   }

   /** For an embedded session: the menu bar moves into the panel, above the button bar. */
   public void addMenuBar()
   {
      // Nothing happens unless the frame's menu bar is an HODMenu; a null menu bar is skipped as
      // well.
      if (frame.getHMenuBar() instanceof HODMenu)
      {
         HODMenu menu = (HODMenu)frame.getHMenuBar();
         // The frame loses its menu bar, and the same menus come back as a popup on the terminal.
         frame.setJMenuBar(null);
         javax.swing.JPopupMenu popup = menu.createPopupMenuBar();
         terminal.addMouseListener(new java.awt.event.MouseAdapter()
         {
            public void mousePressed(java.awt.event.MouseEvent e)
            {
               // Opens on the platform's trigger or any third-button press, so a right click works
               // even where the trigger comes on release.
               if (e.isPopupTrigger() || e.getButton() == java.awt.event.MouseEvent.BUTTON3)
                  popup.show(terminal, e.getX(), e.getY());
            }
         });
      }
   }

   /** Embedded sessions keep the scratch pad in a tab beside the terminal. */
   public ScratchPad showScratchPad()
   {
      // The first call builds the tabs; later calls return the same pad until removeScratchPad.
      if (tabs == null)
      {
         remove(terminal);
         tabs = new JTabbedPane();
         tabs.addTab(frame.getTitle(), terminal);
         // The dialog itself is not shown; only its content pane goes into the tab.
         scratchPad = new ScratchPad(frame, terminal, false);
         tabs.addTab(frame.getMessage("KEY_SCRATCH_PAD", ""), scratchPad.getContentPane());
         add("Center", tabs);
         // The centre component changed, so the panel is laid out again.
         validate();
      }
      return scratchPad;
   }

   public void removeScratchPad()
   {
      if (tabs != null)
      {
         remove(tabs);
         tabs = null;
         // The pad's text goes with it, so a later showScratchPad starts with an empty pad.
         scratchPad.dispose();
         scratchPad = null;
         add("Center", terminal);
         validate();
      }
   }

   public void selectScratchTab()
   {
      // Index 1 is the scratch pad tab, which was added second.
      if (tabs != null)
         tabs.setSelectedIndex(1);
   }

   public void autoStart()
   {
      // The terminal takes focus before communication with the host starts.
      terminal.requestFocus();
      terminal.startCommunication();
   }

   public void dispose()
   {
      functionMgr.dispose();
      terminal.removeCommListener(statusBar);
      terminal.removeCommListener(frame);
      terminal.dispose();
      // A pad exists only while the tabs are shown.
      if (scratchPad != null)
         scratchPad.dispose();
   }
}
