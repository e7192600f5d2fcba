package com.ibm.eNetwork.HOD.ssl;

import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.security.intf.HODSSLCertIntf;
import com.ibm.eNetwork.security.intf.HODSSLIntf;

import java.awt.Frame;
import java.awt.EventQueue;

/**
 * Asks the user on behalf of an SSL connection: which client certificate to send when the server
 * requests one (HODSSLReqTokenImplSRC), and whether to go on with a server certificate that is not
 * trusted (HODSSLReqTokenImplYN). The dialogs are modal; the connection waits for the answer.
 */
public class HODSSLReqTokenImpl
{
  private boolean dlgCancelClicked;

  public HODSSLReqTokenImpl()
  {
  }

  /** Set by the request dialog when the user cancels it. */
  public void setDlgCancelClicked(boolean cancelled)
  {
    dlgCancelClicked = cancelled;
  }

  /**
   * Shows the server's request; the choice made there is in intf's token when this returns.
   *
   * @return false when the user cancelled (the token is then unchanged)
   */
  public boolean requestCertificate(final HODSSLIntf intf)
  {
    dlgCancelClicked = false;
    run(new Runnable()
    {
      public void run()
      {
        Frame owner = getFrame();
        boolean own = !owner.isShowing();
        HODSSLReqTokenImplSRC dlg = new HODSSLReqTokenImplSRC(HODSSLReqTokenImpl.this, owner, intf,
                                                              Environment.createEnvironment());
        com.ibm.eNetwork.HOD.awt.AWTUtil.center(dlg);
        dlg.show();
        dlg.dispose();
        if (own)
          owner.dispose();
      }
    });
    return !dlgCancelClicked;
  }

  /**
   * Asks whether to go on with a server certificate that no trusted certificate signed.
   */
  public boolean acceptCertificate(final HODSSLCertIntf cert)
  {
    final boolean[] answer = new boolean[1];
    run(new Runnable()
    {
      public void run()
      {
        Environment env = Environment.createEnvironment();
        Frame owner = getFrame();
        boolean own = !owner.isShowing();
        answer[0] = new HODSSLReqTokenImplYN(owner, env).show(
            env.getMessage("hod", "KEY_SSL_UNTRUSTED_SVR_CERT", cert.getSubject(), cert.getIssuer()));
        if (own)
          owner.dispose();
      }
    });
    return answer[0];
  }

  /** Runs the dialog on the event thread and waits for it. */
  private static void run(Runnable r)
  {
    if (EventQueue.isDispatchThread())
      r.run();
    else
    {
      try
      {
        EventQueue.invokeAndWait(r);
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    }
  }

  /** The active window of the program, or a frame of its own when none shows. */
  private static Frame getFrame()
  {
    Frame[] frames = Frame.getFrames();
    for (int i = 0; i < frames.length; i++)
      if (frames[i].isActive())
        return frames[i];
    for (int i = 0; i < frames.length; i++)
      if (frames[i].isShowing())
        return frames[i];
    return new HFrame();
  }
}
