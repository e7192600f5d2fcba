package com.ms.security;

import java.awt.AWTPermission;
import java.io.FilePermission;
import java.net.SocketPermission;
import java.security.Permission;
import java.util.PropertyPermission;

/**
 * Stands in for the Microsoft JVM's permission identifiers (com.ms.security), which no current
 * Java runtime has. Each identifier names the Java permission it asks for.
 */
public class PermissionID
{
   public static final PermissionID FILEIO = new PermissionID(new FilePermission("<<ALL FILES>>", "read,write,delete"));
   public static final PermissionID NETIO = new PermissionID(new SocketPermission("*", "connect,resolve"));
   public static final PermissionID EXEC = new PermissionID(new FilePermission("<<ALL FILES>>", "execute"));
   public static final PermissionID PROPERTY = new PermissionID(new PropertyPermission("*", "read"));
   public static final PermissionID UI = new PermissionID(new AWTPermission("accessClipboard"));

   private final Permission permission;

   private PermissionID(Permission permission)
   {
      this.permission = permission;
   }

   Permission getPermission()
   {
      return permission;
   }
}
