package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.gui.HPanel;

import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Base of the beans' customizers: a panel that edits one bean and passes the bean's property
 * changes on to its own listeners.
 */
public abstract class HODCustomizer extends HPanel implements Customizer, PropertyChangeListener
{
  public void propertyChange(PropertyChangeEvent e)
  {
    firePropertyChange(e.getPropertyName(), e.getOldValue(), e.getNewValue());
  }
}
