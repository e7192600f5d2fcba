package com.ibm.eNetwork.beans.HOD;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Properties;

/**
 * Base of the program's beans: bound properties, the defaults of the bean (initDefaults) and a
 * name under which it traces.
 */
public abstract class HODBean implements Serializable
{
  protected transient PropertyChangeSupport changes = new PropertyChangeSupport(this);
  protected Properties defaults;

  public HODBean()
  {
    defaults = initDefaults();
    init();
  }

  /**
   * Sets up the bean after its defaults are known.
   */
  protected abstract void init();

  protected abstract Properties initDefaults();

  public abstract String getTraceName();

  public Properties getDefaults()
  {
    return defaults;
  }

  public void addPropertyChangeListener(PropertyChangeListener l)
  {
    changes.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l)
  {
    changes.removePropertyChangeListener(l);
  }

  protected void firePropertyChange(String name, Object oldValue, Object newValue)
  {
    changes.firePropertyChange(name, oldValue, newValue);
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    changes = new PropertyChangeSupport(this);
  }
}
