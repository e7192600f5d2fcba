/*
 * Wraps a HODDialog holding the message, a title from the "hod" bundle and one OK button, centred
 * on the frame. show displays it and disposes it once setVisible returns, so each instance is
 * meant to be shown once.
 */
package com.ibm.eNetwork.HOD.ssl;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.HODDialog;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;

import java.awt.Frame;

/**
 * A message of the SSL dialogs, with an OK button.
 */
public class HODSSLReqTokenImplMB
{
  private HODDialog dlg;

  public HODSSLReqTokenImplMB(String msg, Frame frame, Environment env)
  {
    dlg = new HODDialog(msg, frame);
    dlg.setTitle(env.getMessage("hod", "KEY_SSL_SECURITY_INFO"));
    dlg.addButton(new HButton(env.getMessage("hod", "KEY_OK")));
    dlg.pack();
    AWTUtil.center(dlg, frame);
  }

  public void show()
  {
    dlg.setVisible(true);
    dlg.dispose();
  }
}
