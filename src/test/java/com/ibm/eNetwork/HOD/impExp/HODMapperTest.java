package com.ibm.eNetwork.HOD.impExp;

import static org.junit.Assert.*;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.FileConfig;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.GenericHODException;
import com.ibm.eNetwork.HOD.customizable.CustomDesktop;
import com.ibm.eNetwork.HOD.customizable.HODSessionManager;
import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Hashtable;
import org.junit.Test;

/** A session exported by the desktop is mapped back into a new session configuration. */
public class HODMapperTest
{
   /** Parses a session file and maps it into a new configuration. */
   static Config map(Reader in) throws Exception
   {
      Config parsed = (Config)FileConfig.read(in, false).elementAt(0);
      Hashtable sections = new Hashtable();
      for (Enumeration e = parsed.keys(); e.hasMoreElements(); )
      {
         String name = (String)e.nextElement();
         sections.put(name, parsed.get(name));
      }
      HODMapper mapper = new HODMapper();
      mapper.setHashTable(sections);
      mapper.map();
      return mapper.getConfig();
   }

   /** Answers the export's file dialog with the file to write. */
   static void answerFileDialog(File file)
   {
      Thread t = new Thread(() -> {
         for (int i = 0; i < 200; i++)
         {
            for (Window w : Window.getWindows())
               if (w instanceof FileDialog && w.isShowing())
               {
                  ((FileDialog)w).setDirectory(file.getParent());
                  ((FileDialog)w).setFile(file.getName());
                  w.dispose();
                  return;
               }
            try { Thread.sleep(50); } catch (InterruptedException e) { return; }
         }
      });
      t.setDaemon(true);
      t.start();
   }

   @Test
   public void anExportedSessionMapsBackIntoAConfig() throws Exception
   {
      File dir = Files.createTempDirectory("profile").toFile();
      Environment env = new Environment(new String[] { "ProfileDir=" + dir });
      CustomDesktop d = new HODSessionManager().createCustomDesktop(env, dir.getPath());
      File out = new File(dir, "display.hod");
      answerFileDialog(out);
      assertEquals(1, d.exportSession("3270 Display"));
      assertTrue(out.exists());

      Config c = map(new FileReader(out));
      assertEquals("com.ibm.eNetwork.HOD.icons.Icon3270", c.getProperty("Icon", "interface"));
      assertEquals("3270 Display", c.getProperty("Icon", "name"));
      assertEquals("2323", c.getProperty("Terminal", "port"));
      assertEquals("1", c.getProperty("Terminal", "sessionType"));
   }

   @Test
   public void theSessionTypeChoosesTheIconAndAnUnknownOneIsRefused() throws Exception
   {
      Config c = map(new StringReader("[HostPrintTerminal]\nsessionName=Printer\nsessionType=5\nhost=localhost\n"));
      assertEquals("com.ibm.eNetwork.HOD.icons.HostPrintIcon", c.getProperty("Icon", "interface"));
      assertEquals("Printer", c.getProperty("Icon", "name"));
      c = map(new StringReader("[FTPTerminal]\nsessionName=Files\n"));
      assertEquals("com.ibm.eNetwork.HOD.icons.FTPIcon", c.getProperty("Icon", "interface"));
      assertEquals("", c.getProperty("FTPTerminal", "DisplaySessionName"));    // the FTP session's defaults, so it starts
      try
      {
         map(new StringReader("[Terminal]\nsessionType=9\n"));
         fail("an unknown session type");
      }
      catch (GenericHODException expected) { }
   }
}
