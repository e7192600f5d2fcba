package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HFileDialog;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HPasswordField;
import com.ibm.eNetwork.HOD.common.gui.HTextField;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Properties;

/**
 * Logon panel for the file transfer user ID and password. When JSSE prompting is on, it adds rows
 * for the truststore path and its password.
 */
public class DataPanelXferLogon extends DataPanel
   implements KeyListener, ActionListener
{
  private HTextField xferUserID;
  private HPasswordField xferPassword;

  private HLabel statusLine1 = new HLabel("", 0);
  private HLabel statusLine2 = new HLabel("", 0);

  // Property names used to store truststore file path and password names.
  /** JSSE property name for KS file path specification. */
  public final static String TRUSTSTORE_FILE_PROPERTY = "javax.net.ssl.trustStore";
  /** JSSE property name for KS password. */
  public final static String TRUSTSTORE_PASSWORD_PROPERTY = "javax.net.ssl.trustStorePassword";

  // Action commands for HButton Components uniquely identify the button.
  private static final  String BROWSE_ACTION        = "browse";

  private HTextField trustStore;
  private HPasswordField trustStorePassword;
  /**
   * True only when the constructor got allowJSSE and the environment enables the JSSE option.
   * trustStore and trustStorePassword are created only then and stay null otherwise.
   */
  private boolean promptForJSSE;

  private boolean okPressed = false;

  /**
   * DataPanelXferLogon Constructor
   */
  public DataPanelXferLogon(Environment env, boolean allowJSSE)
  {
    super(env);

    HLabel ulabel, plabel;

    ulabel = new HLabel(env.getMessage("logon", "KEY_USERID").concat(" :"));
    ulabel.setAccessDesc(env.getMessage("logon", "KEY_USERID"));
    plabel = new HLabel(env.getMessage("logon", "KEY_PASSWORD").concat(" :"));
    plabel.setAccessDesc(env.getMessage("logon", "KEY_PASSWORD"));
    xferUserID = new HTextField(15);
    xferUserID.addKeyListener(this);
    ulabel.createAssociation(xferUserID);
    xferPassword = new HPasswordField(15);
    xferPassword.setEchoChar('*');
    xferPassword.addKeyListener(this);
    plabel.createAssociation(xferPassword);

    // For the case where JSSE KS information is also being collected modify
    // grid layout to add an additional column.
    promptForJSSE = allowJSSE && env.getJSSEOptionForISeries();
    // Three columns leave room for Browse in the truststore row. The user and password rows fill
    // their third cell with an invisible button, so every row keeps the same column widths.
    int gridWidth = promptForJSSE ? 3 : 2;

    HPanel innerP1 = new HPanel();
    innerP1.setLayout(new GridLayout(1, gridWidth, 10, 10));
    innerP1.add(ulabel);
    innerP1.add(xferUserID);
    if (promptForJSSE)
    {
      HButton placeHolderButton = new HButton();
      placeHolderButton.setVisible(false);
      innerP1.add(placeHolderButton);
    }

    HPanel innerP2 = new HPanel();
    innerP2.setLayout(new GridLayout(1, gridWidth, 10, 10));
    innerP2.add(plabel);
    innerP2.add(xferPassword);
    if (promptForJSSE)
    {
      HButton placeHolderButton = new HButton();
      placeHolderButton.setVisible(false);
      innerP2.add(placeHolderButton);
    }

    HPanel innerP3 = null;
    HPanel innerP4 = null;
    if (promptForJSSE)
    {
      innerP3 = new HPanel();
      innerP3.setLayout(new GridLayout(1, 3, 10, 10));
      HLabel fileLabel = new HLabel(env.getMessage("hod", "KEY_JSSE_KS_FILE_PATH").concat(" :"));
      trustStore = new HTextField(15);
      fileLabel.setAccessDesc(env.getMessage("hod", "KEY_JSSE_KS_FILE_PATH_DESC"));
      fileLabel.createAssociation(trustStore);

      // If there is a setting in the system properties, use it as the default value.
      String trustStoreSystemProp = System.getProperty(TRUSTSTORE_FILE_PROPERTY);
      if (trustStoreSystemProp != null)
      {
        trustStore.setText(trustStoreSystemProp);
      }
      HButton placeHolderButton = new HButton(env.getMessage("hod", "KEY_BROWSE"));
      placeHolderButton.addActionListener(this);
      placeHolderButton.setActionCommand(BROWSE_ACTION);
      innerP3.add(fileLabel);
      innerP3.add(trustStore);
      innerP3.add(placeHolderButton);

      innerP4 = new HPanel();
      innerP4.setLayout(new GridLayout(1, 3, 10, 10));
      HLabel pwdLabel = new HLabel(env.getMessage("hod", "KEY_JSSE_KS_PASSWORD").concat(" :"));
      trustStorePassword = new HPasswordField(15);
      trustStorePassword.setEchoChar('*');
      pwdLabel.setAccessDesc(env.getMessage("hod", "KEY_JSSE_KS_PASSWORD_DESC"));
      pwdLabel.createAssociation(trustStorePassword);
      // The truststore password is prefilled the same way from the JVM setting.
      String trustStorePwdSystemProp = System.getProperty(TRUSTSTORE_PASSWORD_PROPERTY);
      if (trustStorePwdSystemProp != null)
      {
        trustStorePassword.setText(trustStorePwdSystemProp);
      }
      placeHolderButton = new HButton();
      placeHolderButton.setVisible(false);
      innerP4.add(pwdLabel);
      innerP4.add(trustStorePassword);
      innerP4.add(placeHolderButton);
    }

    HPanel userAreaP = new HPanel();

    // For the case where JSSE KS information is also being collected modify
    // grid layout to add additional rows.
    if (promptForJSSE)
    {
      // Four rows hold user ID, password, truststore path and truststore password, in that order.
      userAreaP.setLayout(new GridLayout(4, 1, 5, 5));
    }
    else
    {
      userAreaP.setLayout(new GridLayout(2, 1, 5, 5));
    }
    userAreaP.add(innerP1);
    userAreaP.add(innerP2);
    if (promptForJSSE)
    {
      userAreaP.add(innerP3);
      userAreaP.add(innerP4);
    }


    HPanel mainMsgArea = new HPanel();
    mainMsgArea.setLayout(new GridLayout(2, 1, 0, 0));
    mainMsgArea.add(statusLine1);
    mainMsgArea.add(statusLine2);


    HPanel ulp = new HPanel();
    ulp.setLayout(new GridLayout(2, 1, 0, 0));
    // GridLayout sizes hidden components too, so these labels still widen the panel to the length
    // of the blank string.
    HLabel blank = new HLabel(getBlankString());
    HLabel blank2 = new HLabel(getBlankString());
    ulp.add(blank);
    ulp.add(blank2);

    setLayout(new BorderLayout());
    add("North", ulp);
    add("Center", userAreaP);
    add("South", mainMsgArea);
    // The labels are hidden after being added, so they keep their size contribution but show
    // nothing.
    blank.setVisible(false);
    blank2.setVisible(false);
  }

  /*****************************************************************************
   * Set the value of xfer user ID
   * @param userID  user ID
   ***************************************************************************/
  public void setUser(String userID)
  {
    xferUserID.setText(userID);
  }

  /*****************************************************************************
   * Get a user name from user id field
   * @return User name
   ***************************************************************************/
  public String getUser()
  {
    return xferUserID.getText();
  }

  /*****************************************************************************
   * Get a password from password field.
   * @return User password
   ***************************************************************************/
  public String getPassword()
  {
    return xferPassword.getText();
  }


  /*****************************************************************************
   * Set the value in user password field
   ***************************************************************************/
  public void setPassword(String pwd)
  {
    xferPassword.setText(pwd);
  }

  /**
   * Set Status Line 1 Message on the logonPanel
   * @param mesgText - message string
   */
  public void setStatusLine1(String mesgText)
  {
    statusLine1.setText(mesgText);
  }

  /**
   * Set Status Line 2 Message on the logonPanel
   * @param mesgText - message string
   */
  public void setStatusLine2(String mesgText)
  {
    statusLine2.setText(mesgText);
  }

  /**
   * Returns a long placeholder string used by hidden labels to widen the panel.
   */
  private String getBlankString()
  {
    // Six groups of "1234567890." give 66 characters, and "12345" brings the total to 71.
    String b = "1234567890.1234567890.1234567890.1234567890.1234567890.1234567890.12345";
    return b;
  }

  /*****************************************************************************
   * Handle received key typed event
   ***************************************************************************/
  public void keyTyped(KeyEvent e)
  {
  }

  /*****************************************************************************
   * Handle received key pressed event
   ***************************************************************************/
  public void keyPressed(KeyEvent e)
  {
    // Handle "Enter" keys
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
      processEvent(new KeyEvent(this, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER));
  }

  /*****************************************************************************
   * Handle received key release event
   ***************************************************************************/
  public void keyReleased(KeyEvent e)
  {
  }

  // handle button commands
  public void actionPerformed(ActionEvent ae)
  {
    String command;

    // Only the Browse button registers this listener. It exists only when JSSE prompting is on, so
    // trustStore is non-null here.
    if (ae.getSource() instanceof HButton)
    {
      command = ((HButton)(ae.getSource())).getActionCommand();
      if (BROWSE_ACTION.equals(command))
      {
        String userPath = null;
        // The current path seeds the dialog. If the dialog returns null, the field keeps its text.
        userPath = showFileDialog(env.getMessage("hod", "KEY_JSSE_SETUP"), trustStore.getText());
        if (userPath != null)
        {
          trustStore.setText(userPath);
        }
      }
    }
  }
  /**
   * Get confirmation or new file name for file operation.
   */
  private String showFileDialog(String dialogTitle, String initialFileName)
  {
    // Returns null unless the dialog yields both a directory and a file name.
    String retType = null;

    HFileDialog fd = new HFileDialog(AWTUtil.findParentFrame(this), dialogTitle);
    if (initialFileName != null)
    {
      // With "/" as separator, "keys/trust.jks" presets directory "keys" and file "trust.jks".
      // "keys/" presets only the directory, and a name with no separator presets nothing.
      int lastDirectorySeparator = initialFileName.lastIndexOf(File.separator);
      // If there is a file separator, preset the directory and the file name from the initial value.
      if (lastDirectorySeparator != -1)
      {
        fd.setDirectory (initialFileName.substring (0, lastDirectorySeparator));
        if (lastDirectorySeparator < (initialFileName.length() - 1))
        {
          fd.setFile(initialFileName.substring (lastDirectorySeparator + 1));
        }
      }
    }
    fd.show();

    // Get UI filename choice.
    String newDirectory = fd.getDirectory();
    String newFileName = fd.getFile();

    if ((newFileName != null) && (newDirectory != null))
    {
      // This is plain concatenation, so the returned directory must already end with a separator.
      retType = newDirectory + newFileName;
    }

    return retType;
  }

  /**
   * Set the JSSE system properties with values from the JSSE setup panel
   */
  public void setupJSSE()
  {
    // Does nothing unless JSSE prompting is on, because otherwise the truststore fields are null.
    if (promptForJSSE)
    {
      // System properties are JVM-wide, so these values apply to the whole process, not just this
      // panel.
      Properties properties = System.getProperties();
      if (trustStore.getText()!=null)
      {
        properties.put(TRUSTSTORE_FILE_PROPERTY, trustStore.getText());
      }
      if (trustStorePassword.getText()!=null)
      {
        properties.put(TRUSTSTORE_PASSWORD_PROPERTY, trustStorePassword.getText());
      }
      System.setProperties(properties);
    }
  }

  // Records whether the OK button was pressed.
  public void setOkPressed(boolean okPressed)
  {
    // okPressed starts false, and this panel never sets it itself.
    this.okPressed = okPressed;
  }
  
  // Returns true if the OK button was pressed.
  public boolean isOkPressed()
  {
    return okPressed;
  }
}
