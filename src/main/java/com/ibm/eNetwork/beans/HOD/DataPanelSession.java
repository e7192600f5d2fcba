package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.Config;
import com.ibm.eNetwork.HOD.common.Environment;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Properties;
import java.util.Vector;
import javax.swing.JTabbedPane;

/**
 * The configuration of a display session, one tab per part: connection, SLP (5250), screen,
 * start options, associated printer (5250), print screen and file transfer (3270 and 5250).
 * The session type is "1" (3270), "2" (5250), "3" (VT) or "4" (CICS).
 *
 * The panels edit the stanzas Terminal (connection, SLP, screen, print screen), Icon (start
 * options, printer, file transfer type) and FileTransfer (file transfer defaults); update writes
 * the values into them.
 */
public class DataPanelSession extends DataPanel
{
  private Config config;
  private JTabbedPane tabs = new JTabbedPane();
  private DataPanelConnection connection;
  private DataPanel conSLP;
  private DataPanelScreen screen;
  private DataPanelStartOption startOption;
  private DataPanelConAssocPrinter assocPrinter;
  private DataPanelPrintScreenOptions printScreen;
  private DataPanel rootFileTransfer;
  private DataPanelFT transferDefaults;
  private Data firstFocus;

  public DataPanelSession(String type, Config config, Environment env)
  {
    super(env);
    this.config = config;
    setLayout(new BorderLayout());
    add("Center", tabs);
    Properties terminal = config.get("Terminal");

    connection = new DataPanelConnection(type, env);
    connection.setProperties(terminal);
    addTab("KEY_CONNECTION", connection);

    if ("2".equals(type))
    {
      conSLP = new DataPanel(env);
      DataBoolean slp = new DataBoolean("KEY_SLP", "SLP", "KEY_YES", "KEY_NO", false, env,
                                        env.getMessage("hod", "KEY_SLP_Y_DESC"), env.getMessage("hod", "KEY_SLP_N_DESC"));
      DataText as400Name = new DataText("KEY_SLP_AS400_NAME", "SLPAS400Name", env);
      DataText scope = new DataText("KEY_SLP_SCOPE", "SLPScope", env);
      Properties onOff = new Properties();
      onOff.put("true", "enable");
      slp.addSlave(as400Name, onOff, "disable");
      slp.addSlave(scope, onOff, "disable");
      conSLP.addData(slp);
      conSLP.addData(as400Name);
      conSLP.addData(scope);
      conSLP.setProperties(terminal);
      slp.initSlave();
      addTab("KEY_SLP", conSLP);
    }

    screen = new DataPanelScreen(type, env, config, this);
    screen.setProperties(terminal);
    addTab("KEY_SCREEN", screen);

    startOption = new DataPanelStartOption(type, env, config, this);
    addTab("KEY_START_OPTIONS", startOption);

    if ("2".equals(type))
    {
      assocPrinter = new DataPanelConAssocPrinter(env, config, this);
      addTab("KEY_ASSOCIATED_PRINTER", assocPrinter);
    }

    printScreen = new DataPanelPrintScreenOptions(env);
    printScreen.setProperties(terminal);
    addTab("KEY_PRINT_SCREEN", printScreen);

    if ("1".equals(type) || "2".equals(type))
    {
      rootFileTransfer = new DataPanel(env);
      Properties kinds = new Properties();
      kinds.put("KEY_HOST_FILE_TRANSFER", "HostFileTransfer");
      kinds.put("KEY_FTP_FILE_TRANSFER", "FTPFileTransfer");
      DataChoice fileTransferType = new DataChoice("KEY_FILE_TRANSFER_TYPE", "FileTransferType", kinds, true, false, env);
      fileTransferType.setValue("HostFileTransfer");
      rootFileTransfer.addData(fileTransferType);
      rootFileTransfer.setProperties(config.get("Icon"));
      transferDefaults = new DataPanelFT(type, env, true, true);
      transferDefaults.setProperties(config.get("FileTransfer"));
      rootFileTransfer.add(transferDefaults);
      rootFileTransfer.listenForEnter(transferDefaults);
      addTab("KEY_FILE_TRANSFER", rootFileTransfer);
    }
  }

  private void addTab(String key, DataPanel panel)
  {
    tabs.addTab(env.getMessage("hod", key), panel);
    listenForEnter(panel);
  }

  public DataPanel getDataPanelConnection()
  {
    return connection;
  }

  public DataPanel getDataPanelConSLP()
  {
    return conSLP;
  }

  public DataPanel getDataPanelScreen()
  {
    return screen;
  }

  public DataPanel getDataPanelRootFileTransfer()
  {
    return rootFileTransfer;
  }

  /**
   * The row that gets the focus when the panel is complete.
   */
  public void setFirstFocus(Data data)
  {
    firstFocus = data;
  }

  /**
   * The panel is complete: shows the tab of the first-focus row, else the connection tab.
   */
  public void done()
  {
    Data d = (firstFocus != null) ? firstFocus : connection.getHostServer();
    for (Component c = d.getDataField(); c != null; c = c.getParent())
    {
      if (c.getParent() == tabs)
      {
        tabs.setSelectedComponent(c);
        break;
      }
    }
    d.getDataField().requestFocusInWindow();
  }

  /**
   * A console session has its connection fixed by the system it runs on: only the screen and
   * print screen tabs stay.
   */
  public void setAcsConsoleMode() throws Throwable
  {
    Vector keep = new Vector();
    keep.addElement(screen);
    keep.addElement(printScreen);
    for (int i = tabs.getTabCount() - 1; i >= 0; i--)
    {
      if (!keep.contains(tabs.getComponentAt(i)))
        tabs.removeTabAt(i);
    }
  }

  /**
   * Writes the values of all tabs into the configuration.
   */
  public void update()
  {
    Properties terminal = config.get("Terminal");
    merge(terminal, connection.getProperties());
    if (conSLP != null)
      merge(terminal, conSLP.getProperties());
    merge(terminal, screen.getProperties());
    merge(terminal, printScreen.getProperties());
    Properties icon = config.get("Icon");
    merge(icon, startOption.getProperties());
    if (assocPrinter != null)
      merge(icon, assocPrinter.getProperties());
    if (rootFileTransfer != null)
    {
      merge(icon, rootFileTransfer.getProperties());
      merge(config.get("FileTransfer"), transferDefaults.getProperties());
    }
  }

  private static void merge(Properties stanza, Properties values)
  {
    if (stanza != values)
      stanza.putAll(values);
  }
}
