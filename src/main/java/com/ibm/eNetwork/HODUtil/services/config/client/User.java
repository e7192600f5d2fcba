package com.ibm.eNetwork.HODUtil.services.config.client;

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

   public void setEndUser(boolean endUser)
   {
      this.endUser = endUser;
   }

   public void setDirectory(Directory directory)
   {
      this.directory = directory;
   }

   /**
    * Checks the name and password against the user's directory: 0 when right, -43 for a wrong
    * password or an unknown user.
    */
   public int validate()
   {
      try
      {
         User known = directory.getUser(name);
         return (password != null && password.equals(known.getPassword())) ? 0 : -43;
      }
      catch (DirectoryException e)
      {
         return -43;
      }
   }
}
