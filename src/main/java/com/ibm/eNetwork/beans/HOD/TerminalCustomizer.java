package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.BorderLayout;
import java.util.Properties;

/**
 * The customizer of a display session bean: its connection (name, host, port, security) as
 * properties of the bean.
 */
public class TerminalCustomizer extends HODCustomizer
{
  private DataPanelConnection connection = new DataPanelConnection("1", Environment.createEnvironment());

  public TerminalCustomizer()
  {
    setLayout(new BorderLayout());
    add("Center", connection);
  }

  public void setObject(Object bean)
  {
    connection.setObject(bean);
  }

  public void setProperties(Properties p)
  {
    connection.setProperties(p);
  }

  public Properties getProperties()
  {
    return connection.getProperties();
  }
}
