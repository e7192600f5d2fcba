package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HLabel;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * One row of a DataPanel: a label and the field that edits one property of a configuration
 * stanza. The row itself is never shown; DataPanel lays out its label and data field. The value
 * is written into the stanza only when getProperties is called.
 *
 * A property "&lt;name&gt;Admin" set to "true" in the stanza means the administrator has locked
 * the property: the field is disabled and setEnabledIfNotLocked leaves it so.
 *
 * Other rows can be made slaves of this one: each value of this row names an action ("enable",
 * "disable", "show" or "hide") that is applied to the slave whenever the value changes.
 */
public abstract class Data extends Component
{
  protected Environment env;
  protected Properties properties = new Properties();
  protected PropertyChangeSupport changes = new PropertyChangeSupport(this);

  private String propertyName;
  private boolean required;
  private HLabel label;
  private String adminValue = "false";
  private Hashtable slaves = new Hashtable();
  private Hashtable slaveDefaults = new Hashtable();

  public Data(String text, String propName, Environment env)
  {
    this(text, propName, false, env, "hod");
  }

  public Data(String text, String propName, boolean required, Environment env, String resource)
  {
    this.env = env;
    this.propertyName = propName;
    this.required = required;
    label = new HLabel(env.getMessage(resource, text));
  }

  public abstract Component getDataField();

  public abstract String getValue();

  public abstract void setValue(String value);

  public abstract String getPreviousValue();

  public abstract void setDataFieldEnabled(boolean state);

  public HLabel getLabelField()
  {
    return label;
  }

  /**
   * A component shown right of the data field, or null.
   */
  public Component getThirdComponent()
  {
    return null;
  }

  public String getPropertyName()
  {
    return propertyName;
  }

  public boolean isRequired()
  {
    return required;
  }

  /**
   * The administrator's setting for this property: "true" when it is locked.
   */
  public String getAdminValue()
  {
    return adminValue;
  }

  /**
   * Takes the stanza the row edits and reads the administrator's setting from it; the subclasses
   * read the value itself. getProperties writes the value back into this same stanza.
   */
  public void setProperties(Properties props)
  {
    properties = props;
    adminValue = props.getProperty(propertyName + "Admin", "false");
    if (adminValue.equalsIgnoreCase("true"))
      setEnabled(false);
  }

  /**
   * The stanza given to setProperties (or a table of its own); the subclasses put the current
   * value in first.
   */
  public Properties getProperties()
  {
    return properties;
  }

  public void setEnabled(boolean b)
  {
    super.setEnabled(b);
    label.setEnabled(b);
    setDataFieldEnabled(b);
  }

  public void setEnabledIfNotLocked(boolean b)
  {
    if (!adminValue.equalsIgnoreCase("true"))
      setEnabled(b);
  }

  public void setVisible(boolean b)
  {
    super.setVisible(b);
    label.setVisible(b);
    getDataField().setVisible(b);
  }

  public void setAccessDesc(String desc)
  {
  }

  public void setAccessName(String name)
  {
    getLabelField().getAccessibleContext().setAccessibleName(name);
  }

  public void addPropertyChangeListener(PropertyChangeListener l)
  {
    changes.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l)
  {
    changes.removePropertyChangeListener(l);
  }

  /**
   * Makes the slave follow this row's value: actions maps a value to "enable", "disable", "show"
   * or "hide"; a value it doesn't name takes defaultAction.
   */
  public void addSlave(Data slave, Properties actions, String defaultAction)
  {
    if (slaves.isEmpty())
    {
      addPropertyChangeListener(new PropertyChangeListener()
      {
        public void propertyChange(PropertyChangeEvent e)
        {
          updateSlaves(String.valueOf(e.getNewValue()));
        }
      });
    }
    slaves.put(slave, actions);
    slaveDefaults.put(slave, defaultAction);
  }

  /**
   * Applies the current value to the slaves.
   */
  public void initSlave()
  {
    updateSlaves(getValue());
  }

  private void updateSlaves(String value)
  {
    for (Enumeration e = slaves.keys(); e.hasMoreElements(); )
    {
      Data slave = (Data)e.nextElement();
      String action = ((Properties)slaves.get(slave)).getProperty(value, (String)slaveDefaults.get(slave));
      if ("enable".equals(action))
        slave.setEnabledIfNotLocked(true);
      else if ("disable".equals(action))
        slave.setEnabledIfNotLocked(false);
      else if ("show".equals(action))
        slave.setVisible(true);
      else if ("hide".equals(action))
        slave.setVisible(false);
    }
  }
}
