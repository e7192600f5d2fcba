package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.ECL.macrovariable.MacroValueString;
import com.ibm.eNetwork.ECL.macrovariable.intf.MacroValueIntf;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.beans.HOD.HostTerminal;
import com.ibm.eNetwork.beans.HOD.Macro;
import com.ibm.eNetwork.beans.HOD.MacroException;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;

import java.awt.EventQueue;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;
import com.ibm.eNetwork.beans.HOD.event.MacroErrorEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroExtractEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroMessageEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroPromptEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroRuntimeListener;
import com.ibm.eNetwork.beans.HOD.event.MacroStateEvent;
import com.ibm.eNetwork.beans.HOD.event.MacroTraceEvent;

/**
 * Runs the functions of a display session window that its menu and button bar ask for, and
 * keeps connect and disconnect enabled as the connection allows. The error and message events of
 * the macros it plays are shown to the user.
 */
public class FunctionMgr implements FunctionListener, CommListener, MacroRuntimeListener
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

   /** The trace functions of a debug build: 31 starts the trace, 32 writes it out. */
   public static void doRASFunc(int function)
   {
      System.out.println("Trace function " + function + (function == 31 ? ": trace on" : ": trace written"));
   }

   /** Writes the system properties on the console (a debug build's function). */
   public static void logSystemProperties(com.ibm.eNetwork.HOD.common.BaseEnvironment env, java.awt.Frame parent)
   {
      System.getProperties().list(System.out);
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
         case 30:
            try
            {
               playMacro(e.getSyntax(), null);
            }
            catch (Exception ex)
            {
               JOptionPane.showMessageDialog(frame, ex.getMessage(), frame.env.nls("KEY_MACRO"), JOptionPane.ERROR_MESSAGE);
            }
            break;
      }
      terminal.requestFocus();
   }

   /** The session's macro store: the folder "macros" in the profile folder (ProfileDir or ~/.hod). */
   public static File getMacroStore(BaseEnvironment env)
   {
      String dir = env.getParameter("ProfileDir");
      if (dir == null)
         dir = System.getProperty("user.home") + File.separator + ".hod";
      return new File(dir, "macros");
   }

   /**
    * Plays the macro file of the store with the given name (".mac" is added when the name has no
    * extension) on this session; with no name, the user chooses the file. Each parameter, if any,
    * is the value of the macro variable of its name. Gives the macro playing, or null when none
    * was chosen.
    */
   public Macro playMacro(String name, Properties params) throws Exception
   {
      File store = getMacroStore(frame.env);
      File f;
      if (name == null || name.length() == 0)
      {
         JFileChooser fc = new JFileChooser(store);
         if (fc.showOpenDialog(frame) != JFileChooser.APPROVE_OPTION)
            return null;
         f = fc.getSelectedFile();
      }
      else
         f = new File(store, name.indexOf('.') < 0 ? name + ".mac" : name);
      Macro m = new Macro();
      m.setMacro(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
      if (params != null)
         for (String n : params.stringPropertyNames())
         {
            MacroValueIntf v = (MacroValueIntf)m.getMacroVariables().get(n);
            if (v == null)
               throw new MacroException(frame.env.getMessage("hod", "MACRO_VAR_NOT_DEFINED", n));
            if (!m.getMacroVariables().isValidValueForType(v.getTypeString(), params.getProperty(n)))
               throw new MacroException(frame.env.getMessage("hod", "MACRO_ERROR_CONVERT_VALUE", params.getProperty(n), v.getTypeString()));
            v.update(new MacroValueString(params.getProperty(n)));
         }
      m.setSession(panel.getHostTerminal().getECLSession());
      m.addMacroRuntimeListener(this);
      m.play();
      return m;
   }

   public void macroErrorEvent(MacroErrorEvent e)
   {
      EventQueue.invokeLater(() -> JOptionPane.showMessageDialog(frame, e.getMessage(), frame.env.nls("KEY_MACRO"), JOptionPane.ERROR_MESSAGE));
   }

   public void macroMessageEvent(MacroMessageEvent e)
   {
      EventQueue.invokeLater(() -> JOptionPane.showMessageDialog(frame, e.getMessage(), e.getTitle(), JOptionPane.INFORMATION_MESSAGE));
   }

   public void macroStateEvent(MacroStateEvent e) {}

   public void macroPromptEvent(MacroPromptEvent e) {}

   public void macroExtractEvent(MacroExtractEvent e) {}

   public void macroTraceEvent(MacroTraceEvent e) {}

   /** Statuses 0 and 2 count as not connected. */
   public void CommEvent(CommEvent e)
   {
      boolean connected = e.getCommStatus() != 0 && e.getCommStatus() != 2;
      enableFunction((short)18, !connected);
      enableFunction((short)19, connected);
   }
}
