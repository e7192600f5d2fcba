package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Base of the program's visual beans: a panel whose settings are string properties over the
 * bean's defaults (initDefaults), bound for property change listeners, with a name under which it
 * traces.
 */
public abstract class HODPanelBean extends HPanel
{
   protected transient PropertyChangeSupport changes = new PropertyChangeSupport(this);
   private Properties properties;

   public HODPanelBean()
   {
      properties = new Properties();
      properties.putAll(initDefaults());
      init();
   }

   /**
    * Takes the given properties over the defaults.
    */
   public HODPanelBean(Properties props) throws PropertyVetoException
   {
      this(null, props);
   }

   protected HODPanelBean(Object object, Properties props)
   {
      properties = new Properties();
      properties.putAll(initDefaults());
      if (props != null)
         properties.putAll(props);
      init();
   }

   /** Sets up the bean once its properties are known. */
   protected abstract void init();

   protected abstract Properties initDefaults();

   public abstract String getTraceName();

   public Properties getProperties()
   {
      return properties;
   }

   public String getProperty(String name)
   {
      return properties.getProperty(name);
   }

   public void setProperty(String name, String value) throws PropertyVetoException
   {
      String old = properties.getProperty(name);
      properties.put(name, value);
      changes.firePropertyChange(name, old, value);
   }

   public boolean getBooleanProperty(String name)
   {
      return Boolean.valueOf(properties.getProperty(name)).booleanValue();
   }

   public void setBooleanProperty(String name, boolean value) throws PropertyVetoException
   {
      setProperty(name, String.valueOf(value));
   }

   /** Sets each of the given properties in turn. */
   public void setProperties(Properties props) throws PropertyVetoException
   {
      for (Enumeration e = props.keys(); e.hasMoreElements();)
      {
         String name = (String)e.nextElement();
         setProperty(name, props.getProperty(name));
      }
   }

   public void addPropertyChangeListener(PropertyChangeListener l)
   {
      if (changes == null)
         changes = new PropertyChangeSupport(this);
      changes.addPropertyChangeListener(l);
   }

   public void removePropertyChangeListener(PropertyChangeListener l)
   {
      if (changes != null)
         changes.removePropertyChangeListener(l);
   }

   public void dispose()
   {
   }
}
