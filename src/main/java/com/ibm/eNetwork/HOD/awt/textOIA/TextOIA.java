/*
 * Keeps one label in step with a session's connection status by listening to its communication
 * events and rebuilding the line on each one.
 */
package com.ibm.eNetwork.HOD.awt.textOIA;

import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.HOD.TextOIAIntf;
import com.ibm.eNetwork.HOD.common.BaseEnvironment;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;

import java.awt.BorderLayout;

/**
 * The textual operator information area: one line telling the session's device, host and the
 * state of its connection.
 */
public class TextOIA extends HPanel implements TextOIAIntf, CommListener
{
  private BaseEnvironment env;
  private ECLSession session;
  private HLabel line = new HLabel("");

  public TextOIA(BaseEnvironment env)
  {
    super(new BorderLayout());
    this.env = env;
    add("Center", line);
  }

  public Object getTextOIA()
  {
    return this;
  }

  public void setECLSession(ECLSession session, boolean termSupportsDBCS)
  {
    // Detaches from any earlier session first, so its events no longer overwrite the line; the
    // current status is then shown at once instead of waiting for the next event.
    removeOIADateUpdater();
    this.session = session;
    session.addCommListener(this);
    update(session.getCommStatus());
  }

  /** The line is no longer brought up to date. */
  public void removeOIADateUpdater()
  {
    if (session != null)
      session.removeCommListener(this);
  }

  public void CommEvent(CommEvent e)
  {
    update(e.getCommStatus());
  }

  private void update(int status)
  {
    // The device name is used when the session has one, else the session name. The status picks
    // the message key: status 4 gives KEY_COMM_4 in the session bundle.
    String device = session.GetDeviceName() == null ? session.GetName() : session.GetDeviceName();
    line.setText(device + "  " + session.GetHost() + ":" + session.GetPort() + "  "
            + env.getMessage("session", "KEY_COMM_" + status));
  }
}
