package com.ibm.eNetwork.HODUtil.services.config.client;

import java.util.Hashtable;

/**
 * The users and groups of the configuration server.
 */
public class Directory
{
   private static Directory active;

   private Hashtable users = new Hashtable();

   /**
    * The directory in use; an exception when no configuration server is known.
    */
   public static synchronized Directory getActiveDirectory() throws DirectoryException
   {
      if (active == null)
         throw new DirectoryException("EX_NO_DIRECTORY");
      return active;
   }

   /**
    * Forgets the directory in use, so that the next look-up asks the server again.
    */
   public static synchronized void resetDirectoryHash()
   {
      active = null;
   }

   public boolean isLDAP()
   {
      return false;
   }

   public User getUser(String name) throws DirectoryException
   {
      User u = (User)users.get(name);
      if (u == null)
         throw new DirectoryException("EX_USER_NOT_FOUND");
      return u;
   }

   public void userCreateUser(User user, Group[] groups) throws DirectoryException
   {
      if (groups == null || groups.length == 0)
         throw new DirectoryException("EX_GROUPLIST_INVALID");
      users.put(user.getName(), user);
   }
}
