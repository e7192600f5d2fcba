package com.ibm.eNetwork.HODUtil.services.config.client;

import com.ibm.eNetwork.HOD.common.Environment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

/**
 * The users and groups of the configuration server, asked over a socket. The server is named by
 * the parameters "ConfigServer" (its host) and "ConfigServerPort" of the current environment.
 * Each request is one connection: a line of tab-separated fields and, for some requests, text
 * ending in a line "."; the answer is "OK" or "ERR" with a message key, then text ending in ".".
 */
public class Directory
{
   /**
    * The port of the configuration server when the page names none.
    */
   static final int DEFAULT_PORT = 8999;

   /**
    * The directories in use, one a server ("host:port").
    */
   private static Hashtable directories = new Hashtable();

   private String host;
   private int port;

   private Directory(String host, int port)
   {
      this.host = host;
      this.port = port;
   }

   /**
    * The directory of the configuration server that the current environment names; an exception
    * when none is named or it does not answer.
    */
   public static synchronized Directory getActiveDirectory() throws DirectoryException
   {
      Environment env = Environment.createEnvironment();
      String host = env.getParameter("ConfigServer");
      if (host == null)
         throw new DirectoryException("EX_NO_DIRECTORY");
      int port = DEFAULT_PORT;
      try
      {
         if (env.getParameter("ConfigServerPort") != null)
            port = Integer.parseInt(env.getParameter("ConfigServerPort").trim());
      }
      catch (NumberFormatException e)
      {
         throw new DirectoryException("EX_NO_DIRECTORY");
      }
      String key = host + ":" + port;
      Directory d = (Directory)directories.get(key);
      if (d == null)
      {
         d = new Directory(host, port);
         d.request(new String[] { "PING" }, null);
         directories.put(key, d);
      }
      return d;
   }

   /**
    * Forgets the directories in use, so that the next look-up asks the server again.
    */
   public static synchronized void resetDirectoryHash()
   {
      directories.clear();
   }

   /**
    * The stand-in for the configuration server is no LDAP directory.
    */
   public boolean isLDAP()
   {
      return false;
   }

   public User getUser(String name) throws DirectoryException
   {
      User u = new User(name, request(new String[] { "GETUSER", name }, null).trim(), null);
      u.setDirectory(this);
      return u;
   }

   public void userCreateUser(User user, Group[] groups) throws DirectoryException
   {
      StringBuffer names = new StringBuffer();
      for (int i = 0; groups != null && i < groups.length; i++)
         names.append((i > 0) ? "," : "").append(groups[i].getName());
      request(new String[] { "CREATEUSER", user.getName(), user.getPassword(), names.toString(),
                             user.getDescription() }, null);
   }

   /**
    * Sends a request and returns the text of the answer.
    * @param body text sent after the request line, or null
    * @exception DirectoryException the server's refusal, or EX_SERVER_UNAVAILABLE
    */
   String request(String[] fields, String body) throws DirectoryException
   {
      try (Socket s = new Socket(host, port))
      {
         PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8));
         BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
         out.print(String.join("\t", fields) + "\n");
         if (body != null)
            writeText(out, body);
         out.flush();
         String status = in.readLine();
         if (status == null)
            throw new DirectoryException("EX_SERVER_UNAVAILABLE");
         if (status.startsWith("ERR"))
            throw new DirectoryException(status.substring(3).trim());
         return readText(in);
      }
      catch (IOException e)
      {
         throw new DirectoryException("EX_SERVER_UNAVAILABLE");
      }
   }

   /**
    * Writes text ending in a line "."; a line that starts with "." gets one more.
    */
   private static void writeText(PrintWriter out, String text)
   {
      for (String line : text.split("\n"))
         out.print((line.startsWith(".") ? "." : "") + line + "\n");
      out.print(".\n");
   }

   /**
    * Reads text up to a line "".
    */
   private static String readText(BufferedReader in) throws IOException
   {
      StringBuffer text = new StringBuffer();
      for (String line = in.readLine(); line != null && !line.equals("."); line = in.readLine())
         text.append(line.startsWith(".") ? line.substring(1) : line).append('\n');
      return text.toString();
   }
}
