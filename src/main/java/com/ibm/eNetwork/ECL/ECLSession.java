package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.tn3270.NVT3270;
import com.ibm.eNetwork.ECL.tn3270.PS3270;
import com.ibm.eNetwork.ECL.tn3270.PSNVT3270;
import com.ibm.eNetwork.HOD.common.CodePage;
import com.ibm.eNetwork.beans.HOD.SessionInterface;
import com.ibm.eNetwork.beans.HOD.event.CommEvent;
import com.ibm.eNetwork.beans.HOD.event.CommListener;

import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

/**
 * A 3270 display session: the TCP connection to the host and port of its configuration, the
 * telnet layer over it and the presentation space it fills. The properties are those of the
 * session's "Terminal" configuration: host, port (23), sessionID (the name, "A"), codePage
 * ("037") and LUName (the device asked for, none by default).
 */
public class ECLSession implements ECLConstants, SessionInterface, Runnable
{
  /** Trace components of a session. */
  public static final int SESSION_TRACE_TRANSPORT = 1;
  public static final int SESSION_TRACE_FIELDLIST = 2;
  public static final int SESSION_TRACE_SD = 3;

  private String name;
  private String host;
  private int port;
  private String deviceName;
  private CodePage codePage;
  private PS3270 ps;
  private NVT nvt;
  private boolean dataCome = false;
  private int commStatus = COMM_INACTIVE;
  private Vector commListeners = new Vector();

  public ECLSession(Properties p) throws ECLErr
  {
    name = p.getProperty("sessionID", "A");
    host = p.getProperty("host", "localhost");
    try
    {
      port = Integer.parseInt(p.getProperty("port", "23").trim());
      codePage = new CodePage(p.getProperty("codePage", "037").trim());
    }
    catch (RuntimeException e)
    {
      throw new ECLErr(getClass().getName() + ":1", "ECL0010", p.getProperty("port"), p.getProperty("codePage"));
    }
    deviceName = p.getProperty("LUName");
    if (deviceName != null && deviceName.trim().length() == 0)
      deviceName = null;
    ps = new PSNVT3270(this);
    nvt = new NVT3270(name, this, ps, ps.getDataStream());
  }

  public ECLPS GetPS() { return ps; }

  /** The session is the source of its own comm events. */
  public ECLSession getECLSession() { return this; }

  public CodePage getCodePage() { return codePage; }

  public int GetConnType() { return CONNTYPE_3270; }

  public String GetName() { return name; }

  public String GetHost() { return host; }

  public void SetHost(String host) { this.host = host; }

  public int GetPort() { return port; }

  public void SetPort(int port) { this.port = port; }

  /** The device (LU) name asked for in the terminal type, or null when none is set. */
  public String GetDeviceName() { return deviceName; }

  /** The device name is ready once the host has accepted the terminal type and sent 3270 data. */
  public boolean IsDeviceNameReady() { return deviceName != null && dataCome; }

  /** The terminal type names the device once per connection, so it never changes on the way. */
  public boolean isDeviceNameChanged() { return false; }

  /** Workstation IDs belong to 5250 sessions; a 3270 session has none. */
  public boolean IsWorkstationIDReady() { return false; }

  public String GetWorkstationID() { return null; }

  public int getCommStatus() { return commStatus; }

  public boolean IsCommStarted() { return nvt.isConnected(); }

  /**
   * Connects to the host on a thread of its own; comm events tell pending, active, then ready
   * when the first 3270 record arrives, or inactive with the error when it fails.
   */
  public void connect()
  {
    if (nvt.isConnected() || commStatus == COMM_PENDING)
      return;
    setCommStatus(COMM_PENDING, null);
    Thread t = new Thread(this, "Connect " + name);
    t.setDaemon(true);
    t.start();
  }

  public void run()
  {
    try
    {
      ps.setNVTmode(false);
      nvt.connect(host, port);
    }
    catch (IOException e)
    {
      setCommStatus(COMM_INACTIVE, new ECLErr(getClass().getName() + ":2", "ECL0100", host + ":" + port, e.toString()));
      return;
    }
    setCommStatus(COMM_ACTIVE, null);
    nvt.start();
  }

  public void disconnect()
  {
    nvt.disconnect();
  }

  /** Called by the telnet layer when the connection has ended. */
  void commClosed(ECLErr err)
  {
    dataCome = false;
    setCommStatus(COMM_INACTIVE, err);
  }

  /** Called by the telnet layer when 3270 data arrives; the first record makes the session ready. */
  public void set32705250DataCome(boolean b)
  {
    boolean first = b && !dataCome;
    dataCome = b;
    if (first)
      setCommStatus(COMM_READY, null);
  }

  void sendData(byte[] data, int len, boolean eor)
  {
    nvt.send(data, len, eor);
  }

  public void addCommListener(CommListener l)
  {
    if (!commListeners.contains(l))
      commListeners.addElement(l);
  }

  public void removeCommListener(CommListener l)
  {
    commListeners.removeElement(l);
  }

  private void setCommStatus(int status, ECLErr err)
  {
    commStatus = status;
    CommEvent e = new CommEvent(this, status, err);
    Vector v = (Vector) commListeners.clone();
    for (int i = 0; i < v.size(); i++)
      ((CommListener) v.elementAt(i)).CommEvent(e);
  }

  public String toString()
  {
    return "ECLSession " + name + " " + host + ":" + port;
  }
}
