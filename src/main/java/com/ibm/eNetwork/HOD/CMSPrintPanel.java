/*
 * Asks for a host file name to print, using a separate dialog, tempDialog, that the constructor
 * builds and shows; this panel is its owner and listener. The OK, cancel and clipboard buttons,
 * and Enter and Escape in the text field, all go through actionPerformed, which records the text
 * in hostFileName and sets doFileDownload. Before reading the clipboard, the code takes a
 * permission step chosen by the environment's security-manager mode. Localized labels fall back on
 * English when the lookup returns the key unchanged.
 */
package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.HODDialog;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.HOD.help.HelpListener;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.lang.reflect.Method;

public class CMSPrintPanel extends HDialog
  implements ActionListener, KeyListener, UserApplIntf, WindowListener
{
  private HTextField hostFileField = null;
  private HPanel uiPanel = null;
  private HLabel label = null;
  private HFrame frame = null;
  /**
   * Holds the actual controls; this object is only its owner and the listener for its window and
   * buttons.
   */
  public HDialog tempDialog = null;
  /**
   * Copied from the field before every action is handled, including cancel and paste, so it holds
   * the text as it stood at the last action.
   */
  public String hostFileName = null;
  public Environment env = null;
  /**
   * Becomes true only after OK with non-empty text; cancel sets it false, and closing the window
   * leaves it unchanged.
   */
  public boolean doFileDownload = false;

  public CMSPrintPanel(HFrame paramHFrame)
  {
    super(paramHFrame, true);

    this.env = Environment.createEnvironment();

    this.frame = paramHFrame;
    this.tempDialog = new HDialog(this, true);
    this.tempDialog.addWindowListener(this);
    this.tempDialog.setLayout(new GridBagLayout());
    HPanel localHPanel1 = new HPanel();
    HPanel localHPanel2 = new HPanel();

    localHPanel1.setLayout(new GridBagLayout());

    GridBagConstraints localGridBagConstraints = new GridBagConstraints();
    // nls returns the key itself when no translation exists, so matching the key selects the
    // English default; the same test recurs for each optional text below.
    if (!"KEY_ENTER_CMS_FILE".equals(this.env.nls("KEY_ENTER_CMS_FILE")))
      this.label = new HLabel(this.env.nls("KEY_ENTER_CMS_FILE"));
    else {
      this.label = new HLabel("Enter CMS Filename");
    }
    this.label.setAccessDesc("Host File Name");
    this.hostFileField = new HTextField(30);
    this.label.createAssociation(this.hostFileField);
    this.hostFileField.addKeyListener(this);

    Object localObject = null;
    if (!"KEY_PASTE_FILE_FROM_CLIPBOARD".equals(this.env.nls("KEY_PASTE_FILE_FROM_CLIPBOARD")))
      localObject = new HButton(this.env.nls("KEY_PASTE_FILE_FROM_CLIPBOARD"));
    else {
      localObject = new HButton("Paste file name from clipboard");
    }
    ((HButton)localObject).setActionCommand("CLIPBOARD");
    ((HButton)localObject).addActionListener(this);

    // No fallback here: the print and cancel captions use whatever nls returns.
    HButton localHButton1 = new HButton(this.env.nls("KEY_PRINT"));
    localHButton1.setActionCommand("OK");
    localHButton1.addActionListener(this);

    HButton localHButton2 = new HButton(this.env.nls("CANCEL"));
    localHButton2.setActionCommand("cancel");
    localHButton2.addActionListener(this);

    localGridBagConstraints.insets = new Insets(3, 3, 3, 3);
    localGridBagConstraints.anchor = 17;
    localGridBagConstraints.gridx = 0;
    localGridBagConstraints.gridy = 0;
    localGridBagConstraints.anchor = 17;
    localHPanel2.add(localHButton1);
    localGridBagConstraints.gridx = 1;
    localGridBagConstraints.gridy = 0;
    localGridBagConstraints.anchor = 13;
    localHPanel2.add(localHButton2);
    // Rows 0 to 3 of the inner grid stack the label, the field, the paste button and the button
    // row; anchor 17 is WEST and 10 is CENTER.
    localGridBagConstraints.gridx = 0;
    localGridBagConstraints.gridy = 0;
    localGridBagConstraints.anchor = 17;
    localHPanel1.add(this.label, localGridBagConstraints);
    localGridBagConstraints.gridx = 0;
    localGridBagConstraints.gridy = 1;
    localHPanel1.add(this.hostFileField, localGridBagConstraints);
    localGridBagConstraints.gridx = 0;
    localGridBagConstraints.gridy = 2;
    localGridBagConstraints.anchor = 10;
    localHPanel1.add((Component)localObject, localGridBagConstraints);
    localGridBagConstraints.gridx = 0;
    localGridBagConstraints.gridy = 3;
    localGridBagConstraints.anchor = 10;
    localHPanel1.add(localHPanel2, localGridBagConstraints);
    this.tempDialog.setBackground(HSystemColor.control);
    this.tempDialog.add(localHPanel1);

    if (!"KEY_CMS_ZIPPRINT_TITLE".equals(this.env.nls("KEY_CMS_ZIPPRINT_TITLE")))
      this.tempDialog.setTitle(this.env.nls("KEY_CMS_ZIPPRINT_TITLE"));
    else {
      this.tempDialog.setTitle("PC Print a CMS Text File");
    }
    this.tempDialog.setResizable(false);
    // Sized to its contents and fixed in size, then centred on screen before it is shown.
    this.tempDialog.pack();
    AWTUtil.center(this.tempDialog);
    this.tempDialog.show();
  }

  public String getHostFileName()
  {
    return this.hostFileName;
  }

  public void actionPerformed(ActionEvent paramActionEvent)
  {
    // Read before the command is checked, so after a paste this still holds the text from before
    // the paste.
    this.hostFileName = this.hostFileField.getText();

    if (paramActionEvent.getActionCommand().equals("OK"))
    {
      // Blank input keeps the dialog open and shows an error popup instead.
      if (!this.hostFileField.getText().equals("")) {
        this.doFileDownload = true;
        this.tempDialog.dispose();
      } else if (!"KEY_HOST_FILE_BLANK".equals(this.env.nls("KEY_HOST_FILE_BLANK")))
        throwPopUp(this.env.nls("KEY_HOST_FILE_BLANK"));
      else {
        throwPopUp("Host File Name Blank");
      }

    }

    if (paramActionEvent.getActionCommand().equals("CLIPBOARD"))
    {
      this.hostFileField.setText(getClipboardText());
    }

    if (paramActionEvent.getActionCommand().equals("cancel"))
    {
      this.doFileDownload = false;
      this.tempDialog.dispose();
    }
  }

  private String getClipboardText()
  {
    // "IE" mode asserts a UI permission first; every other mode takes the second path, which
    // enables clipboard access by reflection only in "NS" mode.
    if (Environment.getUseSecurityManager().equals("IE")) {
      return getClipboardTextPolicy();
    }
    return getClipboardTextNetscape();
  }

  private String getClipboardTextPolicy()
  {
    try
    {
      // A failed assertion is ignored and the read is still attempted.
      PolicyEngine.assertPermission(PermissionID.UI);
    }
    catch (Exception localException) {
    }
    return readClipboardText();
  }

  private String getClipboardTextNetscape()
  {
    try
    {
      if (Environment.getUseSecurityManager().equals("NS")) {
        // Reflection means there is no compile-time dependency on this class; any failure is
        // ignored and the read still happens.
        Class localClass = Class.forName("netscape.security.PrivilegeManager");
        Method localMethod = localClass.getMethod("enablePrivilege", new Class[] { "".getClass() });
        localMethod.invoke(localClass, new Object[] { "UniversalSystemClipboardAccess" });
      }
    } catch (Exception localException) {
    }
    return readClipboardText();
  }

  private String readClipboardText() {
    // Any object can serve as the requestor; an empty clipboard (null contents), non-text data or
    // an I/O error all give "".
    Object localObject = new Object();
    Clipboard localClipboard = getToolkit().getSystemClipboard();
    Transferable localTransferable = localClipboard.getContents(localObject);
    try
    {
      return (String)localTransferable.getTransferData(DataFlavor.stringFlavor);
    } catch (NullPointerException localNullPointerException) {
    }
    catch (UnsupportedFlavorException localUnsupportedFlavorException) {
    }
    catch (IOException localIOException) {
    }
    return "";
  }

  /**
   * Shows an error dialog with a single OK button, centred on the owning frame.
   */
  public void throwPopUp(String paramString)
  {
    HODDialog localHODDialog = new HODDialog(paramString, this);
    localHODDialog.setTitle(this.env.nls("Error"));
    HButton localHButton = new HButton(this.env.nls("KEY_OK"));
    localHODDialog.addButton(localHButton);
    localHODDialog.pack();
    AWTUtil.center(localHODDialog, this.frame);
    localHODDialog.show();
  }

  public void init(WindowAdapter paramWindowAdapter)
  {
  }

  /**
   * Hides this panel, not tempDialog, after removing the given listener.
   */
  public void dispose(WindowAdapter paramWindowAdapter)
  {
    removeWindowListener(paramWindowAdapter);
    setVisible(false);
  }

  public HFrame getFrame()
  {
    return this.frame;
  }

  /**
   * Hiding also selects all the field text, so the next typed name replaces it.
   */
  public void setVisible(boolean paramBoolean) {
    super.setVisible(paramBoolean);
    if (!paramBoolean)
      this.hostFileField.selectAll();
  }

  public void addHelpListener(HelpListener paramHelpListener)
  {
  }

  public void removeHelpListener(HelpListener paramHelpListener)
  {
  }

  public void fireHelpEvent()
  {
  }

  /**
   * Only tempDialog registers this listener, so closing it disposes it without touching
   * doFileDownload.
   */
  public void windowClosing(WindowEvent paramWindowEvent)
  {
    this.tempDialog.dispose();
  }

  public void windowOpened(WindowEvent paramWindowEvent) {
  }

  public void windowClosed(WindowEvent paramWindowEvent) {
  }

  public void windowIconified(WindowEvent paramWindowEvent) {
  }

  public void windowDeiconified(WindowEvent paramWindowEvent) {
  }

  public void windowActivated(WindowEvent paramWindowEvent) {
  }

  public void windowDeactivated(WindowEvent paramWindowEvent) {
  }

  /**
   * Key codes 27 and 10 are Escape and Enter; each becomes an ACTION_PERFORMED (1001) event with
   * the cancel or OK command, so the keys act like those buttons.
   */
  public void keyPressed(KeyEvent paramKeyEvent) {
    if (paramKeyEvent.getKeyCode() == 27) {
      actionPerformed(new ActionEvent(this, 1001, "cancel"));
      return;
    }if (paramKeyEvent.getKeyCode() == 10)
      actionPerformed(new ActionEvent(this, 1001, "OK"));
  }

  public void keyReleased(KeyEvent paramKeyEvent)
  {
  }

  public void keyTyped(KeyEvent paramKeyEvent)
  {
  }
}
