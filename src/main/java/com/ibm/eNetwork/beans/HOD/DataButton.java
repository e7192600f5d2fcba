/*
 * Offers a row whose data field is a plain button. It has no value: getValue and getPreviousValue
 * return "", and setValue ignores its input.
 */
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;

import java.awt.Component;

/**
 * A row holding a button that opens more settings; it has no value of its own.
 */
public class DataButton extends Data
{
  private HButton button;

  public DataButton(String buttonText, Environment env)
  {
    // A null property name means getDataObject can never find this row.
    this(buttonText, null, env);
  }

  public DataButton(String buttonText, String propName, Environment env)
  {
    super("", propName, env);
    button = new HButton(buttonText);
  }

  public HButton getButton()
  {
    return button;
  }

  public Component getDataField()
  {
    return button;
  }

  public String getValue()
  {
    return "";
  }

  public void setValue(String value)
  {
  }

  public String getPreviousValue()
  {
    return "";
  }

  public void setDataFieldEnabled(boolean state)
  {
    button.setEnabled(state);
  }
}
