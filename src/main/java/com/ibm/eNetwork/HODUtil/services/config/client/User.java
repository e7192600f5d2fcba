package com.ibm.eNetwork.HODUtil.services.config.client;

import com.ibm.eNetwork.HOD.FileConfig;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Vector;

/**
 * A user of the configuration server.
 */
public class User
{
   private String name;
   private String description;
   private String password;
   private boolean endUser = true;
   private Directory directory;

   public User(String name, String password)
   {
      this(name, "", password);
   }

   public User(String name, String description, String password)
   {
      this.name = name;
      this.description = description;
      this.password = password;
   }

   public String getName()
   {
      return name;
   }

   public String getPassword()
   {
      return password;
   }

   public String getDescription()
   {
      return description;
   }

   public void setEndUser(boolean endUser)
   {
      this.endUser = endUser;
   }

   public void setDirectory(Directory directory)
   {
      this.directory = directory;
   }

   public Directory getDirectory()
   {
      return directory;
   }

   /**
    * Checks the name and password against the user's directory: 0 when right, -43 for a wrong
    * password or an unknown user, -41 when the configuration server does not answer.
    */
   public int validate()
   {
      try
      {
         directory.request(new String[] { "LOGON", name, password }, null);
         return 0;
      }
      catch (DirectoryException e)
      {
         return "EX_SERVER_UNAVAILABLE".equals(e.getKeyName()) ? -41 : -43;
      }
   }

   /**
    * The user's session configurations kept by the configuration server.
    */
   public Vector getConfigurations() throws DirectoryException
   {
      String text = directory.request(new String[] { "SESSIONS", name, password }, null);
      try
      {
         return FileConfig.read(new StringReader(text), true);
      }
      catch (IOException e)
      {
         throw new DirectoryException("EX_SERVER_UNAVAILABLE");
      }
   }

   /**
    * Keeps the session configurations on the configuration server as the user's own.
    */
   public void putConfigurations(Vector configs) throws DirectoryException
   {
      StringWriter text = new StringWriter();
      PrintWriter out = new PrintWriter(text);
      for (int i = 0; i < configs.size(); i++)
         new FileConfig((com.ibm.eNetwork.HOD.Config)configs.elementAt(i)).write(out);
      out.flush();
      directory.request(new String[] { "SAVESESSIONS", name, password }, text.toString());
   }
}
