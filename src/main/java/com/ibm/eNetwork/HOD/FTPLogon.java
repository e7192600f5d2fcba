package com.ibm.eNetwork.HOD;

import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HButton;
import com.ibm.eNetwork.HOD.common.gui.HDialog;
import com.ibm.eNetwork.HOD.common.gui.HFrame;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HPasswordField;
import com.ibm.eNetwork.HOD.common.gui.HSystemColor;
import com.ibm.eNetwork.HOD.common.gui.HTextField;
import com.ibm.eNetwork.HOD.help.HelpEvent;
import com.ibm.eNetwork.HOD.help.HelpListener;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class is the logon box used by FTP to prompt its user for the host
 * and application specific information.
 */
public class FTPLogon extends HDialog
   implements ActionListener, WindowListener, FocusListener
{
   /**
    * Value returned by getPort whenever the port field does not parse as an integer, including
    * when the field is empty.
    */
   public static final int FTP_DEFAULT_PORT = 21;

   /**
    * Constructor for the FTPLogon object.  Sets up the logon dialog.
    * Calls another method with specific parameters indicating this is for
    *    regular FTP.
    * @param       environment     The GUI environment.  Used for string resources.
    * @param       frame           The frame that is running this session.
    */
   public FTPLogon (Environment environment, HFrame frame)
   {
      // The dialog is not modal. Results reach callers through FTPLogonListener callbacks on the
      // Login thread, not by blocking.
      super( frame, false );

      setTitle( environment.getMessage( "ftp", "LOGON_Title" ) );

      // This constructor always builds the userid/password form for FTP.
      initialize( environment, frame, false, false );

   }

   /**
    * Constructor for the FTPLogon object.  Sets up the logon dialog.  The
    * environment is used for a string resource.  Passes the frame that is running
    * this session to be the parent of an instance of an HDialog.  The dialog is
    * not modal.  The anonymous boolean indicates whether an
    * email box should be provided instead of a userid and password.  The ssh boolean
    * indicates whether FTP or SSH is used.
    * @param       environment     The GUI environment.  Used for string resources.
    * @param       frame           The frame that is running this session.
    * @param       authenticate    Whether email address authentication is used (true) or
    *                              userid and password authentication is used (false).
    * @param       ssh             Whether SSH (true) or FTP (false) is running
    */
   public FTPLogon (Environment environment, HFrame frame, boolean authenticate, boolean ssh)
   {
      super( frame, false );

      setTitle( environment.getMessage( "ftp", "LOGON_Title" ) );

      initialize( environment, frame, authenticate, ssh );

   }

   /**
    * This method initializes the GUI for the FTPLogon.  It is called by the constructors.
    * @param       environment     The GUI environment.  Used for string resources.
    * @param       frame           The frame that is running this session.
    * @param       authenticate    Whether email address authentication is used (true) or
    *                              userid and password authentication is used (false).
    * @param       ssh             Whether SSH (true) or FTP (false) is running
    */
   private void initialize (Environment environment, HFrame frame, boolean authenticate, boolean ssh)
   {
      // Save the environment and the parent frame
      parent = frame;
      this.environment = environment;

      // Save the dialog itself for use in the "windowClosing" function
      dialog = this;


      // Only the value "true", in any case, hides the host and port rows. A null value or any
      // other text leaves them shown.
      String deployList = environment.getHideDestAddress();

      anonymous = authenticate;

      this.ssh = ssh;

      if (deployList != null)
      {
         if (deployList.equalsIgnoreCase("true"))
            // config option hide dest address
            hideHost = true;
      }

     // Create the list for FTPLogonListeners
      listeners = new Vector(1);

      // disable the parent frame
      if (!Environment.isIBM15OnLinux())
      {
        // The parent stays disabled until OK, Cancel or a window close re-enables it. This step is
        // skipped when Environment.isIBM15OnLinux() is true.
        frame.setEnabled( false );
      }

      // The environment is the help listener, so fireHelpEvent reports help requests to it.
      addHelpListener(environment);

      // Setup the buttons
      okButton = new HButton( environment.nls( "KEY_OK" ) );
      okButton.addActionListener( this );

      cancelButton = new HButton( environment.nls( "KEY_CANCEL" ) );
      cancelButton.addActionListener( this );

      helpButton = new HButton( environment.nls( "KEY_HELP" ) );
      helpButton.addActionListener( this );


      // Create a panel for the directions at the top
      HPanel directionsPanel = new HPanel( new FlowLayout() );

      // SSH takes precedence over anonymous when the directions text is chosen.
      if (ssh)
         directionsPanel.add( new HLabel( environment.getMessage( "ftp", "LOGON_Directions_SSH" ) ) );
      else if (anonymous)
         directionsPanel.add( new HLabel( environment.getMessage( "ftp", "LOGON_Directions_Anon" ) ) );
      else
         directionsPanel.add( new HLabel( environment.getMessage( "ftp", "LOGON_Directions" ) ) );

      // set the number of grids to 4 (Plus userid and password if anonymous is false)
      HPanel fieldsPanel = new HPanel( new GridLayout( anonymous||ssh ? 4 : 5, 2 ) );

      // create either the userid/password fields or the anonymous email field and add the listeners
      if (!anonymous)
      {
         // In anonymous mode the userid and password fields and labels stay null. In SSH mode only
         // the password ones do. setUserId, getUserId, enableUserId and enablePassword use these
         // fields without checks and need them to exist.
         userIdField = new HTextField( 15 );
         userIdField.addActionListener( this );
         userIdField.addFocusListener(this);


         // Display passwordField only if ssh is false
         if (!ssh)
         {
            passwordField = new HPasswordField( 15 );
            passwordField.addActionListener( this );
            passwordField.addFocusListener(this);
            passwordField.setEchoChar('*');
            passwordLabel =  new HLabel( environment.nls( "FTP_CONN_PASSWORD" ) );
            passwordLabel.setAccessDesc(environment.nls("FTP_CONN_PASSWORD_DESC"));
         }

         userIdLabel = new HLabel( environment.nls( "FTP_CONN_USERID" ) );
         userIdLabel.setAccessDesc(environment.nls("FTP_CONN_USERID_DESC"));

         // Plug them into the panel layout:
         // fill in labels and textfields for userID and password
         fieldsPanel.add( userIdLabel );

         // create association
         userIdLabel.createAssociation(userIdField);

         fieldsPanel.add( userIdField );
         if (!ssh)
         {
            fieldsPanel.add( passwordLabel );

            // create association
            passwordLabel.createAssociation(passwordField);

            fieldsPanel.add( passwordField );
         }

      }
      else
      {
         // The email field exists only in anonymous mode. setEmailAddress and getEmailAddress
         // require it.
         emailField = new HTextField( 15 );
         emailField.addActionListener( this );
         emailField.addFocusListener(this);
         emailLabel = new HLabel( environment.nls( "FTP_CONN_EMAIL" ) );
         emailLabel.setAccessDesc(environment.nls("FTP_CONN_EMAIL_DESC"));

         // associate label and component
         emailLabel.createAssociation(emailField);


         // Plug them into the panel layout:
         fieldsPanel.add( emailLabel );
         fieldsPanel.add( emailField );
      }

      // Add text fields and listeners
      hostField = new HTextField( 15 );
      hostField.addActionListener( this );
      hostField.addFocusListener(this);

      // The width of 3 only sizes the field. It does not limit how many digits can be entered.
      portField = new HTextField( 3 );
      portField.addActionListener( this );
      portField.addFocusListener(this);

      // These two empty labels fill one blank grid row. The GridLayout row count above (4 for
      // anonymous or SSH, otherwise 5) includes this row.
      fieldsPanel.add (new HLabel( "" ));
      fieldsPanel.add (new HLabel( "" ));

      hostLabel = new HLabel( environment.nls( "KEY_HOST_SERVER" ) );
      hostLabel.setAccessDesc(environment.nls("KEY_HOST_SERVER_DESC"));
      // With hideHost the host and port fields are still created and listened to but never added.
      // getHost and getPort still return whatever text was set on them.
      if (!hideHost)
      {
         fieldsPanel.add( hostLabel );

         // create association
         hostLabel.createAssociation(hostField);

         fieldsPanel.add( hostField );

      }

      portLabel = new HLabel( environment.nls( "KEY_HOST_PORT_NUMBER" ) );
      portLabel.setAccessDesc(environment.nls("KEY_HOST_PORT_NUMBER_DESC"));
      if (!hideHost)
      {
         fieldsPanel.add( portLabel );

         // create association
         portLabel.createAssociation(portField);

         fieldsPanel.add( portField );




      }

      HPanel buttonPanel = new HPanel();
      buttonPanel.add( okButton );
      buttonPanel.add( cancelButton );
      {
        // The help button is shown only with capability 105 and when an applet is present.
        if ((PkgCapability.hasSupport(105)) &&
            (environment != null ) &&
            (environment.getApplet() != null ))
           {
              buttonPanel.add(helpButton);
           }
      }

      // format the dialog
      dialog.setBackground( HSystemColor.control );
      dialog.setLayout( new BorderLayout( 0, 0 ) );

      // add closing listeners
      dialog.addWindowListener( this );

      // put the panels on the dialog layout
      dialog.add( "North", directionsPanel );
      dialog.add( "Center", fieldsPanel );
      dialog.add( "South", buttonPanel );

      // The dialog is packed before centering so that the centering uses the final size.
      dialog.pack();
      AWTUtil.center( dialog );
      ok = false;
      canceled = false;

      // The frame passed to the constructor must be an FTPFrame, or this cast throws a
      // ClassCastException.
      FTPFrame hodFrame = (FTPFrame) parent;
      Config oConfig = hodFrame.config;

      // Check whether administrator allows us to change the fields
      String adminFlag = oConfig.getProperty("FTPTerminal", "hostAdmin");
      // For each admin flag, "true" in any case disables the matching field. Null or any other
      // value leaves it editable. The userid, password and email checks guard null because those
      // fields exist only in some modes.
      if("true".equalsIgnoreCase(adminFlag))
      {
        hostField.disable();
      }

      adminFlag = oConfig.getProperty("FTPTerminal", "portAdmin");
      if("true".equalsIgnoreCase(adminFlag))
      {
        portField.disable();
      }

      adminFlag = oConfig.getProperty("FTPTerminal", "useridAdmin");
      if("true".equalsIgnoreCase(adminFlag) && userIdField != null) {
        userIdField.disable();
      }

      adminFlag = oConfig.getProperty("FTPTerminal", "passwordAdmin");
      if(adminFlag != null)
      {
        if(adminFlag.equalsIgnoreCase("true") && passwordField != null) {
          passwordField.disable();
        }
      }

      adminFlag = oConfig.getProperty("FTPTerminal", "emailAddressAdmin");
      if(emailField != null && "true".equalsIgnoreCase(adminFlag)) {
        emailField.disable();
      }

      // Initialize the locking mechanism and start a thread to wait on the lock.  When
      //    the lock object is "let go", notify the FTPLogon listeners.
      lock = new String();
      // The Login thread waits on lock and handles one notify. After it reports to the listeners
      // it clears them, so listeners must be added before the user acts.
      Login login = new Login();
      loginThread = new Thread (login);
      loginThread.start();


   }

   /**
    * Put some text in the UserId text field.
    */
   public void setUserId( String theText ) {
      userIdField.setText( theText );
   }

   /**
    * Return the text that is in the UserId field.
    * @return The UserId text that is contained in the field.
    */
   public String getUserId() {
      return userIdField.getText();
   }

   /**
    * Put some text in the password text field.
    */
   public void setPassword( String theText ) {

      // In SSH mode there is no password field, and the text is ignored.
      if (!this.ssh)
         passwordField.setText( theText );
   }

   /**
    * Return the text that is in the Password input field.
    * @return The password string
    */
   public String getPassword() {

      // Returns an empty string when no password field exists, which is the case in anonymous and
      // SSH modes.
      if (passwordField!=null)
         return passwordField.getText();
      return new String("");
   }

   /**
    * Put some text in the email address input field.
    */
   public void setEmailAddress( String theText ) {
      emailField.setText( theText );
   }

   /**
    * Return the text that is in the Email address field.
    * @return the Email address
    */
   public String getEmailAddress() {
      return emailField.getText();

   }

   /**
    * Put some text into the host name field.
    */
   public void setHost( String theText )
   {
      hostField.setText( theText );
   }

   /**
    * Return the host in the host field.
    * @return The host name
    */
   public String getHost()
   {
      return hostField.getText();
   }

   /**
    * Put the port number in the port field
    * @param thePort Integer representing port number
    */
   public void setPort( int thePort )
   {
      portField.setText( Integer.toString( thePort ) );
   }

   /**
    * Return the value in the port field as a number.
    * @return The port number
    */
   public int getPort()
   {
      String portString = portField.getText();
      int portNumber = FTP_DEFAULT_PORT;	// Default FTP port

      // Try to parse the port field into an integer.
      if ( portString.length() >= 0 )
      {
         try
         {
            // Any text that is not an integer, including an empty field, falls back to
            // FTP_DEFAULT_PORT (21). A numeric value is returned without a range check, so "99999"
            // gives 99999.
            portNumber = Integer.parseInt( portString );
         }
         catch ( NumberFormatException nfe )
         {
            // Do nothing -- just use the default port number.
         }
      }

      return portNumber;
   }

   /**
    * This method makes the user id field usable (or disables the field).
    * @param       enabled         Indicates if the field should be enables (true) or disabled (false)
    */
   public void enableUserId( boolean enabled )
   {
      if (enabled)
         userIdField.enable();
      else
         userIdField.disable();

   }

   /**
    * This method makes the password field usable (or disables the field).
    * @param       enabled         Indicates if the field should be enables (true) or disabled (false)
    */
   public void enablePassword( boolean enabled )
   {
      if (enabled)
         passwordField.enable();
      else
         passwordField.disable();

   }

   /**
    * Return whether the dialog's Cancel button was pressed.
    * @return <code>True</code> if the dialog's Cancel button was pressed. <code>False</code>
    * otherwise.
    */
   public boolean isCanceled ()
   {
      return canceled;
   }

   /**
    * Return whether the dialog's Ok button was pressed.
    * @return <code>True</code> if the dialog's Ok button was pressed. <code>False</code>
    * otherwise.
    */
   public boolean isOK ()
   {
      return ok;
   }

   /**
    * Add a HelpListener instance to this FTPLogon instance.
    * @param hl The HelpListener instance.
    */
   public void addHelpListener(HelpListener hl)
   {
      helpListener = hl;
   }

   /**
    * Remove a HelpListener instance from this FTPLogon instance.
    * @param hl The HelpListener instance.
    */
   public void removeHelpListener(HelpListener hl)
   {
      if (helpListener == hl)
         helpListener = null;
   }

   /**
    * Sends a HelpEvent instance to the HelpListener instance.
    */
   public void fireHelpEvent()
   {
      if (helpListener != null)
         helpListener.helpRequest( new HelpEvent( this, getHelpContext() ));
   }

   /**
    * Return the predefined help context ID.
    * @return The help context ID.
    */
   public int getHelpContext()
   {
      return helpContext;
   }

   /**
    * This method is called by the operating system when an action is received
    *    from one of the buttons pressed on the dialog.
    * @param       ae      The action event object that represents what was done on the dialog
    */
   public void actionPerformed (ActionEvent ae)
   {
      boolean close = false;

      // Set the return action string the null.  The string will contain what happened
      // in the dialog to make it return.
      action = null;

      // Set the status of the dialog based on what action was received from the dialog.
      if ( ae.getSource() == okButton ||
            ae.getSource() == userIdField ||
            ae.getSource() == passwordField ||
            ae.getSource() == hostField ||
            ae.getSource() == portField )
      {
         // Enter in the userid, password, host or port field counts the same as pressing OK.
         ok = true;
         canceled = false;
         close = true;
         action = "OK";
      }
      else if ( ae.getSource() == cancelButton )
      {
         ok = false;
         canceled = true;
         close = true;
         action = "CANCEL";
      }
      else if ( ae.getSource() == helpButton )
      {
         // Help leaves the dialog open and the action null, and the Login thread is not woken.
         fireHelpEvent();
      }

      // If the action was such that the dialog needs to be hidden, do so
      if ( close )
      {
         // The parent is enabled again before the dialog hides. The notify then wakes the Login
         // thread, which calls the listeners on that thread and not on the event thread.
         parent.setEnabled( true );
         setVisible( false );

         // Release the lock that the Login background thread is currently
         // waiting on.  Set the thread aside to process what has been done on the dialog.
         synchronized (lock)
         {
            // notify must be called while holding the monitor of lock, or it throws
            // IllegalMonitorStateException.
            lock.notify();
         }
      }
   }

   /**
    * This method is called when the Login thread is notified that there
    *    is something to do based on what was typed into the dialog.  This
    *    method will notify all registered FTPLogon listeners of what
    *    action has been specified in the dialog.
    * @param       action  String describing the action that occurred in the dialog
    *                      (such as OK, CANCEL, CLOSE, etc...)
    */
   private void fireFtpLogonAction (String action)
   {
      // Listeners are called in the order they were added, on the Login thread.
      for (Enumeration e = listeners.elements (); e.hasMoreElements ();)
      {
         FTPLogonListener listener = (FTPLogonListener) e.nextElement();
         listener.ftpLogonAction (action);
      }
   }

   /**
    * This method will add FTPLogonListener instances to the listeners
    *    vector.
    * @param       listener        Any class that implements the FTPLogon interface(ftpLogonAction)
    */
   public void addFTPLogonListener (FTPLogonListener listener)
   {
      // Duplicates are kept, so a listener added twice is notified twice. removeFTPLogonListener
      // removes only the first copy.
      listeners.addElement (listener);
   }

   /**
    * This method will remove FTPLogonListener instances from the listeners
    *    vector.
    * @param       listener        Any class that implements the FTPLogon interface(ftpLogonAction)
    */
   public void removeFTPLogonListener (FTPLogonListener listener)
   {
      listeners.removeElement (listener);
   }



   /**
    * This method is called when the window is opened.   Give the focus
    * to the correct initial field, depending on whether it's an email
    * or userid field.
    * @param       we      Window event
    */
   public void windowOpened (WindowEvent we)
   {
      // Give the focus to the first field.
      if (anonymous)
         emailField.requestFocus( );
      else
         userIdField.requestFocus( );
   }

   /**
    * This method is called when the window closing event happens to the dialog.
    *    If the event is acceptable, it will return the parent frame to being
    *    enabled and will close the dialog.
    * @param       we      Window event
    */
   public void windowClosing (WindowEvent we)
   {
      // if the event is acceptable, enable the parent and hide the dialog
      if (we.getSource() == dialog)
      {
         if ((parent != null))
         {

            parent.setEnabled( true );
         }

         dialog.setVisible( false );
         // A window close is reported to the listeners as "CLOSE", separate from "CANCEL".
         action = "CLOSE";

         // Release the lock for the background thread.  Setup the thread to process what
         //    was done to the dialog.
         synchronized (lock)
         {
            lock.notify();
         }
      }

      ((Window)we.getSource()).dispose();
   }

   /**
    *
    * @param       we      Window event
    */
   public void windowClosed (WindowEvent we)
   {
   }

   /**
    *
    * @param       we      Window event
    */
   public void windowIconified (WindowEvent we)
   {
   }

   /**
    *
    * @param       we      Window event
    */
   public void windowDeiconified (WindowEvent we)
   {
   }

   /**
    *
    * @param       we      Window event
    */
   public void windowActivated (WindowEvent we)
   {
   }

   /**
    *
    * @param       we      Window event
    */
   public void windowDeactivated (WindowEvent we)
   {
   }

   public void focusGained( FocusEvent fe )
   {
      // On the first focus event, move the focus to the first empty field.
      if( firstFocus == true )
      {
         // Only the first focus event redirects the focus. The order is userid, password, email,
         // host, then port. If every field has text, the focus stays where it is.
         firstFocus = false;

         if( (userIdField != null) &&
             (userIdField.getText().length() == 0) )
         {
            userIdField.requestFocus( );
         }
         else if( (passwordField != null) &&
                  (passwordField.getText().length() == 0)  )
         {
            passwordField.requestFocus( );
         }
         else if( (emailField != null) &&
                  (emailField.getText().length() == 0) )
         {
            emailField.requestFocus( );
         }
         else if( hostField.getText().length() == 0 )
         {
            hostField.requestFocus( );
         }
         else if( portField.getText().length() == 0 )
         {
            portField.requestFocus( );
         }
      }
   }

   public void focusLost( FocusEvent fe )
   {
      // Do nothing
   }

   /**
    * This Runnable class is the main event handling worker thread for this
    * dialog box.  The thread waits on a lock object until awakened.  The thread
    * is then awakened by some type of action event that occurred on the dialog.  The
    * thread then notifies the FTPLogonListener objects of what has been done
    * on the dialog by the user.
    */
   private class Login implements Runnable
   {
      /**
       * This runs once: one wait, one notification, then the thread ends.
       */
      public void run ()
      {
         // get the lock and wait for notify or rudeness
         // indicates that we have logged on
         try
         {
            // the notify will occur in either the dialog closing or action performed
            synchronized (lock)
            {
               lock.wait();
            }
         }
         catch (Exception e)
         {
            // An interrupted or failed wait is reported to the listeners as "CLOSE".
            action = "CLOSE";
            System.out.println( "FTPLogon$Login.run(): Exception = " + e );
         }

         // Notifies all registered FTPLogonListener instances that the user has done
         // some action in the dialog and the appropriate string is located in the
         // "action" variable.  The registered listener objects' ftpLogonAction
         // methods are called.
         fireFtpLogonAction( action );

         // Clearing the listeners ensures that each dialog reports only one action.
         listeners.removeAllElements();

      }
   };

   // Private member items that require some manipulation

   private int helpContext = 0;

   private HButton okButton;
   private HButton cancelButton;
   private HButton helpButton;

   private HelpListener helpListener;

   /**
    * Always refers to this dialog. windowClosing compares the event source against it.
    */
   private HDialog dialog;
   private HFrame parent;
   private Environment environment;

   private HTextField userIdField;
   private HPasswordField passwordField;
   private HTextField emailField;
   private HTextField hostField;
   private HTextField portField;

   private boolean firstFocus = true;

   private boolean canceled;
   private boolean ok;

   private Vector listeners = null;
   private String action;
   private Thread loginThread;
   private String lock;

   // label items
   private HLabel userIdLabel;
   private HLabel passwordLabel;
   private HLabel hostLabel;
   private HLabel portLabel;
   private HLabel emailLabel;

   private boolean hideHost = false;
   private boolean anonymous = false;
   private boolean ssh = false;


}
