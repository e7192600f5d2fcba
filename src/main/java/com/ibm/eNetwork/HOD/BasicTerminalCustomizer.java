/*
 * Terminal customizer whose icon properties always report guiEmulation as false.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.beans.HOD.TerminalCustomizer;

import java.util.Properties;

public class BasicTerminalCustomizer extends TerminalCustomizer
{
  Properties iconProps = null;

  public void setIconProperties(Properties paramProperties)
  {
    this.iconProps = paramProperties;
  }

  /**
   * Writes into the stored Properties itself, so the caller's object changes; setIconProperties
   * must be called first, since iconProps starts null.
   */
  public Properties getIconProperties()
  {
    this.iconProps.put("guiEmulation", "false");
    return this.iconProps;
  }

  public void setProperties(Properties paramProperties) {
    super.setProperties(paramProperties);
  }

  public Properties getProperties() {
    return super.getProperties();
  }
}
