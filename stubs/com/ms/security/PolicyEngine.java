package com.ms.security;

/**
 * Stands in for the Microsoft JVM's policy engine (com.ms.security): asserting a permission asks
 * the installed Java security manager, if any, and throws SecurityException when it is refused.
 */
public class PolicyEngine
{
   public static void assertPermission(PermissionID id)
   {
      SecurityManager sm = System.getSecurityManager();
      if (sm != null)
         sm.checkPermission(id.getPermission());
   }
}
