package com.ibm.eNetwork.HODUtil.services.config.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stands in for the program's configuration server, which can't be had here. It keeps users,
 * groups and their session configurations in a folder and answers the program's directory client
 * (HODUtil.services.config.client.Directory) on the loopback address.
 *
 * The folder holds "directory.txt", one line a group or a user:
 *    group NAME DESCRIPTION
 *    user NAME PASSWORD GROUP[,GROUP...] DESCRIPTION
 * (fields separated by tabs), and the session text of groups in "groups/NAME.hod" and of users in
 * "users/NAME.hod". A user's sessions are the user's own once saved, else those of the groups.
 *
 * One request a connection: a line of tab-separated fields (PING; LOGON, SESSIONS, SAVESESSIONS
 * name password; GETUSER name; CREATEUSER name password groups description), for SAVESESSIONS
 * followed by text ending in a line "."; the answer is "OK" or "ERR KEY", then text ending in ".".
 *
 * Start: java -cp target/classes com.ibm.eNetwork.HODUtil.services.config.server.ConfigServer FOLDER [PORT]
 */
public class ConfigServer implements Runnable
{
   private File folder;
   private ServerSocket server;
   /**
    * The lines of directory.txt, by the user's or group's name: "user"/"group" and its fields.
    */
   private Hashtable users = new Hashtable();
   private Hashtable groups = new Hashtable();

   /**
    * Reads the folder and listens on the loopback port (0 for a free one).
    */
   public ConfigServer(File folder, int port) throws IOException
   {
      this.folder = folder;
      File dir = new File(folder, "directory.txt");
      if (dir.exists())
      {
         for (String line : Files.readAllLines(dir.toPath(), StandardCharsets.UTF_8))
         {
            String[] f = line.split("\t");
            if (f[0].equals("user") && f.length >= 4)
               users.put(f[1], f);
            else if (f[0].equals("group") && f.length >= 2)
               groups.put(f[1], f);
         }
      }
      server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
   }

   public int getPort()
   {
      return server.getLocalPort();
   }

   /**
    * Answers requests on a daemon thread until close.
    */
   public ConfigServer start()
   {
      Thread t = new Thread(this, "ConfigServer");
      t.setDaemon(true);
      t.start();
      return this;
   }

   public void close() throws IOException
   {
      server.close();
   }

   public void run()
   {
      while (!server.isClosed())
      {
         try (Socket s = server.accept())
         {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8));
            String line = in.readLine();
            try
            {
               String text = answer((line == null) ? new String[0] : line.split("\t", -1), in);
               out.print("OK\n");
               writeText(out, text);
            }
            catch (IllegalArgumentException e)
            {
               out.print("ERR " + e.getMessage() + "\n.\n");
            }
            out.flush();
         }
         catch (IOException e)
         {
            if (!server.isClosed())
               System.out.println("ConfigServer: " + e);
         }
      }
   }

   /**
    * Carries out one request and returns the text of the answer.
    * @exception IllegalArgumentException with the key of the refusal
    */
   private synchronized String answer(String[] f, BufferedReader in) throws IOException
   {
      String command = (f.length > 0) ? f[0] : "";
      if (command.equals("PING"))
         return "";
      if (command.equals("GETUSER") && f.length >= 2)
         return (user(f[1]).length > 4) ? user(f[1])[4] : "";
      if (command.equals("CREATEUSER") && f.length >= 5)
      {
         if (users.get(f[1]) != null)
            throw new IllegalArgumentException("EX_USER_EXISTS");
         String[] names = f[3].split(",");
         for (int i = 0; i < names.length; i++)
            if (groups.get(names[i]) == null)
               throw new IllegalArgumentException("EX_GROUPLIST_INVALID");
         users.put(f[1], new String[] { "user", f[1], f[2], f[3], f[4] });
         saveDirectory();
         return "";
      }
      if (f.length < 3 || !(command.equals("LOGON") || command.equals("SESSIONS") || command.equals("SAVESESSIONS")))
         throw new IllegalArgumentException("EX_BAD_REQUEST");
      String[] u = user(f[1]);
      if (!u[2].equals(f[2]))
         throw new IllegalArgumentException("EX_INVALID_PASSWORD");
      File own = new File(folder, "users" + File.separator + f[1] + ".hod");
      if (command.equals("SAVESESSIONS"))
      {
         own.getParentFile().mkdirs();
         Files.write(own.toPath(), readText(in).getBytes(StandardCharsets.UTF_8));
         return "";
      }
      if (command.equals("LOGON"))
         return "";
      if (own.exists())
         return new String(Files.readAllBytes(own.toPath()), StandardCharsets.UTF_8);
      StringBuffer text = new StringBuffer();
      for (String g : u[3].split(","))
      {
         File f2 = new File(folder, "groups" + File.separator + g + ".hod");
         if (f2.exists())
            text.append(new String(Files.readAllBytes(f2.toPath()), StandardCharsets.UTF_8)).append('\n');
      }
      return text.toString();
   }

   private String[] user(String name)
   {
      String[] u = (String[])users.get(name);
      if (u == null)
         throw new IllegalArgumentException("EX_USER_NOT_FOUND");
      return u;
   }

   private void saveDirectory() throws IOException
   {
      Vector lines = new Vector();
      for (Object g : groups.values())
         lines.addElement(String.join("\t", (String[])g));
      for (Object u : users.values())
         lines.addElement(String.join("\t", (String[])u));
      Files.write(new File(folder, "directory.txt").toPath(), lines, StandardCharsets.UTF_8);
   }

   private static void writeText(PrintWriter out, String text)
   {
      for (String line : text.split("\n"))
         out.print((line.startsWith(".") ? "." : "") + line + "\n");
      out.print(".\n");
   }

   private static String readText(BufferedReader in) throws IOException
   {
      StringBuffer text = new StringBuffer();
      for (String line = in.readLine(); line != null && !line.equals("."); line = in.readLine())
         text.append(line.startsWith(".") ? line.substring(1) : line).append('\n');
      return text.toString();
   }

   public static void main(String[] args) throws IOException
   {
      if (args.length < 1)
      {
         System.out.println("Usage: ConfigServer FOLDER [PORT]");
         return;
      }
      ConfigServer s = new ConfigServer(new File(args[0]), (args.length > 1) ? Integer.parseInt(args[1]) : 0);
      System.out.println("Configuration server on port " + s.getPort());
      s.run();
   }
}
