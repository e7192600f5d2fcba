package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HChoice;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * A property chosen from a list. Given as Properties, each key is the message key (or text) shown
 * and its value is the value stored; given as an Enumeration, each item is both.
 */
public class DataChoice extends Data implements ItemListener
{
  private HChoice choice = new HChoice();
  private Vector values = new Vector();
  private String previousValue;

  public DataChoice(String text, String propName, Enumeration items, boolean required, Environment env)
  {
    super(text, propName, required, env, "hod");
    while (items.hasMoreElements())
    {
      String item = (String)items.nextElement();
      choice.add(item);
      values.addElement(item);
    }
    init();
  }

  public DataChoice(String text, String propName, Properties choices, boolean sorted, boolean required, Environment env)
  {
    this(text, propName, choices, sorted, required, true, env, "hod");
  }

  /**
   * @param sorted whether the choices are listed in the order of their shown text rather than of
   *        their values
   * @param translate whether the keys are message keys of the resource bundle
   */
  public DataChoice(String text, String propName, Properties choices, boolean sorted, boolean required, boolean translate,
                    Environment env, String resource)
  {
    super(text, propName, required, env, resource);
    Vector keys = new Vector(choices.keySet());
    Vector shown = new Vector();
    for (int i = 0; i < keys.size(); i++)
    {
      String key = (String)keys.elementAt(i);
      shown.addElement(translate ? env.getMessage(resource, key) : key);
    }
    Vector order = new Vector(sorted ? shown : new Vector(choices.values()));
    Collections.sort(order);
    Vector used = new Vector();
    for (int i = 0; i < order.size(); i++)
    {
      for (int k = 0; k < keys.size(); k++)
      {
        Object sortKey = sorted ? shown.elementAt(k) : choices.get(keys.elementAt(k));
        if (sortKey.equals(order.elementAt(i)) && !used.contains(keys.elementAt(k)))
        {
          used.addElement(keys.elementAt(k));
          choice.add((String)shown.elementAt(k));
          values.addElement(choices.get(keys.elementAt(k)));
          break;
        }
      }
    }
    choice.setSelectedIndex(-1);
    init();
  }

  private void init()
  {
    getLabelField().createAssociation(choice);
    choice.addItemListener(this);
    previousValue = getValue();
  }

  public Component getDataField()
  {
    return choice;
  }

  public int getSelectedIndex()
  {
    return choice.getSelectedIndex();
  }

  public String getValue()
  {
    int i = choice.getSelectedIndex();
    return (i < 0) ? "" : (String)values.elementAt(i);
  }

  /**
   * Selects the choice of the value (ignoring case); another value changes nothing.
   */
  public void setValue(String value)
  {
    for (int i = 0; i < values.size(); i++)
    {
      if (((String)values.elementAt(i)).equalsIgnoreCase(value))
      {
        choice.select(i);
        break;
      }
    }
    previousValue = getValue();
  }

  public String getPreviousValue()
  {
    return previousValue;
  }

  public void setDataFieldEnabled(boolean state)
  {
    choice.setEnabled(state);
  }

  public void setAccessDesc(String desc)
  {
    choice.setAccessDesc(desc);
  }

  public void setProperties(Properties props)
  {
    String value = props.getProperty(getPropertyName());
    if (value != null)
      setValue(value);
    super.setProperties(props);
  }

  public Properties getProperties()
  {
    properties.put(getPropertyName(), getValue());
    return super.getProperties();
  }

  public void itemStateChanged(ItemEvent e)
  {
    if (e.getStateChange() != ItemEvent.SELECTED)
      return;
    String old = previousValue;
    previousValue = getValue();
    changes.firePropertyChange(getPropertyName(), old, previousValue);
  }
}
