package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HODUtil.services.config.server.ConfigServer;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;

/**
 * Does a browser's part for the program's applets: the page's parameters and document base (an
 * AppletStub and AppletContext) and a frame holding the applet, with init and start when the page
 * opens and stop and destroy when its frame closes.
 *
 *   java -cp target/classes:target/test-classes com.ibm.eNetwork.HOD.AppletPage MODE [Name=Value ...]
 *
 * MODE is local (the desktop of the local profile), client (starts the configuration server
 * stand-in on ConfigServerPort, 0 or none for a free port, with the user "user1", password
 * "password1"), simple (SimpleGUI=true) or launcher (the session launcher, Sessions=3270 Display
 * unless given).
 */
public class AppletPage implements AppletStub, AppletContext
{
   private Hashtable params = new Hashtable();
   private Hashtable streams = new Hashtable();
   private URL documentBase;
   final Applet applet;
   final Frame frame = new Frame();

   public AppletPage(Applet applet, String... nameValues) throws IOException
   {
      this.applet = applet;
      documentBase = new File("hod.html").getAbsoluteFile().toURI().toURL();
      for (String nv : nameValues)
      {
         int eq = nv.indexOf('=');
         if (eq > 0)
            params.put(nv.substring(0, eq).toLowerCase(Locale.ENGLISH), nv.substring(eq + 1));
      }
   }

   /**
    * Puts the applet into its frame, then runs init and start as a browser does.
    */
   public AppletPage open()
   {
      applet.setStub(this);
      frame.setTitle(applet.getClass().getName());
      frame.add("Center", applet);
      frame.setSize(640, 420);
      frame.setVisible(true);
      applet.init();
      frame.validate();
      applet.start();
      return this;
   }

   public void close()
   {
      applet.stop();
      applet.destroy();
      frame.dispose();
   }

   /**
    * Writes a directory for the configuration server stand-in: the group HOD with a 3270 session
    * "Group 3270" and the user "user1" (password "password1") in it, then starts the server.
    */
   public static ConfigServer startConfigServer(File folder, int port) throws IOException
   {
      new File(folder, "groups").mkdirs();
      Files.write(new File(folder, "directory.txt").toPath(),
                  ("group\tHOD\tEveryone\nuser\tuser1\tpassword1\tHOD\tFirst user\n").getBytes(StandardCharsets.UTF_8));
      Files.write(new File(folder, "groups/HOD.hod").toPath(),
                  ("[Icon]\nname=Group 3270\ninterface=com.ibm.eNetwork.HOD.icons.Icon3270\n"
                   + "[Terminal]\nsessionName=Group 3270\nsessionType=1\nhost=localhost\nport=2323\n").getBytes(StandardCharsets.UTF_8));
      return new ConfigServer(folder, port).start();
   }

   // AppletStub
   public boolean isActive() { return applet.isShowing(); }
   public URL getDocumentBase() { return documentBase; }
   public URL getCodeBase() { return documentBase; }
   public String getParameter(String name) { return (String)params.get(name.toLowerCase(Locale.ENGLISH)); }
   public AppletContext getAppletContext() { return this; }
   public void appletResize(int width, int height) { frame.setSize(width, height); }

   // AppletContext
   public AudioClip getAudioClip(URL url) { return null; }
   public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
   public Applet getApplet(String name) { return null; }
   public Enumeration getApplets() { return Collections.enumeration(Collections.singleton(applet)); }
   public void showDocument(URL url) { showDocument(url, "_self"); }
   public void showDocument(URL url, String target) { System.out.println("Show " + url + " in " + target); }
   public void showStatus(String status) { System.out.println(status); }
   public void setStream(String key, InputStream stream) { streams.put(key, stream); }
   public InputStream getStream(String key) { return (InputStream)streams.get(key); }
   public Iterator getStreamKeys() { return streams.keySet().iterator(); }

   public static void main(String[] args) throws Exception
   {
      String mode = (args.length > 0) ? args[0] : "local";
      java.util.List<String> p = new java.util.ArrayList<String>(java.util.Arrays.asList(args).subList(Math.min(1, args.length), args.length));
      p.add(0, "SessionPersist=false");
      Applet applet = new HostOnDemand();
      if (mode.equals("client"))
      {
         String port = "0";
         for (String nv : p)
            if (nv.toLowerCase(Locale.ENGLISH).startsWith("configserverport="))
               port = nv.substring(nv.indexOf('=') + 1);
         ConfigServer server = startConfigServer(Files.createTempDirectory("configserver").toFile(), Integer.parseInt(port));
         System.out.println("Configuration server on port " + server.getPort() + "; log on as user1, password password1");
         p.add("ConfigServer=localhost");
         p.add("ConfigServerPort=" + server.getPort());
      }
      else if (mode.equals("simple"))
         p.add("SimpleGUI=true");
      else if (mode.equals("launcher"))
      {
         applet = new SessionLauncher();
         p.add(1, "Sessions=3270 Display");
      }
      final AppletPage page = new AppletPage(applet, p.toArray(new String[0]));
      page.frame.addWindowListener(new WindowAdapter()
      {
         public void windowClosing(WindowEvent e)
         {
            page.close();
            System.exit(0);
         }
      });
      page.open();
   }
}
