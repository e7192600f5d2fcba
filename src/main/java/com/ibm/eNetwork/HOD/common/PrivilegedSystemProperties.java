/*
 * Caches chosen JVM system properties in static fields and sets system properties. Both are done
 * inside AccessController.doPrivileged, so permission checks stop at this class's protection
 * domain. The fields stay null or false until readProperties has run.
 */
package com.ibm.eNetwork.HOD.common;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Properties;

class PrivilegedSystemProperties {

   static String userHome;
   static String userName;
   static String javaHome;
   static String userDir;
   static String javaLibPath;
   static boolean isAccessible = false;
   static boolean headless = false;
   
   static void readProperties() {
      AccessController.doPrivileged(new PrivilegedAction() {
         public Object run() {
	    loadProperties();
	    return null;
         }
      });
   }

   private static void loadProperties() {
      userHome = System.getProperty("user.home");
      userName = System.getProperty("user.name");
      javaHome = System.getProperty("java.home");
      userDir = System.getProperty("user.dir");
      javaLibPath = System.getProperty("java.library.path");
      // Boolean.valueOf is true only for "true" in any case; a missing property gives false.
      isAccessible = Boolean.valueOf(System.getProperty("javax.accessibility.screen_magnifier_present")).booleanValue();
      // java.awt.headless takes precedence; com.ibm.hod.headless is read only when it is unset.
      String tmp = System.getProperty("java.awt.headless");
      if(tmp == null) 
        tmp = System.getProperty("com.ibm.hod.headless");
      if(tmp == null) 
        headless = false;
      else 
        headless = Boolean.valueOf(tmp).booleanValue();
   }

   static void setProperty(final String name, final String value) {
      AccessController.doPrivileged(new PrivilegedAction() {
         public Object run() {
	    putProperty(name, value);
	    return null;
	 }
      });    
   }

   private static void putProperty(String name, String value) {
      Properties props = System.getProperties();
      // Adds the value to the live Properties object, then sets that same object back.
      props.put(name, value); 
      System.setProperties(props); 
   }

}
