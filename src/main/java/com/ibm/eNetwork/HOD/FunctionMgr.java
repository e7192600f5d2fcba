package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.HostTerminal;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;

/**
 * Runs the functions of a display session window that its menu and button bar ask for, and
 * keeps connect and disconnect enabled as the connection allows.
 */
public class FunctionMgr implements FunctionListener, CommListener
{
   protected SessionFrame frame;
   protected SessionPanel panel;
   private ShowURLOptions urlOptions;

   public FunctionMgr(SessionFrame frame, SessionPanel panel)
   {
      this.frame = frame;
      this.panel = panel;
   }

   /** Call once the menu bar is set: registers with the menu and the terminal. */
   public void initializeFunctions()
   {
      if (frame.getHMenuBar() instanceof HODMenu)
         ((HODMenu)frame.getHMenuBar()).addFunctionListener(this);
      panel.getHostTerminal().addCommListener(this);
      enableFunction((short)18, !panel.getHostTerminal().isCommStarted());
      enableFunction((short)19, panel.getHostTerminal().isCommStarted());
   }

   public void dispose()
   {
      if (frame.getHMenuBar() instanceof HODMenu)
         ((HODMenu)frame.getHMenuBar()).removeFunctionListener(this);
      panel.getHostTerminal().removeCommListener(this);
      if (urlOptions != null)
         urlOptions.dispose();
   }

   public void enableFunction(short id, boolean enable)
   {
      frame.enableMenuItem(id, enable, null);
   }

   public void HODFunction(FunctionEvent e)
   {
      HostTerminal terminal = panel.getHostTerminal();
      switch (e.getFunction())
      {
         case 22:
            // the terminal is a 3270 display, so the dialog shows the hotspot settings too
            if (urlOptions == null)
            {
               urlOptions = new ShowURLOptions(this, (Environment)frame.env, frame.config, terminal, false, frame);
               urlOptions.setTitle(frame.getMessage("KEY_MENU_URL_OPTIONS"));
            }
            urlOptions.setVisible(true);
            return;
         case 3:
            frame.close();
            break;
         case 18:
            terminal.startCommunication();
            break;
         case 19:
            terminal.stopCommunication();
            break;
         case 20:
            frame.checkMenuItem((short)20, frame.showScratchPad() != null);
            break;
         case 21:
            frame.setScratchPadText();
            frame.checkMenuItem((short)20, true);
            break;
      }
      terminal.requestFocus();
   }

   /** Statuses 0 and 2 count as not connected. */
   public void CommEvent(CommEvent e)
   {
      boolean connected = e.getCommStatus() != 0 && e.getCommStatus() != 2;
      enableFunction((short)18, !connected);
      enableFunction((short)19, connected);
   }
}
