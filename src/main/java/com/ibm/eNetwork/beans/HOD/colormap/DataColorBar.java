/*
 * Holds its value only as the bar's background colour. setValue parses hex into that colour and
 * tells each listener; getValue turns the colour back into text. setProperties and getProperties
 * move the value between the bar and the property set.
 */
package com.ibm.eNetwork.beans.HOD.colormap;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.beans.HOD.Data;
import com.ibm.eNetwork.beans.HOD.event.ColorBarListener;

import java.awt.Color;
import java.awt.Component;
import java.util.Properties;
import java.util.Vector;

/**
 * A colour property shown as a bar of that colour; the value is the colour as six hex digits
 * (RRGGBB). The colour bar listeners get each new Color.
 */
public class DataColorBar extends Data
{
  private HPanel bar = new HPanel();
  private Vector listeners = new Vector();
  private String previousValue = "";

  public DataColorBar(String text, String propName, Environment env)
  {
    super(text, propName, env);
    bar.setOpaque(true);
  }

  public void addColorBarListener(ColorBarListener l)
  {
    listeners.addElement(l);
  }

  public Component getDataField()
  {
    return bar;
  }

  public String getValue()
  {
    // Only the low 24 bits are kept, as lowercase hex; for example, Color(255, 128, 0) gives
    // "ff8000".
    return String.format("%06x", bar.getBackground().getRGB() & 0xffffff);
  }

  public void setValue(String value)
  {
    try
    {
      // Color(int) ignores any alpha bits. A null or non-hex value throws here and is caught, so
      // the bar keeps its colour and no listener hears of it.
      Color c = new Color(Integer.parseInt(value.trim(), 16));
      bar.setBackground(c);
      // Stored through getValue, so "FF8000" is kept as "ff8000".
      previousValue = getValue();
      for (int i = 0; i < listeners.size(); i++)
        ((ColorBarListener)listeners.elementAt(i)).update(c);
    }
    catch (RuntimeException e)
    {
    }
  }

  public String getPreviousValue()
  {
    return previousValue;
  }

  public void setDataFieldEnabled(boolean state)
  {
    bar.setEnabled(state);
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
    // The current colour is written into the property set before super returns it.
    properties.put(getPropertyName(), getValue());
    return super.getProperties();
  }
}
