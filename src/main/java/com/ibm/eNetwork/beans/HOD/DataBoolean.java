/*
 * Edits a property with two values through two radio buttons in one group. A value comes in
 * through setProperties and setValue, and goes out through getProperties, which writes it into the
 * stanza held by Data. The item listener on the true button keeps previousValue current and fires
 * a property change from the old value to the new one. That event drives the row's slaves and lets
 * DataPanel set the value into its bean.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HCheckboxGroup;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HRadioButton;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;

/**
 * A property with two values, chosen by a pair of radio buttons. The values are "true" and
 * "false" unless others are given; unless told otherwise the second (false) is selected first.
 */
public class DataBoolean extends Data implements ItemListener
{
  private HPanel panel = new HPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
  private HRadioButton trueButton;
  private HRadioButton falseButton;
  private String trueValue;
  private String falseValue;
  private String previousValue;

  public DataBoolean(String text, String propName, String trueKey, String falseKey, Environment env, String trueDesc, String falseDesc)
  {
    // Stores "true" and "false", selects the false button first and takes message text from "hod".
    this(text, propName, trueKey, "true", falseKey, "false", false, env, "hod", trueDesc, falseDesc);
  }

  public DataBoolean(String text, String propName, String trueKey, String falseKey, boolean initialState, Environment env, String trueDesc, String falseDesc)
  {
    this(text, propName, trueKey, "true", falseKey, "false", initialState, env, "hod", trueDesc, falseDesc);
  }

  /**
   * @param initialState which button is selected before any value is set
   */
  public DataBoolean(String text, String propName, String trueKey, String trueValue, String falseKey, String falseValue,
                     boolean initialState, Environment env, String resource, String trueDesc, String falseDesc)
  {
    super(text, propName, false, env, resource);
    this.trueValue = trueValue;
    this.falseValue = falseValue;
    HCheckboxGroup group = new HCheckboxGroup();
    // initialState picks which of the two buttons starts selected; the other starts cleared.
    trueButton = new HRadioButton(env.getMessage(resource, trueKey), group, initialState);
    falseButton = new HRadioButton(env.getMessage(resource, falseKey), group, !initialState);
    trueButton.setAccessDesc(trueDesc);
    falseButton.setAccessDesc(falseDesc);
    getLabelField().createAssociation(trueButton);
    panel.add(trueButton);
    panel.add(falseButton);
    // The listener sits on trueButton alone, so changes are seen only through that button's item
    // events.
    trueButton.addItemListener(this);
    // Seeds previousValue so the first change event reports the starting selection as its old
    // value.
    previousValue = getValue();
  }

  public Component getDataField()
  {
    return panel;
  }

  public String getValue()
  {
    return trueButton.isSelected() ? trueValue : falseValue;
  }

  /**
   * Selects the button of the value (ignoring case); another value changes nothing.
   */
  public void setValue(String value)
  {
    // The match ignores case, so "TRUE" selects trueButton when trueValue is "true"; null or any
    // other text leaves the selection as it was.
    if (trueValue.equalsIgnoreCase(value))
      trueButton.setSelected(true);
    else if (falseValue.equalsIgnoreCase(value))
      falseButton.setSelected(true);
    previousValue = getValue();
  }

  public String getPreviousValue()
  {
    return previousValue;
  }

  public void setDataFieldEnabled(boolean state)
  {
    trueButton.setEnabled(state);
    falseButton.setEnabled(state);
  }

  public void setProperties(Properties props)
  {
    // A stanza without this property keeps the current selection, whether that is initialState or
    // an earlier value.
    String value = props.getProperty(getPropertyName());
    if (value != null)
      setValue(value);
    // The value is read before super runs, so a row locked by "<name>Admin" still shows the stored
    // value when it is disabled.
    super.setProperties(props);
  }

  public Properties getProperties()
  {
    // The current selection goes into the shared stanza on every call, so the returned table is up
    // to date.
    properties.put(getPropertyName(), getValue());
    return super.getProperties();
  }

  public void itemStateChanged(ItemEvent e)
  {
    // PropertyChangeSupport fires nothing when old and new are equal and not null, so repeated
    // events with the same value stay silent.
    String old = previousValue;
    previousValue = getValue();
    changes.firePropertyChange(getPropertyName(), old, previousValue);
  }
}
