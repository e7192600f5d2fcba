/*
 * Shows a read-only, scrollable message history window with Save, Clear and Close buttons and a
 * File menu item that also closes it. Callers fill it through addText or setTextArea. Closing by
 * button, menu item or the window's close box hides the window and empties the text, so the
 * history is not kept between showings. Saving first asks the security mechanism named by
 * Environment.getUseSecurityManager for file and property access, then runs saveFile_work to
 * choose a file and write the text.
 */
package com.ibm.eNetwork.HOD.awt.statusbar;

import com.ibm.eNetwork.HOD.HODJVMProperties;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HFileDialog;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.HOD.common.gui.HMenu;
import com.ibm.eNetwork.HOD.common.gui.HMenuBar;
import com.ibm.eNetwork.HOD.common.gui.HMenuItem;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;
import com.ibm.eNetwork.HOD.common.gui.HTextArea;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

public class StatusHistoryDialog extends HFrame
  implements ActionListener,
    WindowListener,
    FocusListener
{

  private HTextArea text;

  private HButton saveButton;

  private HButton clearButton;

  private HButton closeButton;

  private HPanel buttonPanel;

  private HMenuBar menuBar;

  private HMenu fileMenu;

  private HMenuItem exitItem;

  private Environment environment;

  public StatusHistoryDialog()
  {
    super();
    environment = Environment.createEnvironment();
    super.setTitle ( environment.getMessage("hod", "KEY_MESSAGE_HISTORY"));
    
    text = new HTextArea("",0,0,HTextArea.SCROLLBARS_BOTH);
    Font currentFont = new Font("Monospaced", Font.PLAIN, 12);
    // INITIALIZE FONT SIZE
    int fontSize = Integer.getInteger("com.ibm.iaccess.FontSize", -1).intValue();
    if (fontSize > 12)
    {
        if (fontSize > 25)
        {
            fontSize = 25;
        }
        currentFont = new Font("Monospaced", Font.PLAIN, fontSize);
    }
    text.setTextFont(currentFont);
    text.setEditable(false);
    text.setBackground(Color.white);
    text.addFocusListener(this);
    init();
  }

  private void init()
  {
    saveButton = new HButton(environment.getMessage("hod", "KEY_SAVE"));
    saveButton.addActionListener(this);

    clearButton = new HButton(environment.getMessage("hod", "KEY_CLEAR"));
    clearButton.addActionListener(this);

    closeButton = new HButton(environment.getMessage("hod", "KEY_CLOSE"));
    closeButton.addActionListener(this);

    buttonPanel = new HPanel();
    buttonPanel.add(saveButton);
    buttonPanel.add(clearButton);
    buttonPanel.add(closeButton);

    menuBar = new HMenuBar();
    fileMenu = new HMenu(environment.getMessage("hod", "KEY_FILE"));
    // The File menu's only item takes its label from the ftp message bundle and acts like the
    // Close button in actionPerformed.
    exitItem = new HMenuItem(environment.getMessage("ftp","PRDLG_STOP_BUTTON"));
    exitItem.addActionListener(this);

    menuBar.add(fileMenu);
    fileMenu.add(exitItem);

    buildGUI();
  }

  private void buildGUI()
  {
    setBackground(HSystemColor.control);
    setLayout(new BorderLayout(0,0));

    setMenuBar(menuBar);
    add(buttonPanel,"South");
    add(text,"Center");

    pack();
    // Set after pack, so the fixed 650 by 320 size replaces the packed size.
    setSize(650,320);

    addWindowListener(this);
  }

  public void setTextArea (HTextArea textArea)
  {
    // Only the passed area's text is used here. The font, editability and background are changed
    // on the caller's area, not on this dialog's text area, which keeps the font chosen in the
    // constructor.
    textArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
    textArea.setEditable(false);
    textArea.setBackground(Color.white);
    text.setText(textArea.getText());
  }

  public void addText(String str)
  {
    // Appends exactly what is passed; callers must supply any line breaks.
    text.append(str);
  }

  public void clearText()
  {
    text.setText("");
  }

  private void saveFile(String str)
  {
    if (Environment.getUseSecurityManager().equals("IE"))
    {
      saveFile_IE(str);
    }
    else
    {
      saveFile_tail(str);
    }
  }

  private void saveFile_IE(String str)
  {
    try
    {
      // A failed assertion is only printed, and the save still proceeds through saveFile_work.
      PolicyEngine.assertPermission(PermissionID.FILEIO);
      PolicyEngine.assertPermission(PermissionID.PROPERTY);
    }
    catch (Throwable ex)
    {
      System.out.println("Caught Exception: " + ex);
      ex.printStackTrace();
    }
    saveFile_work(str);
    return;
  }

  private void saveFile_tail(String str)
  {
    try
    {
      if (Environment.getUseSecurityManager().equals("NS"))
      {
        // The privilege class is loaded by reflection, so it is needed only when this branch runs.
        // Each enablePrivilege call passes one string argument; any failure is printed and the
        // save still proceeds.
        Class cls = Class.forName("netscape.security.PrivilegeManager");
        Class[] psig = new java.lang.Class[1];
        String s1 = "";
        psig[0] = s1.getClass();
        Method meth = cls.getMethod("enablePrivilege",psig);
        Object[] arg = new Object[1];
        arg[0] = "UniversalFileAccess";
        meth.invoke(cls,arg);
        arg[0] = "UniversalPropertyRead";
        meth.invoke(cls,arg);
      }
    }
    catch (Throwable e)
    {
      System.out.println("Caught Exception: "+e);
      e.printStackTrace();
    }
    saveFile_work(str);
    return;
  }

  private void saveFile_work(String str)
  {
    try
    {
      HFileDialog saveDialog = new HFileDialog(this,environment.getMessage("ftp","LOGON_Save"),FileDialog.SAVE);
      // if the java system is using an incorrect path we cannot write to the directory
      try
      {
        // A failure to read or set the home directory is ignored, leaving the dialog at its
        // default directory.
        String userPath = System.getProperty("user.home");
        saveDialog.setDirectory(userPath);
      }
      catch (Exception e)
      {
      
      }
        
      AWTUtil.center( saveDialog );
      saveDialog.show();
      String file = saveDialog.getFile();
      // getFile returns null when the user cancels, and in that case nothing is written.
      if (file != null)
      {
        String directory = saveDialog.getDirectory();
        BufferedWriter bw = new BufferedWriter(new FileWriter(directory +
          file));
        try
        {
        if (str != null)
        {
          // Splits on newline and writes each piece followed by the platform line separator.
          // StringTokenizer skips empty tokens, so blank lines are not saved, and a null text
          // produces an empty file.
          StringTokenizer save = new StringTokenizer(str,"\n");
          while (save.hasMoreTokens())
          {
            bw.write(save.nextToken());
            bw.newLine();
          }
        }
        bw.flush();
        }
        finally
        {
          // Closing in finally releases the file even when a write fails; the IOException then
          // reaches the outer catch, where it is only printed.
          bw.close();
        }
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == saveButton)
    {
      saveFile(text.getText());
    }
    else if (e.getSource() == clearButton)
    {
      text.setText("");
    }
    else if ((e.getSource() == closeButton) || (e.getSource() == exitItem))
    {
      // Close and the File menu item both hide the window and discard the history.
      setVisible(false);
      text.setText("");
    }
  }

  public void windowClosing(WindowEvent e)
  {
    // Hides the window only for this frame's own events, but clears the text for any closing event
    // it receives.
    if (e.getSource() == this)
    {
      setVisible(false);
    }
    text.setText("");
  }

  public void windowOpened(WindowEvent e) {}

  public void windowClosed(WindowEvent e) {}

  public void windowIconified(WindowEvent e) {}

  public void windowDeiconified(WindowEvent e) {}

  public void windowActivated(WindowEvent e) {}

  public void windowDeactivated(WindowEvent e) {}

  public void focusGained(FocusEvent e)
  {
    // Caret visibility follows focus only when the reported major version is at least 14.
    if (HODJVMProperties.getMajorVersion() >= 14)
    {
      text.getCaret().setVisible(true);
    }
  }

  public void focusLost(FocusEvent e)
  {
    if (HODJVMProperties.getMajorVersion() >= 14)
    {
      text.getCaret().setVisible(false);
    }
  }

}
