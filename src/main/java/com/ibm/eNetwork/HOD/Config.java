package com.ibm.eNetwork.HOD;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * A session's configuration: named stanzas ("Icon", "Terminal", "FTPTerminal", ...), each a set of
 * properties.
 */
public class Config implements Serializable, Cloneable
{
   static final long serialVersionUID = 1L;

   private Hashtable stanzas = new Hashtable();

   public Config()
   {
   }

   /**
    * Returns the stanza, creating an empty one when it is absent.
    */
   public synchronized Properties get(String stanza)
   {
      Properties p = (Properties)stanzas.get(stanza);
      if (p == null)
      {
         p = new Properties();
         stanzas.put(stanza, p);
      }
      return p;
   }

   /**
    * Returns the stanza, or null when it is absent.
    */
   public synchronized Properties getNoCreate(String stanza)
   {
      return (Properties)stanzas.get(stanza);
   }

   public synchronized void put(String stanza, Properties p)
   {
      stanzas.put(stanza, p);
   }

   public synchronized Properties remove(String stanza)
   {
      return (Properties)stanzas.remove(stanza);
   }

   public synchronized Enumeration keys()
   {
      return stanzas.keys();
   }

   public String getProperty(String stanza, String key)
   {
      return get(stanza).getProperty(key);
   }

   public String getProperty(String stanza, String key, String defaultValue)
   {
      return get(stanza).getProperty(key, defaultValue);
   }

   /**
    * Like getProperty, but creates no stanza when it is absent.
    */
   public String getNoCreateProperty(String stanza, String key)
   {
      Properties p = getNoCreate(stanza);
      return (p == null) ? null : p.getProperty(key);
   }

   public void putProperty(String stanza, String key, String value)
   {
      get(stanza).put(key, value);
   }

   /**
    * Like putProperty; source names who sets the value, which this configuration does not keep.
    */
   public void putProperty(Object source, String stanza, String key, String value)
   {
      putProperty(stanza, key, value);
   }

   public void removeProperty(String stanza, String key)
   {
      Properties p = getNoCreate(stanza);
      if (p != null)
         p.remove(key);
   }

   /**
    * Replaces this configuration's stanzas with copies of the other's.
    */
   public synchronized void copy(Config other)
   {
      stanzas = new Hashtable();
      for (Enumeration e = other.keys(); e.hasMoreElements(); )
      {
         String stanza = (String)e.nextElement();
         Properties p = new Properties();
         p.putAll(other.get(stanza));
         stanzas.put(stanza, p);
      }
   }

   public Object clone()
   {
      Config c = new Config();
      c.copy(this);
      return c;
   }

   public String toString()
   {
      return stanzas.toString();
   }
}
