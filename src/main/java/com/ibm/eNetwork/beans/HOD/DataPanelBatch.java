package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HList;

import java.util.Properties;
import java.util.Vector;

/**
 * The configuration of a batch (multiple sessions) session: its name and the sessions it starts,
 * chosen from the other sessions of the profile (Batch/sessionName, startSessions).
 */
public class DataPanelBatch extends DataPanel
{
  private HList inList = new HList(6);
  private HList outList = new HList(6);
  private DataText sessionName;

  public DataPanelBatch(Environment env)
  {
    super(env);
    sessionName = new DataText("KEY_SESSION_NAME", "sessionName", env);
    addData(sessionName);
    Vector configs = env.getConfigurations();
    for (int i = 0; i < configs.size(); i++)
    {
      Config cfg = (Config)configs.elementAt(i);
      if (cfg.getNoCreate("Batch") == null && cfg.getProperty("Icon", "name") != null)
        outList.add(cfg.getProperty("Icon", "name"));
    }
    addData(new DataList("KEY_BATCH_SESSIONS", "startSessions", env, inList, outList,
                         new HLabel(env.getMessage("hod", "KEY_BATCH_START_LIST")),
                         new HLabel(env.getMessage("hod", "KEY_BATCH_AVAILABLE_LIST"))));
  }

  /**
   * Whether no session is chosen to start.
   */
  public boolean isInListEmpty()
  {
    return inList.getItemCount() == 0;
  }
}
