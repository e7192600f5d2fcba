package com.ibm.eNetwork.HOD.impExp;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.FileConfig;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.GenericHODException;
import com.ibm.eNetwork.HOD.customizable.CustomDesktop;
import com.ibm.eNetwork.HOD.customizable.HODDisplaySession;
import com.ibm.eNetwork.HOD.customizable.HODSessionManager;
import hosts.TN3270Host;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Vector;
import javax.swing.JFrame;

/**
 * A caller's program on the desktop's programming interface: it creates a custom desktop from a
 * profile directory, lists its sessions, starts the 3270 session against the TN3270 stand-in
 * host and prints its screen and the macros of its store, then imports a session (.hod) file
 * (ImpExpSess) and prints the new configuration, or the message why it could not be imported.
 * Arguments: [profile directory] [session file to import]; without a file it imports the 3270
 * session as the desktop exports it.
 */
public class DesktopExample
{
   public static void main(String[] args) throws Exception
   {
      File dir = args.length > 0 ? new File(args[0]) : Files.createTempDirectory("profile").toFile();
      // The stand-in host; a real program would reach a host that is already running.
      TN3270Host host = new TN3270Host(0);
      host.start();

      Environment env = new Environment(new String[] { "ProfileDir=" + dir });
      env.setLocalSave(true);
      CustomDesktop desktop = new HODSessionManager().createCustomDesktop(env, dir.getPath());
      JFrame frame = new JFrame("Desktop");
      frame.add(desktop.getHODMainGUI());
      frame.pack();
      frame.setVisible(true);

      String display = null;
      for (String name : desktop.getSessionNames())
      {
         System.out.println("Session: " + name + ", type " + desktop.getSessionType(name));
         if (display == null && CustomDesktop.SESSION_TYPE_3270_STR.equals(desktop.getSessionType(name)))
            display = name;
      }
      Config config = find(env.getConfigurations(), display);
      config.putProperty("Terminal", "host", "localhost");
      config.putProperty("Terminal", "port", String.valueOf(host.getPort()));
      desktop.save();

      HODDisplaySession session = desktop.startDisplaySession(display);
      for (int i = 0; i < 100 && !session.getTerminal().getScreenText().contains("Requests"); i++)
         Thread.sleep(50);
      System.out.println("Connected: " + session.isConnected());
      System.out.println(session.getTerminal().getScreenText());
      System.out.println("Macros in the session's store (" + dir + "/macros): " + java.util.Arrays.asList(session.listMacros()));

      File file;
      if (args.length > 1)
         file = new File(args[1]);
      else
      {
         file = new File(dir, "export.hod");
         try (PrintWriter out = new PrintWriter(new FileWriter(file)))
         {
            new FileConfig(config).write(out);
         }
      }
      ImpExpSess imp = new ImpExpSess();
      imp.setFilename(file.getPath());
      int status = 0;
      try
      {
         imp.importSession();
         System.out.println("Imported " + file + " as " + imp.getConfig().getProperty("Icon", "interface") + ":");
         new FileConfig(imp.getConfig()).write(new PrintWriter(System.out, true));
      }
      catch (GenericHODException e)
      {
         System.out.println("Not imported " + file + ": " + e.getMessage());
         status = 1;
      }

      desktop.closeAllSessions();
      host.stop();
      System.exit(status);
   }

   private static Config find(Vector configs, String name)
   {
      for (int i = 0; i < configs.size(); i++)
         if (name.equals(((Config)configs.elementAt(i)).getProperty("Icon", "name")))
            return (Config)configs.elementAt(i);
      return null;
   }
}
