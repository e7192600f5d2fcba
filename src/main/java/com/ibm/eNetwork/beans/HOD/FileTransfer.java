package com.ibm.eNetwork.beans.HOD;

import java.util.Hashtable;
import java.util.Properties;

/**
 * The file transfer settings of a session: the host type ("MVS/TSO", "VM/CMS", "CICS" or
 * "OS/400"), whether the screen is cleared before a transfer (kept per host type), the default
 * transfer mode and the time-out in milliseconds.
 */
public class FileTransfer extends HODBean
{
  public static final int DEFAULT_TIMEOUT = 60000;

  private String hostType;
  private Hashtable clearValues;
  private String defaultMode;
  private int timeout;

  protected void init()
  {
    hostType = defaults.getProperty("hostType");
    defaultMode = defaults.getProperty("defaultMode");
    timeout = Integer.parseInt(defaults.getProperty("timeout"));
    clearValues = new Hashtable();
    clearValues.put("MVS/TSO", Boolean.TRUE);
    clearValues.put("VM/CMS", Boolean.TRUE);
    clearValues.put("CICS", Boolean.FALSE);
    clearValues.put("OS/400", Boolean.FALSE);
  }

  protected Properties initDefaults()
  {
    Properties p = new Properties();
    p.put("hostType", "MVS/TSO");
    p.put("defaultMode", DataPanelTransfer.TEXT_MODE_VALUE);
    p.put("timeout", String.valueOf(DEFAULT_TIMEOUT));
    return p;
  }

  public String getTraceName()
  {
    return "FileTransfer";
  }

  /**
   * The choices of the bidi numerals setting: message key to value.
   */
  public static Properties NumeralsMap()
  {
    Properties p = new Properties();
    p.put("KEY_NOMINAL", "NOMINAL");
    p.put("KEY_NATIONAL", "NATIONAL");
    p.put("KEY_CONTEXTUAL", "CONTEXTUAL");
    return p;
  }

  public String getHostType()
  {
    return hostType;
  }

  public void setHostType(String type)
  {
    String old = hostType;
    hostType = type;
    firePropertyChange("hostType", old, type);
  }

  /**
   * Whether the screen is cleared before a transfer to a host of the type.
   */
  public boolean getClearValue(String type)
  {
    return Boolean.TRUE.equals(clearValues.get(type));
  }

  public boolean isClear()
  {
    return getClearValue(hostType);
  }

  public void setClear(boolean clear)
  {
    boolean old = isClear();
    clearValues.put(hostType, Boolean.valueOf(clear));
    firePropertyChange("clear", Boolean.valueOf(old), Boolean.valueOf(clear));
  }

  public String getDefaultMode()
  {
    return defaultMode;
  }

  public void setDefaultMode(String mode)
  {
    String old = defaultMode;
    defaultMode = mode;
    firePropertyChange("defaultMode", old, mode);
  }

  public int getTimeout()
  {
    return timeout;
  }

  public void setTimeout(int timeout)
  {
    int old = this.timeout;
    this.timeout = timeout;
    firePropertyChange("timeout", Integer.valueOf(old), Integer.valueOf(timeout));
  }
}
