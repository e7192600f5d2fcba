package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.common.Environment;

import java.util.Properties;

/**
 * The file transfer defaults of a session type, named after the properties of FileTransfer:
 * the host type (3270 sessions, type "1"), whether the screen is cleared before a transfer, the
 * default transfer mode and the time-out in milliseconds.
 */
public class DataPanelFT extends DataPanel
{
  public DataPanelFT(String type, Environment env, boolean showMode, boolean showTimeout)
  {
    super(env);
    if ("1".equals(type))
    {
      Properties hosts = new Properties();
      hosts.put("MVS/TSO", "MVS/TSO");
      hosts.put("VM/CMS", "VM/CMS");
      hosts.put("CICS", "CICS");
      DataChoice hostType = new DataChoice("KEY_HOST_TYPE", "hostType", hosts, true, false, false, env, "hod");
      hostType.setValue("MVS/TSO");
      addData(hostType);
      addData(new DataBoolean("KEY_CLEAR_SCREEN", "clear", "KEY_YES", "KEY_NO", true, env,
                              env.getMessage("hod", "KEY_CLEAR_Y_DESC"), env.getMessage("hod", "KEY_CLEAR_N_DESC")));
    }
    if (showMode)
    {
      DataBoolean mode = new DataBoolean("KEY_TRANSFER_MODE", "defaultMode", "KEY_TEXT", DataPanelTransfer.TEXT_MODE_VALUE,
                                         "KEY_BINARY", DataPanelTransfer.BINARY_MODE_VALUE, true, env, "hod",
                                         env.getMessage("hod", "KEY_TEXT"), env.getMessage("hod", "KEY_BINARY"));
      addData(mode);
    }
    if (showTimeout)
    {
      DataText timeout = new DataText("KEY_TIMEOUT", "timeout", true, false, env);
      timeout.setDefaultValue(String.valueOf(FileTransfer.DEFAULT_TIMEOUT));
      addData(timeout);
    }
  }
}
