package com.ibm.eNetwork.HODUtil.services.config.client;

/**
 * A group of users of the configuration server.
 */
public class Group
{
   private String name;
   private String description;

   public Group(String name, String description)
   {
      this.name = name;
      this.description = description;
   }

   public String getName()
   {
      return name;
   }
}
