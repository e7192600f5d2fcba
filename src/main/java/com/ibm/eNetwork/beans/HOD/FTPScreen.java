package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.bidi.HODbidiAttribute;
import com.ibm.eNetwork.ECL.bidi.HODbidiOrder;
import com.ibm.eNetwork.ECL.bidi.HODbidiShape;
import com.ibm.eNetwork.HOD.FunctionEvent;
import com.ibm.eNetwork.HOD.FunctionListener;
import com.ibm.eNetwork.HOD.HostDirectoryDialog;
import com.ibm.eNetwork.HOD.awt.AWTUtil;
import com.ibm.eNetwork.HOD.awt.HODConfirmDialog;
import com.ibm.eNetwork.HOD.awt.HODGetNameDialog;
import com.ibm.eNetwork.HOD.awt.ImageButton;
import com.ibm.eNetwork.HOD.common.Environment;
import com.ibm.eNetwork.HOD.common.PkgCapability;
import com.ibm.eNetwork.HOD.common.gui.HLabel;
import com.ibm.eNetwork.HOD.common.gui.HMenuItem;
import com.ibm.eNetwork.HOD.common.gui.HPanel;
import com.ibm.eNetwork.HOD.common.gui.HPopupMenu;
import com.ibm.eNetwork.beans.HOD.event.FTPCommandEvent;
import com.ibm.eNetwork.beans.HOD.event.FTPCommandListener;
import com.ibm.eNetwork.beans.HOD.event.FTPFileListEvent;
import com.ibm.eNetwork.beans.HOD.event.FTPFileListListener;
import com.ibm.eNetwork.beans.HOD.event.FTPScreenEvent;
import com.ibm.eNetwork.beans.HOD.event.FTPScreenListener;
import com.ibm.eNetwork.beans.HOD.event.FTPStatusEvent;
import com.ibm.eNetwork.beans.HOD.event.FTPStatusListener;
import com.ibm.network.ftp.FileInfo;
import com.ibm.network.ftp.event.CommandEvent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Bean that shows a local and a remote DirectoryViewer with transfer buttons and popup menus, and
 * turns user actions into FTPCommandEvents for its command listeners. It updates both viewers from
 * FTPStatus and FTPFileList events and publishes what is currently allowed through screenStatus
 * and checkStatus.
 */
public class FTPScreen
   extends HODPanelBean
   implements FTPStatusListener, FTPFileListListener,
              ActionListener, TextListener, PropertyChangeListener {
   static final String copyright = "Copyright IBM Corporation 1996, 2006. All rights reserved.\nU.S. Government Users Restricted Rights - Use, duplication\nor disclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n";
   /**
    * Concatenation of the dot-prefixed CAN_* and *_ACTIVE names, rebuilt by enableMenuItems. With
    * the local viewer active and an entry selected it is
    * ".CAN_QUOTE.LOCAL_ACTIVE.CAN_UPLOAD.CAN_UPLOAD_AS.CAN_DELETE.CAN_RENAME.CAN_MAKEDIR.CAN_CHANGEDIR".
    * It is empty while the remote viewer is disabled.
    */
   private String screenStatus = "";

  /**
   * This property is used to indicate to the FTPScreen whether the current screen status
   * allows a delete command. It is automatically updated by the FTPScreen each time the screen
   * contents change.
   * <P>Value Type: Boolean</P>
   * <P>Property type: Read-only, Bound, Transient
   */
    public static final String CAN_DELETE = ".CAN_DELETE";

  /**
   * This property is used to indicate to the FTPScreen whether the current screen status
   * allows a rename command. It is automatically updated by the FTPScreen each time the screen
   * contents change.
   * <P>Value Type: Boolean</P>
   * <P>Property type: Read-only, Bound, Transient
   */
    public static final String CAN_RENAME = ".CAN_RENAME";

  /**
   * This property is used to indicate to the FTPScreen whether the current screen status
   * allows a quote command. It is automatically updated by the FTPScreen each time the screen
   * contents change.
   * <P>Value Type: Boolean</P>
   * <P>Property type: Read-only, Bound, Transient
   */
    public static final String CAN_QUOTE = ".CAN_QUOTE";

  /**
   * This property is used to indicate to the FTPScreen whether the current screen status
   * allows a makedir command. It is automatically updated by the FTPScreen each time the screen
   * contents change.
   * <P>Value Type: Boolean</P>
   * <P>Property type: Read-only, Bound, Transient
   */
    public static final String CAN_MAKEDIR = ".CAN_MAKEDIR";

  /**
   * This property is used to indicate to the FTPScreen whether the current screen status
   * allows a changedir command. It is automatically updated by the FTPScreen each time the screen
   * contents change.
   * <P>Value Type: Boolean</P>
   * <P>Property type: Read-only, Bound, Transient
   */
    public static final String CAN_CHANGEDIR = ".CAN_CHANGEDIR";

  /**
   * This property is used to indicate to the FTPScreen whether the current screen status
   * allows an upload command. It is automatically updated by the FTPScreen each time the screen
   * contents change.
   * <P>Value Type: Boolean</P>
   * <P>Property type: Read-only, Bound, Transient
   */
    public static final String CAN_UPLOAD = ".CAN_UPLOAD";

  /**
   * This property is used to indicate to the FTPScreen whether the current screen status
   * allows a download command. It is automatically updated by the FTPScreen each time the screen
   * contents change.
   * <P>Value Type: Boolean</P>
   * <P>Property type: Read-only, Bound, Transient
   */
    public static final String CAN_DOWNLOAD = ".CAN_DOWNLOAD";

  /**
   * This property is used to indicate to the FTPScreen whether the current screen status
   * allows a download_as command. It is automatically updated by the FTPScreen each time the screen
   * contents change.
   * <P>Value Type: Boolean</P>
   * <P>Property type: Read-only, Bound, Transient
   */
    public static final String CAN_DOWNLOAD_AS = ".CAN_DOWNLOAD_AS";

  /**
   * This property is used to indicate to the FTPScreen whether the current screen status
   * allows an upload_as command. It is automatically updated by the FTPScreen each time the screen
   * contents change.
   * <P>Value Type: Boolean</P>
   * <P>Property type: Read-only, Bound, Transient
   */
    public static final String CAN_UPLOAD_AS = ".CAN_UPLOAD_AS";

  /**
   * This property is used to indicate to the FTPScreen whether the local viewer is the
   * viewer with the current focus. It is automatically updated by the FTPScreen each time the screen
   * contents change.
   * <P>Value Type: Boolean</P>
   * <P>Property type: Read-only, Bound, Transient
   */
    public static final String LOCAL_ACTIVE = ".LOCAL_ACTIVE";

  /**
   * This property is used to indicate to the FTPScreen whether the remote viewer is the
   * viewer with the current focus. It is automatically updated by the FTPScreen each time the screen
   * contents change.
   * <P>Value Type: Boolean</P>
   * <P>Property type: Read-only, Bound, Transient
   */
    public static final String REMOTE_ACTIVE = ".REMOTE_ACTIVE";

  /**
   * This value is <code>0</code>. Help context id of the delete function.
   */
   public static final int HID_FTP_DELETE = 0;

  /**
   * This value is <code>1</code>. Help context id of the rename function.
   */
   public static final int HID_FTP_RENAME = 1;

  /**
   * This value is <code>2</code>. Help context id of the create directory function.
   */
   public static final int HID_FTP_CREATE_DIR = 2;

  /**
   * This value is <code>3</code>. Help context id of the change directory function.
   */
   public static final int HID_FTP_CHANGE_DIR = 3;

  /**
   * This value is <code>5</code>. Help context id of the rename as (save as) function.
   */
  public static final int HID_FTP_RENAME_AS = 5;

   private String className = getClass().getName();
   protected Environment env = Environment.createEnvironment();
   private static final String TRACE_NAME="FTPScreen";

   private static final int UPLOAD = 0;
   private static final int DOWNLOAD = 1;

   private HostDirectoryDialog directoryDialog;

   private DirectoryViewer localViewer;
   private DirectoryViewer remoteViewer;
   private GridBagConstraints constraints;
   private boolean remote;
   private boolean deleteDirVector = false;
   private int lastLocalSelected;
   private int lastRemoteSelected;

   private ImageButton uploadButton;
   private ImageButton downloadButton;
   private ImageButton stackedUploadButton;
   private ImageButton stackedDownloadButton;
   private ImageButton sideviewUploadButton;
   private ImageButton sideviewDownloadButton;

   private Vector CommandListeners;
   private Vector ftpScreenListeners;
   private Vector functionListeners;
   private Vector ftpStatusListeners;
   private Vector remoteRawList;
   private boolean remoteFileListEnabled;

   private transient HODbidiAttribute inAttr = new HODbidiAttribute(16987135L, 12288L);
   private transient HODbidiAttribute outAttr = new HODbidiAttribute(16987135L, 16789504L);
   private transient HODbidiOrder bidiOrder = new HODbidiOrder();
   private transient HODbidiShape  bidiShape = new HODbidiShape();

   private boolean transferBarVisible;
   private boolean confirmBeforeDelete = true;

   private HPopupMenu pmLocal;
   private HMenuItem miUpload;
   private HMenuItem miUploadAs;
   private HMenuItem miRenameLocal;
   private HMenuItem miMkdirLocal;
   private HMenuItem miChdirLocal;
   private HMenuItem miDeleteLocal;

   private HPopupMenu pmRemote;
   private HMenuItem miDownload;
   private HMenuItem miDownloadAs;
   private HMenuItem miRenameRemote;
   private HMenuItem miMkdirRemote;
   private HMenuItem miChdirRemote;
   private HMenuItem miDeleteRemote;
   private HMenuItem miAddToTransferList;
   private HMenuItem miAddToTransferList2;

   private String lastMkdirString = "";

  /**
   * This property is used to set the view of the FTPScreen.
   * A value of "false" gives the side-by-side view, any other
   * value gives the stacked (upper and lower panel) view.
   * <P>Property type: Mutable, Persistant, Transient</P>
   */
    public static final String VIEW = "FTPview";

  /**
   * This property is used to indicate to the FTPScreen whether it can do
   * functions while a transfer is in progress.
   * <P>Value Type: Boolean</P>
   * <P>Property type: Read-only, Bound, Transient
   */
    public static final String SCREEN_BUSY = "FTPscreenBusy";

  /**
   * This property is used to control to the FTPScreen whether it should prompt the
   * user to confirm a delete command.
   * <P>Value Type: Boolean</P>
   * <P>Property type: Mutable, Bound, Transient
   */
    public static final String CONFIRM_DELETE = "confirmDelete";

  /**
   * This property contains the action to perform when a transferred file
   * already exists on the target.
   * <P>Value type: String</P>
   * <P>Property type: Mutable, Bound, Transient
   */
    public static final String OPR = "opr";

  /**
   * This property value is the setting for <code>FTPScreen.VIEW</code>
   * giving a side-by-side view.
   */
    public static final String SIDEBYSIDE = "false";

  /**
   * This property value is the setting for <code>FTPScreen.VIEW</code>
   * giving an upper and lower panel view.
   */
    public static final String STACKED    = "true";

   public static final String[] FTPScreenProperties = {SCREEN_BUSY,VIEW};

   private FTPOverwriteDialog overwriteDialog = null;
   private HODGetNameDialog renameDialog = null;
   private DialogEnabler enabler = null;

   private String quoteCommand = "";

   // Actions to perform when a transferred file already exists.
   public static final String FEA_OVERWRITE="OVERWRITE";// Replace without prompting.
   public static final String FEA_PROMPT="PROMPT";      // Prompt and let user decide.
   public static final String FEA_SKIP="SKIP";          // Do not replace.
   public static final String FEA_APPEND="APPEND";      // Append.
   public static final String FEA_SAVEASAPPEND="APPENDSAVEAS";      // Append (using Saveas button).

   // Reset from the OPR property before each list transfer.
   private String fileExistsAction = FEA_PROMPT; // Default

   public FTPScreen(){
       initAsBean();
   }

   /** Constructor
   * @param Properties contains initialization properties
   *
   * @exception PropertyVetoException
   */
   public FTPScreen(Properties properties)
      throws PropertyVetoException {
      super(properties);
   }

   /** Constructor
    * @param Properties contains initialization properties
    *
    */
    protected FTPScreen(Object object, Properties properties) {
        super(object, properties);
   }

  /**
   * Returns a reference to the local directory viewer.
   * @returns the local viewer
   */
   public DirectoryViewer getLocalViewer(){
       return localViewer;
   }

  /**
   * Returns a reference to the remote directory viewer.
   * @returns the remote viewer
   */
   public DirectoryViewer getRemoteViewer(){
       return remoteViewer;
   }

   /** Dispose of the FTPScreen
   */
   public void dispose() {
        // The text listener exists only when remote browsing is off (see init), so it is removed
        // only then.
        if(!remoteFileListEnabled)
            remoteViewer.removeTextListener(this);
        remoteViewer.dispose();
        localViewer.dispose();
        CommandListeners.removeAllElements();
        ftpScreenListeners.removeAllElements();
        functionListeners.removeAllElements();
        ftpStatusListeners.removeAllElements();
        if(directoryDialog != null)
            directoryDialog.dispose();
        super.dispose();
   }

   protected void init() {
       env = Environment.createEnvironment();
       // Assigned only here. It decides the viewer modes, the button logic and the text listener
       // registration for the lifetime of the screen.
       remoteFileListEnabled = !env.isDisableFTPRemoteFileBrowse();
       // The listener lists exist before buildGUI, whose view setup already fires a screen event.
       CommandListeners = new Vector();
       ftpScreenListeners = new Vector(1);
       functionListeners = new Vector(1);
       ftpStatusListeners = new Vector(1);

       buildGUI();
       if(!remoteFileListEnabled)
            remoteViewer.addTextListener(this);
   }

   void initAsBean(){
   }

   private void buildGUI() {
      localViewer  = new DirectoryViewer(env, "FTPSCN_Local",  1, true);
      // Without remote browsing an upload carries one local file to the typed remote name, so the
      // local viewer allows one selection.
      if(!remoteFileListEnabled)
          localViewer.setMultipleMode(false);
      remoteViewer = new DirectoryViewer(env, "FTPSCN_Remote", 1, false, remoteFileListEnabled );
      localViewer.addActionListener(this);
      remoteViewer.addActionListener(this);
      localViewer.setFTPScreen(this);
      remoteViewer.setFTPScreen(this);

      //setNLSFont()
      if ( System.getProperty("java.version").charAt(2) != '1' && ! super.getBooleanProperty("xferType") ) {
        Properties properties = super.getProperties();
        String LangTable = properties.getProperty("UTF8Language");
        if (LangTable.equals("AR")) {
           localViewer.setNLSFont("Typing Arabic");
           remoteViewer.setNLSFont("Typing Arabic");
        }
        if (LangTable.equals("HE")) {
           localViewer.setNLSFont("Cumberland Heb");
           remoteViewer.setNLSFont("Cumberland Heb");
        }
      }
      //end setNLSFont()

      makePopupMenus();

      Image uparrow16 = env.getImage("ftpuparrow16.gif");
      Image dnarrow16 = env.getImage("ftpdwnarrow16.gif");
      Image larrow16 = env.getImage("ftplarrow16.gif");
      Image rarrow16 = env.getImage("ftprarrow16.gif");

      Font font = new Font("Dialog", Font.BOLD, 12);

      // The stacked view has local on top and remote below, so Send shows a down arrow and Receive
      // an up arrow. The side-by-side buttons below use right and left arrows, as the remote
      // viewer sits on the right.
      stackedUploadButton = new ImageButton(dnarrow16, env.getMessage("ftp", "FTPSCN_SEND"), "SEND", env.getMessage("ftp", "FTPSCN_SEND_HELP"), font, 0, true);
      stackedUploadButton.setFocusTraversable(true);
      stackedDownloadButton  = new ImageButton(uparrow16, env.getMessage("ftp", "FTPSCN_RECEIVE"), "RECEIVE", env.getMessage("ftp", "FTPSCN_RECEIVE_HELP"), font, 0, true);
      stackedDownloadButton.setFocusTraversable(true);
      stackedUploadButton.addActionListener(this);
      stackedDownloadButton.addActionListener(this);
      stackedUploadButton.showText(true);
      stackedDownloadButton.showText(true);

      sideviewUploadButton = new ImageButton(rarrow16, env.getMessage("ftp", "FTPSCN_SEND"), "SEND", env.getMessage("ftp", "FTPSCN_SEND_HELP"), font, 0, false);
      sideviewUploadButton.setFocusTraversable(true);
      sideviewDownloadButton  = new ImageButton(larrow16, env.getMessage("ftp", "FTPSCN_RECEIVE"), "RECEIVE", env.getMessage("ftp", "FTPSCN_RECEIVE_HELP"), font, 0, false);
      sideviewDownloadButton.setFocusTraversable(true);
      sideviewUploadButton.addActionListener(this);
      sideviewDownloadButton.addActionListener(this);
      sideviewUploadButton.showText(false);
      sideviewDownloadButton.showText(false);

      // constraints is shared and overwritten by each view build. The view methods call
      // enableMenuItems, so makePopupMenus must already have run.
      constraints = new GridBagConstraints();

      constraints.ipadx = 5;
      constraints.ipady = 5;
      constraints.insets = new Insets(5, 0, 5, 0);

      //Set view (stacked or side-by-side)
      if(getView().equalsIgnoreCase(SIDEBYSIDE))
         sideBySideView();
      else
         stackedView();
    }

   /** Utility for the GridBagConstraints.
   */
    public void buildConstraints(GridBagConstraints gbc, int gx, int gy,
       int gw, int gh, double wx, double wy, int anchor, int fill) {
      gbc.gridx = gx;
      gbc.gridy = gy;
      gbc.gridwidth = gw;
      gbc.gridheight = gh;
      gbc.weightx = wx;
      gbc.weighty = wy;
      gbc.anchor = anchor;
      gbc.fill = fill;
    }

  /**
   * Sets the view to stacked.
   */
   public void stackedView() {
      // Everything is removed first because switching views re-adds the same viewers. uploadButton
      // and downloadButton must point to this view's buttons before enableMenuItems sets their
      // state.
      this.removeAll();

      GridBagConstraints c = constraints;
      Insets insets = c.insets;
      HPanel panel = this;
      uploadButton = stackedUploadButton;
      downloadButton = stackedDownloadButton;
      enableMenuItems();

      panel.setLayout(new GridBagLayout());
      buildConstraints(c, 0, 0, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH);
      panel.add(localViewer, c);

      // The insets are zeroed only for the button panel and restored for the remote viewer.
      c.insets = new Insets(0, 0, 0, 0);
      HPanel buttonPanel = new HPanel(new GridLayout(1, 3, 5, 5));

         // Don't include the buttons if feature is not there (120 = upload)
      if( PkgCapability.hasSupport(120) ) {
         buttonPanel.add( stackedUploadButton );
       }
      // The empty label sits between Send and Receive; a missing button just leaves its cell out.
      buttonPanel.add( new HLabel() );


        // Don't include the buttons if feature is not there (121 = download)
      if( PkgCapability.hasSupport(121) ) {
         buttonPanel.add( stackedDownloadButton );
      }
       buildConstraints(c, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE);

      panel.add(buttonPanel, c);

      c.insets = insets;
      buildConstraints(c, 0, 3, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH);
      panel.add(remoteViewer, c);

      validate();
   }

   private void sideBySideView() {
      this.removeAll();

      GridBagConstraints c = constraints;
      Insets insets = c.insets;
      HPanel panel = this;
      uploadButton = sideviewUploadButton;
      downloadButton = sideviewDownloadButton;
      enableMenuItems();

      panel.setLayout(new GridBagLayout());
      buildConstraints(c, 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH);
      panel.add(localViewer, c);

      c.insets = new Insets(0, 0, 0, 0);
      // Five rows of spacer, Send, spacer, Receive and spacer keep the buttons centred between the
      // viewers.
      HPanel buttonPanel = new HPanel(new GridLayout(5, 1, 5, 5));


      buttonPanel.add(new HLabel());

        // Don't include the buttons if feature is not there (120 = upload)
      if( PkgCapability.hasSupport(120) ) {
         buttonPanel.add( sideviewUploadButton );
      }
      buttonPanel.add( new HLabel() );

      // Don't include the buttons if feature is not there (121 = download)
      if( PkgCapability.hasSupport(121) ) {
        buttonPanel.add( sideviewDownloadButton );
      }
 
      buttonPanel.add(new HLabel());

      buildConstraints(c, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE);
      panel.add(buttonPanel, c);

      c.insets = insets;
      buildConstraints(c, 2, 0, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH);
      panel.add(remoteViewer, c);

      validate();
   }

  /** addNotify
   */
   public void addNotify() {
      // Re-applies the busy cursor once the component has a parent frame.
      super.addNotify();
      screenBusy();
   }

   private void setScreenBusy(boolean sb)
   throws PropertyVetoException {
      setBooleanProperty(SCREEN_BUSY, sb);
      screenBusy();
    }

   /** A transfer can be running while the FTPScreen is active.  This
   * property indicates that a transfer is running, and that certain
   * functions based on the FTPScreen should be restricted.
   * @return boolean true if a transfer is active.
   */
    public boolean isScreenBusy(){
        return getBooleanProperty(SCREEN_BUSY);
    }

    /**  View controls the sideways or stacked view of the FTPScreen.  A 
    * view string of <CODE>SIDEBYSIDE</CODE> corresponds to a side by 
    * side view of the FTPScreen.  A string of <CODE>STACKED</CODE> 
    * corresponds to a stacked (top and bottom) view of the screen.<P>
    * Property name: <CODE>FTPScreen.VIEW</CODE><P>
    *
    */
    public void setView(String str) throws PropertyVetoException
    {
        // null selects the stacked view and stores STACKED. Any value other than SIDEBYSIDE gives
        // the stacked view but is stored as given.
        if (str != null){
            if (str.equals(SIDEBYSIDE))
                this.sideBySideView();
            else
                this.stackedView();
            setProperty(VIEW, str);
        } else {
            this.stackedView();
            setProperty(VIEW, STACKED);
        }
    }

    public String getView(){
        return getProperty(VIEW);
    }

   /** Returns a Properties reference of the available Component properties.
   */
   public Properties getProperties(){
       return super.getProperties();
   }
    protected Properties initDefaults() {
        return defaults();
    }

   /** Returns a Properties reference containing the default values for the
   * valid properties.
   */
   public static Properties defaults() {
      return FTPScreenDefaults.defaults();
   }

   public String getTraceName() {
       return TRACE_NAME;
   }

    /** Handle event from the Terminal.
    * propertyChange
    * @param PropertyChangeEvent
    */
   public void propertyChange(PropertyChangeEvent pce) {
      if (pce.getSource() instanceof FTPTerminal) {
         final String propertyName = pce.getPropertyName();
         if(propertyName.equalsIgnoreCase("sessionBusy")){
             // sessionBusy arrives as a String. Boolean.valueOf treats "true" in any case as true
             // and anything else, null included, as false. A vetoed change leaves the cursor as it
             // was.
             Boolean bTest = Boolean.valueOf((String)pce.getNewValue());
             try{
                setScreenBusy(bTest.booleanValue());
             }catch(PropertyVetoException pe){}
         }
      }
   }

   /** Handle an FTPStatus event.
    * READY - the session is ready for processing
    * NOT READY - the session has had an error and needs to reconnect
    * PROE_NOT_BUSY - re-enables the transfer dialogs
    * Other events are ignored.
    * @param ev The event to be processed.
    */
   public void FTPStatus(FTPStatusEvent ev) {
      String id = ev.getID();
      if (id != null) {

         if (id.compareTo("READY") == 0) {
            // The remote label is the host from arg 1, with ":port" appended unless arg 2 is "21":
            // host "h" and port "2121" give "h:2121". Without an environment the label is the
            // literal "NULL".
            String portPartIfNon21=null;
            if(env != null){
                portPartIfNon21=ev.getArg(1);
                if(!ev.getArg(2).equals("21")){
                  portPartIfNon21=portPartIfNon21+":"+ev.getArg(2);
                }

            }else{
                portPartIfNon21=new String("NULL");
            }
            remoteViewer.setLabel(portPartIfNon21);
            remoteViewer.setEnabled(true);
            localViewer.setEnabled(true);
            // After connecting, the local viewer starts out as the active one.
            localViewer.setActive(true);
            remoteViewer.setActive(false);
            enableMenuItems();

            this.validate();

         }

         else if (id.compareTo("NOT READY") == 0) {
            // Both listings are cleared and both viewers disabled until the next READY.
            remoteViewer.setLabel(env.getMessage("ftp", "FTPSCN_NotConnected"));
            remoteViewer.clear();
            localViewer.clear();
            remoteViewer.setActive(false);
            localViewer.setActive(false);
            remoteViewer.setEnabled(false);
            localViewer.setEnabled(false);
            enableMenuItems();
            this.validate();
         }

         else if (id.compareTo("PROE_NOT_BUSY") == 0) {
            // enabler is non-null only from the start to the end of uploadAs, downloadAs, upload
            // or download with remote browsing, so at other times this status does nothing.
            // Running it enables dialogs that were opened disabled.
            if (enabler != null) {
               if (!enabler.isAlive()) {
                  Thread t = new Thread(enabler);
                  t.start();
               }
            }
         }
      }
   }
   /** Handle an FTPFileList event.
   * Process FTPFileListEvent.
    * This will reset the target viewer with the specified list.
    * @param ev The event to be processed.
   */
   public void FTPFileList(FTPFileListEvent ev) {
      final boolean bIsLocal = ev.isLocal();
      if (bIsLocal) {
         final String localDir = ev.getLocalDir();
         setLocalDirectory(localDir);

         //set file info for future use by viewers
         if (ev.getLocalFileInfo() != null)
            setLocalFileInfo(ev.getLocalFileInfo()); // directory listing returned
      }
      else {
         final String remoteDir = ev.getRemoteDir();
         setRemoteDirectory(remoteDir);

         if (ev.getRemoteFileInfo() != null) {
            //set file info for future use by viewers
            setRemoteFileInfo(ev.getRemoteFileInfo()); // directory listing returned
            // The raw lines are kept for the host directory dialog and are replaced only by a
            // remote listing that has file info.
            remoteRawList = ev.getRemoteFileList();  //save for directory dialog
            addDirectoryDialogText();  //if the dialog is up
         }
      }

      // Most things can be changed by the list ==> recomputeStatus
      enableMenuItems();
   }

   /** Process ActionEvent from a button.
   * @param ActionEvent ev
   */
   public void actionPerformed(ActionEvent ev) {
      if( miUpload == ev.getSource() ) {
         upload();
      }
      else if( miUploadAs == ev.getSource() ) {
         uploadAs();
      }
      else if( miDownload == ev.getSource() ) {
         download();
      }
      else if( miDownloadAs == ev.getSource() ) {
         downloadAs();
      }
      else if(miAddToTransferList == ev.getSource() || miAddToTransferList2 == ev.getSource()) {
          // Both add-to-transfer-list items are forwarded as a FunctionEvent carrying the item's
          // action command.
          fireFunctionEvent( new ActionEvent( ev.getSource(), 0,
                            ev.getActionCommand(), 153) );
      }
      else if( miRenameLocal == ev.getSource() ) {
         rename(false);
      }
      else if( miMkdirLocal == ev.getSource() ) {
         mkdir(false);
      }
      else if( miChdirLocal == ev.getSource() ) {
         chdir(true,false);   // true, false = prompt, local
      }
      else if( miDeleteLocal == ev.getSource() ) {
         delete(false);
      }
      else if( miRenameRemote == ev.getSource() ) {
         rename(true);
      }
      else if( miMkdirRemote == ev.getSource() ) {
         mkdir(true);
      }
      else if( miChdirRemote == ev.getSource() ) {
         chdir(true, true);   // true, true = prompt, yes remote
      }
      else if( miDeleteRemote == ev.getSource() ) {
         delete(true);
      }
      else if(localViewer == ev.getSource() ||
               remoteViewer == ev.getSource())
              viewerActionPerformed(ev);
      else if(uploadButton == ev.getSource())
      {
         upload();
      }
      else if(downloadButton == ev.getSource())
      {
         download();
      }
      else
      {
         System.out.println("Unrecognized ActionEvent in FTPScreen: " + ev);
      }
   }


   private void viewerActionPerformed(ActionEvent ev)
   {
       boolean isTheEventFromTheRemoteViewer = (ev.getSource() == remoteViewer);

       String actionCommand = ev.getActionCommand();
       if(actionCommand.compareTo("MOUSEPRESSED") == 0)
       { //mouse was pressed in the viewer
            // True when the press came from the viewer that is not active, so focus moves to it.
            if((!remoteViewer.isActive()) == isTheEventFromTheRemoteViewer)
            { //change focus in viewers
                // The other viewer's selection is cleared, except that with remote browsing off a
                // press on the remote viewer keeps the local selection, which an upload in that
                // mode pairs with the typed remote name.
                if(isTheEventFromTheRemoteViewer && remoteFileListEnabled)
                    localViewer.deselectAll();
                else
                    remoteViewer.deselectAll();
                localViewer.setActive(!isTheEventFromTheRemoteViewer); //change viewer focus
                remoteViewer.setActive(isTheEventFromTheRemoteViewer);
                enableMenuItems();
            }
       }
       else if(actionCommand.compareTo("MOUSERELEASED") == 0
                || actionCommand.compareTo("SPACEPRESSED") == 0)
       { //the selection in the viewer may have changed,
         //so restate to the application the allowable capabilities
            enableMenuItems();
       }
       else if(actionCommand.compareTo("CD_UP") == 0)
       { //chdir up (..)
           chdirUp(isTheEventFromTheRemoteViewer);
       }
       else if(actionCommand.compareTo("DIR_SELECTED") == 0
                || actionCommand.compareTo("DIR_ENTERED") == 0)
       { //go into directory by either a select (click) or a keyboard enter
           chdir(false, isTheEventFromTheRemoteViewer);
       }
       else if(actionCommand.compareTo("FILE_SELECTED") == 0)
       { // nothing to do on a file selection
       }
       else if(actionCommand.compareTo("MAKE_DIRECTORY") == 0)
       { //mkdir
           mkdir(isTheEventFromTheRemoteViewer);
       }
       else if(actionCommand.compareTo("DELETEPRESSED") == 0)
       { // the delete key was pressed, delete from the active viewer (126 = delete)
           if(PkgCapability.hasSupport(126)){
               if(remoteViewer.isActive())
                   delete(true);//delete host stuff;
               if(localViewer.isActive())
                   delete(false); //delete local workstation stuff
           }
       }
       else
       {
          System.out.println("Unrecognized viewer ActionEvent in FTPScreen: " + ev);
       }
   }


  /** Enables the menu items and buttons for the current selection
   * and recomputes the screen status.
   */
   private synchronized void enableMenuItems() {

      // Called after every selection, focus, listing, view or connection change. It sets every
      // menu item and both transfer buttons from the selection counts and then fires an
      // FTPScreenEvent, so all menu items must exist before the first call.
      boolean remoteSelected = (remoteViewer.numSelected() > 0);
      boolean localSelected = (localViewer.numSelected() > 0);

      miAddToTransferList.setEnabled(transferBarVisible);
      miAddToTransferList2.setEnabled(transferBarVisible);

      miDownload.setEnabled( remoteSelected);
      miDownloadAs.setEnabled( remoteSelected);
      miDeleteRemote.setEnabled(remoteSelected);
      miRenameRemote.setEnabled(remoteSelected);

      // With remote browsing on, the buttons follow the selections; with it off they follow the
      // typed remote file name (see updateDownloadButton and updateUploadButton).
      if ( remoteFileListEnabled ) {
          if (downloadButton != null)
              downloadButton.setEnabled(remoteSelected && remoteViewer.isEnabled());
      }
      else
        updateDownloadButton();

      // Upload items also need the remote viewer enabled, that is, a connection; download items
      // need only a remote selection.
      miUpload.setEnabled(localSelected && remoteViewer.isEnabled());
      miUploadAs.setEnabled(localSelected && remoteViewer.isEnabled());
      miDeleteLocal.setEnabled(localSelected);
      miRenameLocal.setEnabled(localSelected);

      if ( remoteFileListEnabled ) {
           if (uploadButton != null) {
                uploadButton.setEnabled(
                        (remoteFileListEnabled || remoteViewer.isFileNameSpecified()) &&  //do we have a file name in the remote viewer?
                        localSelected && remoteViewer.isEnabled() );
           }
      }
      else
        updateUploadButton();


      // While the remote viewer is disabled the status stays empty, so checkStatus answers false
      // for everything. Delete and rename are granted to whichever viewer is active and has a
      // selection. Makedir and changedir need a selection in either viewer.
      screenStatus="";
      if (remoteViewer.isEnabled()){
          screenStatus = screenStatus+CAN_QUOTE;
          if (remoteViewer.isActive()){
            screenStatus += REMOTE_ACTIVE;
            if (remoteSelected)
                screenStatus += (CAN_DOWNLOAD + CAN_DOWNLOAD_AS + CAN_DELETE + CAN_RENAME);
          }
          else if(localViewer.isActive()){
                screenStatus += LOCAL_ACTIVE;
                if (localSelected)
                   screenStatus += (CAN_UPLOAD + CAN_UPLOAD_AS + CAN_DELETE + CAN_RENAME);
          }
               
          if (remoteSelected || localSelected)
                screenStatus += (CAN_MAKEDIR + CAN_CHANGEDIR);
      }
      fireScreenEvent();
   }

  /** Check the requested status;
   * @param Object sType
   * @return boolean
   */
   public boolean checkStatus (Object sType){
       // A property name is tested by substring search in screenStatus. A null or non-String
       // argument gives false, because the ClassCastException from the cast is swallowed.
       // ".CAN_UPLOAD" is a prefix of ".CAN_UPLOAD_AS", and the same holds for the download pair,
       // so each pair must stay added together or the shorter name would match on the longer one
       // alone.
       String sCheck = null;
       boolean bCheck = false;
       try{
          sCheck = (String)sType;
       }catch(Exception e){}
       if (sCheck != null && screenStatus != null){
            bCheck = screenStatus.indexOf(sCheck)>=0;
       }
       return bCheck;
   }

   /**
    * Get the active DirectoryViewer
    *
    * @return the local viewer if it is active, otherwise the remote viewer
    */
   private DirectoryViewer getActiveViewer(){
		// Falls back to the remote viewer whenever the local one is not active, including after
		// NOT READY when neither is active; mkdir(), chdir(), rename(), delete() and refresh()
		// rely on this.
		return  localViewer.isActive() ? localViewer : remoteViewer;

        }

  /** Set confirm delete.
   * @param b If true then confirm delete requests; defaults to true.
   */
   public void setConfirmation(boolean b){
       confirmBeforeDelete = b;
      try{
         setConfirmDelete(b);
      }
      catch(PropertyVetoException e){
      }
   }

   public boolean getConfirmation(){
      return isConfirmDelete();
   }


  /** Sets the Confirm Delete prompting property.
   * This property controls if a confirmation dialog box is to be displayed if
   * the user requests a delete.  If the property is true then a prompt will be
   * displayed, otherwise the selected item will be deleted with no prompt.
   * @param boolean If true will prompt for deletes, default is true.
   * @exception PropertyVetoException is a veto of this property set is thrown.
   */
   public void setConfirmDelete(boolean bConfirm)
      throws PropertyVetoException {
      setBooleanProperty(CONFIRM_DELETE, bConfirm);
   }

   /** Gets the Confirm Delete prompting property.
   * @return boolean, true if the user will be prompted on deletes.
   */
   public boolean isConfirmDelete()
   {
      return getBooleanProperty(CONFIRM_DELETE);
   }

   /** Set OPR property.
    * This is the action to perform when a transferred file already exists.
    * Property type: Mutable, Bound, Transient.
    * @param String The file exists action.
    */
   public void setOPR(String opr)
      throws PropertyVetoException {
      setProperty(OPR, opr);
   }

  /** Get OPR property.
   * @return String, the file exists action
   */
   public String getOPR()
   {
      return getProperty(OPR);
   }


  /**
   * Set the listed directory for the local viewer.
   * @param String the directory.
   */
   public void setLocalDirectory(String dir )
   {
      if(localViewer != null)
         localViewer.setDirectory(dir);
   }

  /**
   * Set the listed directory for the remote viewer.
   * @param String the directory.
   */
   public void setRemoteDirectory(String dir)
   {
      if(remoteViewer != null)
         remoteViewer.setDirectory(dir);
   }

  /**
   * Set the FileInfo Vector for the local directory.
   * @param Vector the listed file and directoryInfo..
   */
   public void setLocalFileInfo(Vector files) {
    if(localViewer != null)
        localViewer.setViewerEntries(files);
   }

  /**
   * Set the FileInfo Vector for the remote directory.
   * @param Vector the listed file and directoryInfo..
   */
  public void setRemoteFileInfo(Vector files) {
    // fixing the bidi strings, hardcoded 'AR' and 'HE'.
    Properties properties = super.getProperties();
    String langTable = properties.getProperty("UTF8Language");
    boolean xferType = super.getBooleanProperty("xferType");
    // Only the AR and HE language tables are rewritten, and only when xferType is false; other
    // lists reach the viewer untouched. The UTF8Language property must be present, or getProperty
    // returns null and equals throws.
    if ( !xferType && (langTable.equals("AR") || langTable.equals("HE")) ) {
        FileInfo aFile;
        String aFileName;
        char[] aFileNameArray;
        char[] temp;
        int i = 0;
        int lingth = files.size();
        while ( i < lingth ) {
            aFile = ((FileInfo)files.elementAt(i));
            aFileName = aFile.getName();
            temp = new char[aFileName.length()];
            // toCharArray returns a new array, so aFileName keeps the name exactly as the host
            // listed it while the array is reordered, shaped and marked for display.
            aFileNameArray = aFileName.toCharArray();
            // Reordering happens only when the BIDIreorder property is true; shaping below is done
            // for AR regardless.
            if (super.getBooleanProperty("BIDIreorder"))
                bidiOrder.order(inAttr, outAttr, aFileNameArray);
            // Arabic names are shaped and passed to addLRMs with removeTrailingLRM true; Hebrew
            // names are passed with false, so the two languages keep different marks.
            if (langTable.equals("AR")) {
                bidiShape.shape(inAttr, outAttr, aFileNameArray);
                aFile.setName((new String(addLRMs(aFileNameArray, 0, aFileNameArray.length, true))));
            } else
                aFile.setName((new String(addLRMs(aFileNameArray, 0, aFileNameArray.length, false))));
            // From here getName holds the display form and getNameV the host form. Rename, delete,
            // list transfers and uploadAFile send getNameV, so the host receives the name it
            // listed.
            aFile.setNameV(aFileName);
            files.setElementAt(aFile,i);
            i++;
        }
    }
    if(remoteViewer != null)
        remoteViewer.setViewerEntries(files);
  }  //end of setRemoteFileInfo

  /**
   * Sets the FTPCommand handler.  The listener is FTPListener.
   * The FTPListener method command(FTPCommandEvent ev) is what handles
   * the command processing.
   @param FTPCommandListener The listener
   */
   public void addFTPCommandListener(FTPCommandListener listener){
      CommandListeners.addElement(listener);
   }

   /**
 * Remove FTP Listener
 */
   public void removeFTPCommandListener(FTPCommandListener listener){
      CommandListeners.removeElement(listener);
   }

  /**
   * Fire FTPCommandEvent to all listeners.
   * @param FTPCommandEvent The event to be sent to the receiver.
   */
   private void fireCommand(FTPCommandEvent ev) {
      if(CommandListeners != null) {
         Vector v;
         synchronized (this) {
            // Listeners are copied under the lock so that a listener may add or remove listeners
            // during dispatch; they are called newest first.
            v = (Vector)CommandListeners.clone();
         }
         for (int i = v.size() - 1; i >= 0; i--) {
            FTPCommandListener listener = (FTPCommandListener)v.elementAt(i);
            listener.command(ev);
         }
      }
   }

  /**
   * Add Screen Status listener.
   * @param FTPScreenListener The listener.
   */
   public void addFTPScreenListener(FTPScreenListener fsl){
       ftpScreenListeners.addElement(fsl);
   }

   public void removeFTPScreenListener(FTPScreenListener fsl){
       ftpScreenListeners.removeElement(fsl);
   }

  /**
   * Add FTPStatus listener.
   * @param FTPStatusListener The listener
   */
   public void addFTPStatusListener(FTPStatusListener listener){
       ftpStatusListeners.addElement(listener);
   }

  /**
   * Remove FTPStatus listener.
   * @param FTPStatusListener The listener
   */
   public void removeFTPStatusListener(FTPStatusListener listener){
       ftpStatusListeners.removeElement(listener);
   }

  /**
   * Add Function listener.
   * @param FunctionListener The listener
   */
   public void addFunctionListener(FunctionListener listener){
       functionListeners.addElement(listener);
   }

  /**
   * Remove FunctionListener.
   * @param FunctionListener The listener
   */
   public void removeFunctionListener(FunctionListener listener){
       functionListeners.removeElement(listener);
   }

  /**
   * Fire FunctionEvent to all listeners.
   * @param ActionEvent The event whose command is sent to the receiver.
   */
   private void fireFunctionEvent(ActionEvent ev) {
      if(functionListeners != null) {
          Vector v;
          synchronized(this){
              v = (Vector)functionListeners.clone();
          }
          for(int i=v.size()-1; i>=0;i--){
            FunctionListener listener = (FunctionListener)(v.elementAt(i));
            listener.HODFunction(new FunctionEvent(this, FunctionEvent.MENU_ACTION, ev.getActionCommand(),
                                                        ev.getModifiers(), false));
          }
      }
   }

    /**
     * Fire FTPStatusEvent to all listeners
     * @param ev The event to be sent to the receiver
     */
   private void fireFTPStatusEvent(FTPStatusEvent ev){
     if(ftpStatusListeners != null) {
           Vector v=null;
           synchronized(this) {
                v=(Vector)ftpStatusListeners.clone();
           }
           // Each status event is re-sourced to this screen before dispatch.
           ev.setSource(this);
           for (int i = v.size() - 1;i>=0;i--) {
               FTPStatusListener listener = (FTPStatusListener)v.elementAt(i);
               listener.FTPStatus(ev);
            }
      }
   }

  /**
   * Fires a ScreenStatusEvent to anybody being listened to.
   */
   private void fireScreenEvent(){
       if(ftpScreenListeners != null) {
            Vector v=null;
            synchronized(this){
                v=(Vector)ftpScreenListeners.clone();
            }
            for(int i=v.size()-1;i>=0;i--){
                ((FTPScreenListener)v.elementAt(i)).ftpScreenEvent(new FTPScreenEvent(this));
            }
       }
   }

  /**
   * Make the popup menus with the intended Actions.
   */
   public void makePopupMenus()
   {
       pmLocal =  new HPopupMenu();
       pmRemote = new HPopupMenu();

       // All items are created even when unsupported, because enableMenuItems sets every one of
       // them; only supported items are added to a popup and listened to. Each popup gets its own
       // add-to-transfer-list item.
       miAddToTransferList = new HMenuItem(env.nls("MI_ADD_TO_TRANSFER_LIST"));
       miAddToTransferList2 = new HMenuItem(env.nls("MI_ADD_TO_TRANSFER_LIST"));

        miUpload =       new HMenuItem(env.getMessage("ftp","FTPSCN_Upload") );
        miUploadAs =     new HMenuItem(env.getMessage("ftp","FTPSCN_Upload_As") );
        miDeleteLocal =  new HMenuItem(env.getMessage("ftp","FTPSCN_Delete"));
        miRenameLocal =  new HMenuItem(env.getMessage("ftp","FTPSCN_Rename"));
        miMkdirLocal =   new HMenuItem(env.getMessage("ftp","FTPSCN_Mkdir"));

        miDownload =     new HMenuItem(env.getMessage("ftp","FTPSCN_Download"));
        miDownloadAs =   new HMenuItem(env.getMessage("ftp","FTPSCN_Download_As"));
        miDeleteRemote = new HMenuItem(env.getMessage("ftp","FTPSCN_Delete"));
        miRenameRemote = new HMenuItem(env.getMessage("ftp","FTPSCN_Rename"));
        miMkdirRemote =  new HMenuItem(env.getMessage("ftp","FTPSCN_Mkdir"));

        // Only add the items whose function is supported by the package.
        if( PkgCapability.hasSupport(120)) {   // upload
          pmLocal.add( miUpload );
          pmLocal.add( miUploadAs );
          miUpload.addActionListener(this);
          miUploadAs.addActionListener(this);
        }
        if( PkgCapability.hasSupport(126)) {   // delete
          pmLocal.add( miDeleteLocal );
          miDeleteLocal.addActionListener(this);
        }
        if( PkgCapability.hasSupport(127)) {   // rename
          pmLocal.add( miRenameLocal );
          miRenameLocal.addActionListener(this);
        }
        if( PkgCapability.hasSupport(128)) {   // mkdir
          pmLocal.add( miMkdirLocal );
          miMkdirLocal.addActionListener(this);
        }
        if( PkgCapability.hasSupport(142) ) {  // transfer list
            pmLocal.add( miAddToTransferList );
            miAddToTransferList.addActionListener(this);
        }

        if( PkgCapability.hasSupport(121)) {   // download
          pmRemote.add( miDownload );
          pmRemote.add( miDownloadAs );
          miDownload.addActionListener(this);
          miDownloadAs.addActionListener(this);
        }        
        if( PkgCapability.hasSupport(126)) {
          pmRemote.add( miDeleteRemote );
          miDeleteRemote.addActionListener(this);
        }
        if( PkgCapability.hasSupport(127)) {
          pmRemote.add( miRenameRemote );
          miRenameRemote.addActionListener(this);
        }
        if( PkgCapability.hasSupport(128)) {
          pmRemote.add( miMkdirRemote );
          miMkdirRemote.addActionListener(this);
        }
        if( PkgCapability.hasSupport(142) ) {
            pmRemote.add( miAddToTransferList2 );
            miAddToTransferList2.addActionListener(this);
        }

        localViewer.setPopupMenu( pmLocal );
        remoteViewer.setPopupMenu( pmRemote );
   }

   private void screenBusy() {
      boolean isBusy = isScreenBusy();
      // Without a parent frame nothing changes, the viewers included; addNotify calls this again
      // once a frame exists.
      Frame parentFrame = getFrameToUse();
      if ( parentFrame != null ) {
          if(isBusy)
              AWTUtil.setWaitCursor(parentFrame);
          else
              AWTUtil.setReadyCursor(parentFrame);

          localViewer.setBusyCursor(isBusy);
          remoteViewer.setBusyCursor(isBusy);
      }
   }

/************************************************************************
*              File Transfer Routines
*/

  /**
  * Upload a file.
  */
   public void upload() {
      // With remote browsing on, all selected local entries go through transferViewerEntries
      // against the remote listing. With it off, only the first selected entry is sent, under the
      // name typed in the remote viewer.
      Vector filesSelected = localViewer.getSelectedViewerEntries();
      if ( remoteFileListEnabled ) {
          Vector hostFileEntries = remoteViewer.getViewerEntries();
          transferViewerEntries( FTPScreen.UPLOAD, filesSelected, hostFileEntries );
          deselectAll(false);//deselect the local viewer
          // Clearing these after the transfer makes later PROE_NOT_BUSY statuses do nothing.
          renameDialog = null;
          overwriteDialog = null;
          enabler = null;
      }
      else  // single file to the name given in the remote viewer
          uploadAFile(filesSelected);
   }

    /**
     * Upload a file using the Save As Button
     */
     public void uploadAs()   {
        // Save-as upload. Each selected local file gets its own name prompt and is sent alone as
        // [local name, new name]. fileExistsAction is used as last set; unlike upload() it is not
        // reloaded from OPR here. Commands always carry the remote flag true.
        int direction = FTPScreen.UPLOAD;

        String listType;
        String appendListType;
        String appendSaveAsListType;
        String singleType;
        boolean userCancelled = false;
        boolean reUp = false;
        boolean append;

        if (direction == DOWNLOAD) {
            listType = "getFile&list";
            appendListType = "getFileAppend&list";
            appendSaveAsListType = "getFileAppend&saveas";
            singleType = "lGetFile";
        }
        else {
            listType = "putFile&list";
            appendListType = "putFileAppend&list";
            appendSaveAsListType = "putFileAppend&saveas";
            singleType = "rPutFile";
        }

        enabler = new DialogEnabler();
        int count = 0;
        Vector filesSelected = localViewer.getSelectedViewerEntries();
        Vector hostFileEntries = remoteViewer.getViewerEntries();
        Point center = remoteViewer.getCenterPoint();


        for (int i = 0; i < filesSelected.size(); i++) {
            append = false;

            String nextFile = ((ViewerEntryInterface)(filesSelected.elementAt(i))).getName();

            HODGetNameDialog nameDialog = null;
            Frame parentFrame = getFrameToUse();

            overwriteDialog = new FTPOverwriteDialog(env, parentFrame);
            renameDialog = new HODGetNameDialog(env, parentFrame, "ftp", "FTPSCN_SaveAsTitle", "FTPSCN_Rename_HELP", true);
            // 5 is HID_FTP_RENAME_AS.
            renameDialog.setHelpContext(5);
            renameDialog.pack();
            center(renameDialog, direction == UPLOAD);
            renameDialog.setConfirmName(nextFile);

            // After the first command, later name prompts open disabled until a PROE_NOT_BUSY
            // status lets DialogEnabler enable them.
            if (count != 0)
                enableContainer(renameDialog, false);

            renameDialog.show();
            boolean skip = false;
                if (renameDialog.isOK()){
                    String newFilename = renameDialog.getConfirmName();
                    // append is true from here on for this file, so the Append choice in the
                    // prompt below always sends appendSaveAsListType.
                    append = true;

                    // Without a collision, or under OVERWRITE or APPEND, the file is sent at once.
                    // APPEND uses the append command even when nothing collides.
                    if (!isCollision(newFilename, hostFileEntries, direction)
                         || fileExistsAction.equals(FEA_OVERWRITE)
                                         || fileExistsAction.equals(FEA_APPEND)){

				// change to singular transfer of file
                        if (fileExistsAction.equals(FEA_APPEND))
                            append=true;
                        else
                            append=false;

                        Vector single2 = new Vector(2);
                        single2.addElement(nextFile);
                        single2.addElement(newFilename);
                        count++;
                        if(append) {
                            fireCommand(new FTPCommandEvent(this, appendListType,
                                                                      single2, true));
                            if (isCollision(newFilename, hostFileEntries, direction))
                                fireFTPStatusEvent(new FTPStatusEvent(this, "MSG_FILE_APPENDED", "MSG_FILE_APPENDED", new String[] {nextFile}, 0));
                        }
                        else {
                            fireCommand(new FTPCommandEvent(this, singleType,
                                    single2, true));
                            if (fileExistsAction.equals(FEA_OVERWRITE) && isCollision(newFilename, hostFileEntries, direction)) {
                                String[] file = new String[1];
                                file[0] = nextFile;
                                fireFTPStatusEvent(new FTPStatusEvent(this, "MSG_FILE_OVERWRITTEN", "MSG_FILE_OVERWRITTEN", file, 0));
                            }
                        }
                    }
                    else if (fileExistsAction.equals(FEA_PROMPT)) {
                        // The loop repeats only while a newly typed name collides again.
                        do {                 // Loop if the new name exists
                                                    // on the remote host.
                            reUp = false;
                            overwriteDialog = new FTPOverwriteDialog(env, parentFrame);
                            overwriteDialog.pack();
                            center(overwriteDialog, direction == UPLOAD);
                            overwriteDialog.setConfirmName(newFilename);
                            overwriteDialog.show();

                            if (overwriteDialog.isClobber()) {
                                Vector single2 = new Vector(2);
                                single2.addElement(nextFile);
                                single2.addElement(newFilename);
                                count++;
                                fireCommand(new FTPCommandEvent(this, singleType, single2, true));
                            }
                            else if (overwriteDialog.isAppend()) {
                                Vector single2 = new Vector(2);
                                single2.addElement(nextFile);
                                single2.addElement(newFilename);
                                count++;
                                if(append)
                                    fireCommand(new FTPCommandEvent(this, appendSaveAsListType,
                                                                      single2, true));
                                else
                                    fireCommand(new FTPCommandEvent(this, appendListType,
                                                                      single2, true));
                            }
                            else if (overwriteDialog.isOK()) { // New Name
                                newFilename = overwriteDialog.getConfirmName();
                                if (!isCollision(newFilename, hostFileEntries, direction)) {
                                    Vector single2 = new Vector(2);
                                    single2.addElement(nextFile);
                                    single2.addElement(newFilename);
                                    count++;
                                    fireCommand(new FTPCommandEvent(this, singleType, single2, true));
                                }
                                else {        // Exists, prompt again.
                                    reUp = true;
                                }
                            }
                            else if (overwriteDialog.isCanceled()) {
                                skip = true;
                                userCancelled = true;
                            }
                            else {              // Go to the next file.
                                skip = true;
                            }
                        } while ( reUp && !userCancelled ); // do (newName exists
                    }
                    else {                  // Skip this file.
                        // Notify transfer confirmation window.
                        String[] file = new String[1];
                        file[0] = nextFile;
                        skip = true;
                        fireFTPStatusEvent(new FTPStatusEvent(this, "MSG_FILE_SKIPPED", "MSG_FILE_SKIPPED", file, 0));
                    }
                }
                else {
                    skip = true;
                }
        }       // FOR

        // Only the local viewer is deselected. Clearing the dialog fields and enabler ends the
        // time in which PROE_NOT_BUSY has an effect.
        deselectAll( false );

        renameDialog = null;
        overwriteDialog = null;
        enabler = null;
   }

    // Re-enables the transfer dialogs after a short delay.
    public class DialogEnabler extends Thread {
        /**
         * Waits 250 ms and then enables every component of the rename and overwrite dialogs the
         * fields hold at that moment. An interrupted sleep still enables them.
         */
        public void run() {
            try {
                sleep(250);
            }
            catch (Exception e) {}

            if(renameDialog != null)
                enableContainer(renameDialog, true);
            if(overwriteDialog != null)
                enableContainer(overwriteDialog, true);
        }
    }

   /**
   * Download a file.
   */
   public void download() {
      // With remote browsing off, the single file named in the remote viewer is fetched instead of
      // a selection.
      if ( remoteFileListEnabled ) {
          Vector filesSelected = remoteViewer.getSelectedViewerEntries();
          Vector localFileEntries = localViewer.getViewerEntries();
          transferViewerEntries( FTPScreen.DOWNLOAD, filesSelected, localFileEntries );
          deselectAll(true);//deselect the remote viewer
          renameDialog = null;
          overwriteDialog = null;
          enabler = null;
      }
      else  // single file from the name given in the remote viewer
          downloadAFile();
   }

   /**
   * Download a file using the Save As button
   */
   public void downloadAs() {
        // Save-as download. It works like uploadAs, with the local viewer's listing as the
        // collision target and the lGetFile and getFileAppend commands.
        int direction = FTPScreen.DOWNLOAD;

        String listType;
        String appendListType;
        String appendSaveAsListType;
        String singleType;
        boolean userCancelled = false;
        boolean reUp=false,skip=false;
        boolean append;

        if (direction == DOWNLOAD) {
            listType = "getFile&list";
            appendListType = "getFileAppend&list";
            appendSaveAsListType = "getFileAppend&saveas";
            singleType = "lGetFile";
        }
        else {
            listType = "putFile&list";
            appendListType = "putFileAppend&list";
            appendSaveAsListType = "putFileAppend&saveas";
            singleType = "rPutFile";
        }

        enabler = new DialogEnabler();
        int count = 0;
        Vector filesSelected = remoteViewer.getSelectedViewerEntries();
        Vector localFileEntries = localViewer.getViewerEntries();
        Point center;

        if (remote)
            center = remoteViewer.getCenterPoint();
        else
            center = localViewer.getCenterPoint();

        for (int i = 0; i < filesSelected.size(); i++) {
            append = false;
            String nextFile = ((ViewerEntryInterface)(filesSelected.elementAt(i))).getName();

            HODGetNameDialog nameDialog = null;
            Frame parentFrame = getFrameToUse();

            renameDialog = new HODGetNameDialog(env, parentFrame, "ftp", "FTPSCN_SaveAsTitle", "FTPSCN_Rename_HELP", true);
            renameDialog.setHelpContext(5);

            renameDialog.pack();
            center(renameDialog, direction == UPLOAD);
            renameDialog.setConfirmName(nextFile);

            // Prompts open disabled after the first command unless the previous file was skipped.
            if ((count != 0) && !skip)
                enableContainer(renameDialog, false);


            renameDialog.show();
            overwriteDialog = new FTPOverwriteDialog(env, parentFrame);

            skip = false;
                if (renameDialog.isOK()) {
                    String newFilename = renameDialog.getConfirmName();

                    append = true;

                    if (!isCollision(newFilename, localFileEntries, direction)
                         || fileExistsAction.equals(FEA_OVERWRITE)
                         || fileExistsAction.equals(FEA_APPEND)) {

                            Vector single2 = new Vector(2);
                            single2.addElement(nextFile);
                            single2.addElement(newFilename);
                            count++;
                            if (fileExistsAction.equals(FEA_APPEND)) {
                                fireCommand(new FTPCommandEvent(this, appendListType,
                                                                      single2, true));
                                if (isCollision(newFilename, localFileEntries, direction))
                                    fireFTPStatusEvent(new FTPStatusEvent(this, "MSG_FILE_APPENDED", "MSG_FILE_APPENDED", new String[] {nextFile}, 0));
                            }
                            else {
                                fireCommand(new FTPCommandEvent(this, singleType,
                                                                      single2, true));
                                if (fileExistsAction.equals(FEA_OVERWRITE) && isCollision(newFilename, localFileEntries, direction)) {
                                    String[] file = new String[1];
                                    file[0] = nextFile;
                                    fireFTPStatusEvent(new FTPStatusEvent(this, "MSG_FILE_OVERWRITTEN", "MSG_FILE_OVERWRITTEN", file, 0));
                                }
                            }
                    }
                    else if (fileExistsAction.equals(FEA_PROMPT)) {

                        do {                 // Loop if the new name exists
                                                    // on the local workstation.
                            reUp = false;
                            overwriteDialog = new FTPOverwriteDialog(env, parentFrame);
                            overwriteDialog.pack();
                            center(overwriteDialog, direction == UPLOAD);
                            overwriteDialog.setConfirmName(newFilename);
                            overwriteDialog.show();

                            if (overwriteDialog.isClobber()) {
                                    Vector single2 = new Vector(2);
                                    single2.addElement(nextFile);
                                    single2.addElement(newFilename);
                                    count++;
                                    fireCommand(new FTPCommandEvent(this, singleType, single2, true));
                            }
                            else if (overwriteDialog.isAppend()) {
                                Vector single2 = new Vector(2);
                                single2.addElement(nextFile);
                                single2.addElement(newFilename);
                                count++;

                                if(append)
                                    fireCommand(new FTPCommandEvent(this, appendSaveAsListType,
                                                                      single2, true));
                                else
                                    fireCommand(new FTPCommandEvent(this, appendListType,
                                                                      single2, true));
                            }
                            else if (overwriteDialog.isOK()) { // New Name
                                newFilename = overwriteDialog.getConfirmName();
                                if (!isCollision(newFilename, localFileEntries, direction)) {
                                    Vector single2 = new Vector(2);
                                    single2.addElement(nextFile);
                                    single2.addElement(newFilename);
                                    count++;
                                    fireCommand(new FTPCommandEvent(this, singleType, single2, true));
                                }
                                else {        // Exists, prompt again.
                                    reUp = true;
                                }
                            }
                            else if (overwriteDialog.isCanceled()) {
                                skip = true;
                                userCancelled = true;
                            }
                            else {              // Go to the next file.
                                skip = true;
                            }
                        } while ( reUp && !userCancelled ); // do (newName exists
                    }
                    else {                  // Skip this file.
                        // Notify transfer confirmation window.
                        String[] file = new String[1];
                        file[0] = nextFile;
                        skip = true;

                        fireFTPStatusEvent(new FTPStatusEvent(this, "MSG_FILE_SKIPPED", "MSG_FILE_SKIPPED", file, 0));
                    }
                }
                else {
                    skip = true;
                }
          }

        // Only the remote viewer is deselected.
        deselectAll( true );

        renameDialog = null;
        overwriteDialog = null;
        enabler = null;
   }

    // Enables or disables all of the fields in the container.
    private void enableContainer(Container cont, boolean flag) {
        // Recurses into nested containers; the container itself keeps its own enabled state. Only
        // DialogEnabler turns these components back on.
        Component c[] = cont.getComponents();

        for(int i = 0; i < c.length; i++) {
            c[i].setEnabled(flag);

            if(c[i] instanceof Container)
              enableContainer((Container)c[i], flag);
        }
    }

    /**
     * Sends the selected entries in one list command where it can. Entries with no name collision
     * in filesTo, and all entries under OVERWRITE or APPEND, are queued in fw. Colliding entries
     * under PROMPT get a dialog and are sent one at a time as the user answers; under SKIP they
     * are only reported. filesTo is the target viewer's last listing, so collisions are judged
     * against that listing.
     */
    private void transferViewerEntries(int direction, Vector filesFrom, Vector filesTo) {
        boolean abort = false;

        String listType;
        String appendListType;
        String singleType;

        if (direction == DOWNLOAD) {
            listType = "getFile&list";
            appendListType = "getFileAppend&list";
            singleType = "lGetFile";
        }
        else {
            listType = "putFile&list";
            appendListType = "putFileAppend&list";
            singleType = "rPutFile";
        }

        // The action is reloaded from the OPR property on every call, so a change to OPR applies
        // to the next list transfer. A value that setFileExistsAction rejects leaves the previous
        // action in place.
        setFileExistsAction( getOPR() ); // "PROMPT", "OVERWRITE", "APPEND", or "SKIP".

        int size = filesFrom.size();
        if (direction == DOWNLOAD) {
          // CommandEvent.size is a static count shared with the command side. For downloads it is
          // set here to the selection size, and it is set again to the queued count just before
          // the list command is fired.
          CommandEvent.size = size;
        }
        Vector fw;
        fw = new Vector(size);
        enabler = new DialogEnabler();
        int count = 0;
        boolean skip = false;
        boolean overwriteAll = false;
        boolean appendAll = false;
        boolean skipAll = false;

        for (int i=0; (i<size) && !abort; ++i) {
            String nextFile = ((ViewerEntryInterface)(filesFrom.elementAt(i))).getNameV();

            if (isCollision(nextFile, filesTo, direction)
                    && !fileExistsAction.equals(FEA_OVERWRITE)
                    && !fileExistsAction.equals(FEA_APPEND)) {
                if (fileExistsAction.equals(FEA_PROMPT)) {
                    String newFilename = nextFile;
                    boolean retry;
                    do {
                        retry = false;
                        // Prompt unless the user already chose an "All" option.
                        if (!overwriteAll && !skipAll && !appendAll) {
                            Frame parentFrame = getFrameToUse();

                            overwriteDialog = new FTPOverwriteDialog(env, parentFrame);
                            overwriteDialog.pack();
                            center(overwriteDialog, direction == UPLOAD);
                            overwriteDialog.setConfirmName(newFilename);
                            // Once a command has been fired, and the previous file was not
                            // skipped, the next overwrite dialog opens disabled; a later
                            // PROE_NOT_BUSY status starts DialogEnabler to enable it.
                            if ( count != 0 && !skip ) {
                                enableContainer(overwriteDialog, false);
                            }
                            overwriteDialog.show();

                            overwriteAll = overwriteDialog.isOverwriteAll();
                            skipAll = overwriteDialog.isSkipAll();
                            appendAll = overwriteDialog.isAppendAll();
                        }
                        // After Skip All, Overwrite All or Append All no further dialog is shown
                        // in this call; later collisions reuse that choice.
                        skip = skipAll;

                        // Overwrite and Append send this one file at once in its own list command.
                        // A new name is checked again and sent as [old, new] with singleType, or
                        // the dialog repeats if that name also collides.
                        if (!overwriteAll  && !appendAll) {
                            if (overwriteDialog.isClobber()) {
                                Vector vec = new Vector(1);
                                vec.addElement(newFilename);
                                count++;
                                fireCommand(
                                           new FTPCommandEvent(this,
                                                               listType,
                                                               vec,
                                                               true));
                            }
                            else if (overwriteDialog.isAppend()) {
                                Vector vec = new Vector(1);
                                vec.addElement(newFilename);
                                count++;
                                fireCommand(
                                            new FTPCommandEvent(this,
                                                                appendListType,
                                                                vec,
                                                                true));
                            }
                            else if (overwriteDialog.isOK()) { // New Name
                                newFilename = overwriteDialog.getConfirmName();
                                if (!isCollision(newFilename, filesTo, direction)) {
                                    Vector vec = new Vector(2);
                                    vec.addElement(nextFile);
                                    vec.addElement(newFilename);
                                    count++;
                                    fireCommand(
                                              new FTPCommandEvent(this,
                                                                  singleType,
                                                                  vec,
                                                                  true));
                                }
                                else {
                                    retry = true; // Try again.
                                }
                            }
                            else if (overwriteDialog.isCanceled()) {
                                // Cancel stops the loop and also drops everything queued in fw;
                                // commands already fired for earlier files stay sent.
                                abort = true;
                            }
                            else {              // Go to the next file.
                                skip = true;
                            }
                        }
                        else {              // overwriteAll or appendAll.
                            // Overwrite All and Append All queue the colliding file with the rest
                            // of the list and report it as overwritten or appended.
                            fw.addElement(nextFile);
                            String msg = appendAll ? "MSG_FILE_APPENDED" : "MSG_FILE_OVERWRITTEN";
                            fireFTPStatusEvent(new FTPStatusEvent(this, msg, msg, new String[] {nextFile}, 0));
                        }
                    } while (retry && !abort);
                }
                else {              // Never (skip).
                    // Notify transfer confirmation window.
                    String msg = "MSG_FILE_SKIPPED";

                    String[] file = new String[1];
                    file[0] = nextFile;
                        
                    fireFTPStatusEvent(new FTPStatusEvent(this, msg, msg, file, 0));
                }
            }
            else {
              // No collision, or the directive is to overwrite or append:
              // queue the file for the list transfer.
              fw.addElement(nextFile);
              // Report if the file is actually being overwritten or appended.
              if (fileExistsAction.equals(FEA_OVERWRITE) && isCollision(nextFile, filesTo, direction)){
                  fireFTPStatusEvent(new FTPStatusEvent(this, "MSG_FILE_OVERWRITTEN", "MSG_FILE_OVERWRITTEN", new String[] {nextFile}, 0));
              }
              else if (fileExistsAction.equals(FEA_APPEND) && isCollision(nextFile, filesTo, direction)){
                  // Under APPEND, one real collision switches the whole queued list, files without
                  // a collision included, to the append command; with no collision the plain list
                  // command is used.
                  appendAll = true;
                  fireFTPStatusEvent(new FTPStatusEvent(this, "MSG_FILE_APPENDED", "MSG_FILE_APPENDED", new String[] {nextFile}, 0));
              }
            }
        }


      // Nothing is sent when the queue is empty or the user cancelled. Append All from the prompt
      // likewise sends every queued file with appendListType.
      if (!fw.isEmpty() && !abort) {
        CommandEvent.size = fw.size();
        fireCommand(
           new FTPCommandEvent(
             this,
               appendAll ? appendListType : listType,
               fw,
           true ) );
       }

   }

    // This method returns true if the given file name exists in the
    // given Vector of viewer entries.  The file name must not be null.
    private boolean isCollision(String filename, Vector filesTo, int direction) {
        boolean found = false;

        for (Enumeration enum2 = filesTo.elements(); !found && enum2.hasMoreElements();) {
            ViewerEntryInterface file = (ViewerEntryInterface)(enum2.nextElement());

            // Downloads on Unix compare names exactly, as the local file system is case-sensitive.
            // Every other case compares upper-cased names, so "Readme.TXT" collides with
            // "README.txt". An empty filesTo never collides.
            if(Environment.isUnix() && direction == DOWNLOAD)  //must be case sensitive on unix
                found = filename.equals(file.getName());
            else
                found = filename.toUpperCase().equals(file.getName().toUpperCase());
        }

        return found;
    }

  /**
   * Rename a file or folder.
   * @param boolean isRemote, true if the file or folder is located on the remote host.
   */

   public void rename(boolean isRemote) {
      String  operation = "rename&list";

      Vector enteredRenameList;
      if (isRemote)
      {
        enteredRenameList = remoteViewer.getSelectedViewerEntries();
      }
      else
      {
        enteredRenameList = localViewer.getSelectedViewerEntries();
      }

       Enumeration enta = enteredRenameList.elements();
       while(enta.hasMoreElements())
       {
           ViewerEntryInterface viwEntry = (ViewerEntryInterface)enta.nextElement();
           String fileName = viwEntry.getName();

          boolean ok=true;
          Frame parentFrame = getFrameToUse();


         // One dialog per selected entry, prefilled with the display name; the command pairs the
         // host form (getNameV) with the new name. 1 is HID_FTP_RENAME.
         HODGetNameDialog rename = new HODGetNameDialog(env, parentFrame, "ftp", "FTPSCN_RenameTitle", "FTPSCN_Rename_HELP", true);
         rename.setHelpContext(1);
         rename.pack();

            center(rename, isRemote);
            rename.setConfirmName(fileName);

         rename.show();

         ok = rename.isOK();
         // Cancel ends the loop and leaves the remaining selected entries unrenamed, while closing
         // without OK or Cancel skips only this entry.
         if (!rename.isCanceled()) {
           if(ok) {

            String enteredFilename = rename.getConfirmName();
            Vector vect = new Vector(2);

                String nViwEntry = viwEntry.getNameV();
                vect.addElement(nViwEntry);
                vect.addElement(enteredFilename);
              fireCommand(new FTPCommandEvent(this,operation,
                              vect,isRemote));
         }
        }
        else {
          break;
        }
      }

      // The viewer is deselected even when the loop was cancelled.
      deselectAll( isRemote );
   }

  /**
   * Delete a file.
   * It can ask for a confirmation.
   * @param boolean isRemote, true if the file exists on the host.
   */
   public void delete(boolean isRemote) {

      String operation;
      final String delete_File = "deleteFile&list";
      final String delete_Dir = "removeDir";
      boolean removeAll = false;

      Vector enteredRenameList;
      if (isRemote) {
        enteredRenameList = remoteViewer.getSelectedViewerEntries();
      }
      else {
        enteredRenameList = localViewer.getSelectedViewerEntries();
      }

       // Files and directories are collected first and sent after the loop as at most two
       // commands: one removeDir list, then one deleteFile&list list. Cancel in a confirm dialog
       // stops the loop, but entries already confirmed are still deleted.
       int len = enteredRenameList.size();
       Vector delFileList = new Vector(len);
       int delFileCount = 0;
       Vector delDirList = new Vector(len);
       int delDirCount = 0;

       for(int i=0; i<len; i++) {
           ViewerEntryInterface viwEntry = (ViewerEntryInterface)enteredRenameList.elementAt(i);

            operation=null;
            Vector delList=new Vector(1);

            if (viwEntry.getType() == 1) {
                //It is a file, so set a delete file command
                boolean ok = true;

                // There is no dialog when the confirm-delete property is false, or when the user
                // picked remove-all earlier in this call, so the entry is deleted without asking.
                // 0 is HID_FTP_DELETE.
                if (isConfirmDelete() && !removeAll) {
                    Frame parentFrame = getFrameToUse();
                    HODConfirmDialog confirm = new HODConfirmDialog(env, parentFrame, "ftp", "FTPSCN_ConfirmTitle", "FTPSCN_ConfirmDeleteFile", true, true, true, false);
                    confirm.setHelpContext(0);
                    confirm.pack();

                    center(confirm, isRemote);
                    confirm.setConfirmName(viwEntry.getNameV());

                    confirm.show();

                    ok = confirm.isOK();
                    removeAll = confirm.isRemoveAll();
                    if(confirm.isCanceled())
                        break;
                }

                if(ok) {
                    String nViwEntry = viwEntry.getNameV();
                    delFileList.addElement(nViwEntry);
                }
            }
            else {
               //It is a directory, so set a delete directory command
                boolean ok = true;

                if (isConfirmDelete() && !removeAll) {
                    Frame parentFrame = getFrameToUse();
                    HODConfirmDialog confirm = new HODConfirmDialog(env, parentFrame, "ftp", "FTPSCN_ConfirmTitle", "FTPSCN_ConfirmDeleteDir", true, true, true, false);
                    confirm.setHelpContext(0);
                    confirm.pack();

                    center(confirm, isRemote);
                    confirm.setConfirmName(viwEntry.getNameV());

                    confirm.show();

                    ok = confirm.isOK();
                    removeAll = confirm.isRemoveAll();
                    if(confirm.isCanceled())
                        break;
                }

                if(ok) {
                    String nViwEntry = viwEntry.getNameV();
                    delDirList.insertElementAt(nViwEntry, delDirCount);
                    delDirCount++;

                    operation=delete_Dir;
                    deleteDirVector = true;
                }
            }
        }

      // Directories are removed before files are deleted.
      if ((deleteDirVector) && (delDirList.size() > 0)) {  //a directory to delete
                fireCommand(new FTPCommandEvent(this,delete_Dir,
                              delDirList,isRemote));
          deleteDirVector = false;
      }

      if(delFileList.size() > 0) {
          fireCommand(new FTPCommandEvent(this,delete_File,
                              delFileList,isRemote));

          // Only a file deletion deselects the viewer; deleting only directories leaves the
          // selection as it was.
          deselectAll( isRemote );
      }
   }

   public boolean isRemoteSelected() {
      return remoteViewer.isActive();
   }


   public void setAddToTransferList(boolean turn) {
      transferBarVisible = turn;
      enableMenuItems();
   }

   /**Return the selected entries of the active viewer as a Vector of Strings[] where
   * Strings[0] is the LocalFileName
   * Strings[1] is the RemoteHost File Name
   * Strings[2] is the Default translate ("ASCII", "Auto", or "Binary").
   * @param FTPTerminal, supplies the remote operating system and default transfer mode.
   * @return Vector
   */
   public Vector getFileEntries(FTPTerminal terminal) {

      String tempString,ls;
      String remoteOS = terminal.getFTPSession().getRemoteOperatingSystem();
      String[] sendIt;
      Vector returnIt=new Vector();

      // Reads the selection of the active viewer, which is the remote one whenever the local
      // viewer is not active. Each element is a String[3] holding the local path, the host path
      // and the transfer mode.
      Vector selected = getActiveViewer().getSelectedViewerEntries();      //the selected entries of the active viewer

      for(int i=0;i<selected.size();i++){

         sendIt=new String[3];
         ViewerEntryInterface viwEntry = (ViewerEntryInterface)selected.elementAt(i);
            int entry_type = viwEntry.getType();
           String ent_Name = viwEntry.getName();

            tempString=new String();
            String FileSeparator="\\";
            // The local path comes from the local viewer's directory, and a '/' is added only if
            // the directory does not already end with one; "/home/u" and "a.txt" give
            // "/home/u/a.txt".
            if (Environment.isUnix() || Environment.isMac()){
                int indexFileSeparator;
                indexFileSeparator=localViewer.getDirectory().lastIndexOf("/");
                if ((localViewer.getDirectory().length()-1)==indexFileSeparator)
                    tempString=localViewer.getDirectory()+ent_Name;
                else
                    tempString=localViewer.getDirectory()+"/"+ent_Name;
            }
            else {                   //convert to the Windows separator
                // On other platforms each '/' of the directory becomes '\'. "C:/data" with "a.txt"
                // gives "C:\data\a.txt", and "C:/" gives "C:\a.txt".
                String temp2=new String();
                StringTokenizer localDir=new StringTokenizer(localViewer.getDirectory(),"/",true);
                while(localDir.hasMoreTokens()){
                    ls=localDir.nextToken();
                    if(ls.equals("/"))
                        temp2=temp2+FileSeparator;
                    else
                        temp2=temp2+ls;
                }
                int indexFileSeparator=temp2.lastIndexOf(FileSeparator);
                if ((temp2.length()-1)==indexFileSeparator)
                    tempString=temp2+ent_Name;
                else
                    tempString=temp2+FileSeparator+ent_Name;
            }

            sendIt[0]=tempString;
            if (remoteOS.equalsIgnoreCase("OS/400")) {
                // On OS/400 the list ends at the first entry that is not a file (type 1), and
                // every later selection, files included, is left out.
                if (entry_type != 1)     // stop at the first entry that is not a file
                   break;
                sendIt[1]=remoteViewer.getDirectory()+"/"+ent_Name;
            }
            else {
                  // For MVS_PDS the directory is quoted; directory USER.PDS and name MEM give
                  // 'USER.PDS'/MEM.
                  if(remoteOS.equalsIgnoreCase("MVS_PDS"))
                     sendIt[1]="'"+remoteViewer.getDirectory()+"'/"+ent_Name;
                  else {
                        int rsIndexFileSeparator;
                        rsIndexFileSeparator=remoteViewer.getDirectory().lastIndexOf("/");
                        if ((remoteViewer.getDirectory().length()-1)==rsIndexFileSeparator)
                            sendIt[1]=remoteViewer.getDirectory()+ent_Name;
                        else
                            sendIt[1]=remoteViewer.getDirectory()+"/"+ent_Name;
                  }
            }

            // The mode "ASCII" stays as it is, "BINARY" becomes "Binary", and anything else
            // becomes "Auto".
            String trans=terminal.getDefaultMode();
            if (trans.equals("ASCII")) {
                sendIt[2]="ASCII";
            }
            else if (trans.equals("BINARY")) {
               sendIt[2]="Binary";
            }
            else {
               sendIt[2]="Auto";
            }
            returnIt.addElement(sendIt);


      }
      // Reading the entries also clears the active viewer's selection.
      deselectAll();
      return returnIt;
   }

    /** ChangeDirectory Up.
    *  Fires a change directory command to the parent directory.
    *  @param boolean, true if the request was from the remote viewer.
    */
   public void chdirUp(boolean remote) {

      String operation = "changeDir&list";
      final String cdCommand="..";

          Vector dirList=new Vector();
          // ".." is sent as the target for either viewer, and the viewer's directory is left
          // unchanged.
          dirList.addElement(new String(cdCommand));
          fireCommand(new FTPCommandEvent(this,operation,
                              dirList,remote));

   }

  /**
   * Change directory.
   * @param boolean dialog, true if it will display a Change directory dialog.
   * @param boolean remote, true if it is requested from the remote (host)
   * viewer.
   */
   public void chdir( boolean dialog, boolean remote ) {
      String change = "changeDir&list";
      DirectoryViewer viewer = remote? remoteViewer : localViewer;
      boolean ok = true;

      // The prompt is prefilled with the viewer's directory plus the last clicked entry when that
      // entry is a directory. The viewer must have a last clicked entry here, because it is
      // dereferenced. 3 is HID_FTP_CHANGE_DIR.
      if (dialog) {
         Frame parentFrame = getFrameToUse();
         HODGetNameDialog setDir = new HODGetNameDialog(env, parentFrame, "ftp", "FTPSCN_ChdirTitle", "FTPSCN_Chdir_HELP");
         setDir.setHelpContext(3);

         setDir.pack();

         center(setDir, remote);
         String dirName = viewer.getDirectory();

            ViewerEntryInterface mostRecentClickedViewerEntry = null;
            if (remote)
                mostRecentClickedViewerEntry = remoteViewer.getMostRecentClickedViewerEntry();
            else
                mostRecentClickedViewerEntry = localViewer.getMostRecentClickedViewerEntry();

         if (mostRecentClickedViewerEntry.getType() == 0) {   // directory
            if (!dirName.endsWith("/"))
               dirName = dirName + "/";
            dirName = dirName + mostRecentClickedViewerEntry.getName();
         }

         setDir.setConfirmName(dirName);

         setDir.show();
         ok=setDir.isOK();
         // The viewer shows the typed directory at once, before any listing for it arrives.
         if (ok)
            viewer.setDirectory(setDir.getConfirmName());
      }

      if(ok) {
         //make the changedir text that we eventually will stuff into fireCommand.
         String cdPers = viewer.getDirectory().trim();
         int cdLength = cdPers.length();
         boolean driveLetter = false;

         // A drive letter is a letter A-Z, in either case, followed by ':' at index 1, e.g.
         // "c:/x".
         if ( cdLength > 0 && cdPers.indexOf(":") == 1) {
        String c = cdPers.toUpperCase().substring(0,1);
        if ( c.compareTo("A") >= 0 && c.compareTo("Z") <= 0 )
          driveLetter = true;
         }

         // Examples: local "C:/dir/" becomes "C:/dir", and local "C:/" stays, so a drive root
         // keeps its slash. Local "/usr/" has no drive letter and stays as is. Remote "/a/b/"
         // becomes "/a/b", and remote "/" stays. A bare "C:" becomes "C:/".
         if (cdPers.endsWith("/")) {
            int idx = cdPers.lastIndexOf("/");
            if (remote == false) {   //local
               if (driveLetter && cdLength > 3) //C:/ 3 long
                  cdPers = cdPers.substring(0,idx);
            }
            else {  //remote
               if ( cdLength > 1 )
                  cdPers = cdPers.substring(0,idx);
            }
         }
         else {
            if ( driveLetter && (cdLength == 2) ) // C: 2 long
               cdPers = cdPers + "/";
         }

         String changeDir;
         // Remote paths always use '/', and local paths use the platform separator; on Windows a
         // local "C:/dir" is sent as "C:\dir".
         if ( remote ) {
            changeDir = cdPers.replace(File.separatorChar, '/');
         }
         else {
            changeDir = cdPers.replace('/', File.separatorChar);
         }

         final Vector dirToChangeToList = new Vector();

         dirToChangeToList.addElement(changeDir);
         fireCommand(
            new FTPCommandEvent(
              this,
              change,
              dirToChangeToList,
              remote ) );
      }
   }

  /**
   * Make a directory.
   * Displays a Make directory dialog.
   * @param boolean remote, true if it is requested from the remote (host)
   * viewer.
   */
   public void mkdir(boolean remote) {

      String makedir="makeDir&list";
      Vector dirList=new Vector(1);

      boolean ok=true;
      Frame parentFrame = getFrameToUse();
      HODGetNameDialog mkdir = new HODGetNameDialog(env, parentFrame, "ftp", "FTPSCN_MkdirTitle", "FTPSCN_Mkdir_HELP");
      mkdir.setHelpContext(2);
      mkdir.pack();

      center(mkdir, remote);
      // Prefilled with the last name entered in either viewer. The name is kept after separator
      // conversion, so on Windows a remote "a\b" is stored and sent as "a/b". 2 is
      // HID_FTP_CREATE_DIR.
      mkdir.setConfirmName(lastMkdirString);

      mkdir.show();

      ok=mkdir.isOK();
      if (ok) {
            String os = mkdir.getConfirmName();
            if (remote) {
                lastMkdirString = os.replace(File.separatorChar, '/');
            }
            else {
                lastMkdirString = os.replace('/', File.separatorChar);
            }
            dirList.addElement(lastMkdirString);

          fireCommand(new FTPCommandEvent(this,makedir,
                              dirList,remote));
      }
   }

   public void selectAll() {
      selectAll(remoteViewer.isActive());
   }

   public void deselectAll() {
      deselectAll(remoteViewer.isActive());
   }

   private void selectAll(boolean remote) {
      if(remote)
         remoteViewer.selectAll();
      else
         localViewer.selectAll();

      enableMenuItems();
   }

   private void deselectAll(boolean remote) {
      if(remote)
         remoteViewer.deselectAll();
      else
         localViewer.deselectAll();
      enableMenuItems();
   }

   public Object getCopyInfo() {
      unfinished("getCopyInfo");
      return null;
   }

   public void paste(String name, Object data) {
      unfinished("paste");
   }

   public void mkdir()      {mkdir(getActiveViewer() == remoteViewer);}
   public void chdir()      {chdir(true, getActiveViewer() == remoteViewer);}
   public void stopTransfer() {
       fireCommand(new FTPCommandEvent( this, "abort", null, false ));
     }
   public void rename()      {rename(getActiveViewer() == remoteViewer);}
   public void delete()      {delete(getActiveViewer() == remoteViewer);}
   public void refresh() {
       fireCommand(new FTPCommandEvent( this, "fileList", null, getActiveViewer() == remoteViewer));
   }

   public void addDirectoryDialogText(){
        if(remoteRawList != null){
            if(isDirectoryDialogShowing()){
                String addText = "";
                // The text block is the current-directory message and the remote directory,
                // followed by each raw listing line. It is added only while the dialog is visible,
                // so a listing that arrives while the dialog is hidden is not added to it.
                addText = env.getMessage("ftp", "FTPSCN_CurrentDir") + "  " + remoteViewer.getDirectory().trim() + "\n";
                for(int j = 0; j < remoteRawList.size(); ++j)
                    addText += (String)remoteRawList.elementAt(j) + "\n";
                directoryDialog.addLine(addText);
            }
       }
   }

   private boolean isDirectoryDialogShowing() {
       if(!remoteFileListEnabled)
           return false;
        boolean isShowing = true;
        if(directoryDialog == null){
            isShowing = false;
        }
        else if(!directoryDialog.isVisible()){
            isShowing = false;
        }
        return isShowing;
   }

   public void showDirectoryDialogText() {
        // An open dialog is only shown again, without adding the listing a second time. Otherwise
        // a new dialog is created, placed and filled from the last saved listing.
        if(isDirectoryDialogShowing()){
            directoryDialog.show();
        }
        else{
            createDirectoryDialog();
            directoryDialog.show();
            addDirectoryDialogText();   //add the file list.
        }
    }

   private void createDirectoryDialog() {
        directoryDialog = new HostDirectoryDialog(env);
        String orientation = getView();

        Dimension screenSize = directoryDialog.getToolkit().getScreenSize();
        Point pRemoteCenter = remoteViewer.getCenterPoint();
        Point pLocalCenter = localViewer.getCenterPoint();
        Point centerOfDialog;
        // Side by side, the dialog centre sits halfway between the viewer centres horizontally;
        // stacked, halfway vertically. The off-screen fallback is the same as in center().
        if(orientation.equals(FTPScreen.SIDEBYSIDE)){
            centerOfDialog = new Point((pRemoteCenter.x + pLocalCenter.x) / 2, //x between the viewers
                                            pRemoteCenter.y);                                    //y same as any
        }
        else{
            centerOfDialog = new Point(pRemoteCenter.x,                          //x same as any
                                            (pRemoteCenter.y + pLocalCenter.y) / 2); //y between the viewers
        }
        Dimension sizeOfDialog = directoryDialog.getSize();
        Point upperLeft = new Point(centerOfDialog.x - (sizeOfDialog.width / 2),     //remember java origin
                                    centerOfDialog.y - (sizeOfDialog.height / 2));    //is frame topleft
        Point upperRight = new Point(upperLeft.x + sizeOfDialog.width, upperLeft.y);
        Point lowerLeft = new Point(upperLeft.x, upperLeft.y + sizeOfDialog.height);
        Point lowerRight = new Point(upperLeft.x + sizeOfDialog.width,
                                     upperLeft.y + sizeOfDialog.height);
        Rectangle screen = new Rectangle(0, 0, screenSize.width, screenSize.height);
        if(!screen.contains(upperLeft) || !screen.contains(upperRight) ||
           !screen.contains(lowerLeft) || !screen.contains(lowerRight)) {
            upperLeft = new Point((screenSize.width / 2) - (sizeOfDialog.width / 2),
                                  (screenSize.height / 2) - (sizeOfDialog.height / 2));
        }
        directoryDialog.setLocation(upperLeft);
    }

    public void quote(String command){                      
        Vector vec = new Vector(1);
        vec.addElement(command);
        // The command is remembered for the prompt in quote() and is always sent with the remote
        // flag true.
        fireCommand( new FTPCommandEvent( this, "quote", vec, true ) );//send quote to terminal
        quoteCommand = command;
    }

  /**
   * Prompts for a QUOTE command and sends it to the host.  The reply is
   * received from the FTPTerminal.
   */
    public void quote(){
       Frame parentFrame = getFrameToUse();

       FTPGetQuoteCommand quoteCmd = new FTPGetQuoteCommand(env, parentFrame);
       quoteCmd.pack();
       // In WCT the dialog is centred without reference to the parent frame.
       if(Environment.inWCT())
           AWTUtil.center(quoteCmd);
       else
           AWTUtil.center(quoteCmd, parentFrame);

       quoteCmd.setQuoteCommand(quoteCommand);
       quoteCmd.show();
       if(quoteCmd.isOK()){
           quoteCommand = quoteCmd.getQuoteCommand();
           quote(quoteCommand);
       }
    }

    /**
   * Set the action to perform when upload / download finds a file
   * with exactly the same name on the target host/workstation.
   * @param acion a constant defined by FTPScreen with one of the following values:<br>
   *    FTPScreen.FEA_OVERWRITE<br>
   *    FTPScreen.FEA_PROMPT<br>
   *    FTPScreen.FEA_SKIP<br>
   *    FTPScreen.FEA_APPEND<br>
   */
    public void setFileExistsAction(String action){
        // A value is accepted when it occurs anywhere in the joined string. The four FEA_ values
        // pass, but FEA_SAVEASAPPEND does not. A rejected value keeps the current action and
        // prints a message, and a null action throws NullPointerException.
        if("OVERWRITEPROMPTSKIPAPPEND".indexOf(action) >= 0)
            fileExistsAction = action;
        else
            System.out.println("FTPScreen: Unrecognized fileExistsAction.");
    }

  /**
   * Get the current action to perform when upload / download finds a file
   * with exactly the same name on the target host/workstation.
   * @return a String with one of the following values:<br>
   *    FTPScreen.FEA_OVERWRITE<br>
   *    FTPScreen.FEA_PROMPT<br>
   *    FTPScreen.FEA_SKIP<br>
   *    FTPScreen.FEA_APPEND<br>
   */
    public String getFileExistsAction(){
        return fileExistsAction;
    }

    /**
     * Centers windowInstance on the chosen viewer, or on the screen when any corner would fall off
     * it. It reads getSize, so it must be called after pack(), and it does nothing when the viewer
     * has no centre point. Example: screen 1024x768, dialog 300x200 and viewer centre (100,100)
     * give the corner (-50,0), which is off screen, so the dialog goes to (362,284).
     */
    private void center(Window windowInstance, boolean remote) {
       if(windowInstance == null) {
           System.out.println("FTPScreen: center called with null windowInstance.");
           return;
       }
       DirectoryViewer viewer = remote ? remoteViewer : localViewer;

       Dimension screenSize = windowInstance.getToolkit().getScreenSize();
       Point viewerCenterPoint = viewer.getCenterPoint();
       if(viewerCenterPoint != null) {
            Dimension sizeOfDialog = windowInstance.getSize();
            Point upperLeft = new Point(viewerCenterPoint.x - (sizeOfDialog.width / 2),     //remember java origin
                                        viewerCenterPoint.y - (sizeOfDialog.height / 2));    //is frame topleft
            Point upperRight = new Point(upperLeft.x + sizeOfDialog.width, upperLeft.y);
            Point lowerLeft = new Point(upperLeft.x, upperLeft.y + sizeOfDialog.height);
            Point lowerRight = new Point(upperLeft.x + sizeOfDialog.width,
                                         upperLeft.y + sizeOfDialog.height);
            Rectangle screen = new Rectangle(0, 0, screenSize.width, screenSize.height);
            if(!screen.contains(upperLeft) || !screen.contains(upperRight) ||
               !screen.contains(lowerLeft) || !screen.contains(lowerRight)) {
                upperLeft = new Point((screenSize.width / 2) - (sizeOfDialog.width / 2),
                                      (screenSize.height / 2) - (sizeOfDialog.height / 2));
            }
            windowInstance.setLocation(upperLeft);
       }
    }

   private static final void unfinished(String msg) {
      System.out.println("Function " + msg + " not yet implemented in FTPScreen.");
   }

    /**
     * Inserts left-to-right marks around right-to-left characters.
     */
    public static char[] addLRMs(char[] buf, int offset, int len, boolean removeTrailingLRM) {
        // Builds the result in a scratch array that starts with one left-to-right mark (U+200E).
        // Another mark goes before every right-to-left character and before the first
        // left-to-right character after a right-to-left run. The worst case is 1 + 2*len chars,
        // which is the size of temp below.
        int LRM = '\u200e';
        // When the third character of java.version is not '1' and removeTrailingLRM is set, a name
        // with no Arabic letter (U+0620-U+0653) and no Arabic-Indic digit (U+0660-U+0669) comes
        // back as a plain copy of buf[offset, offset+len), with no marks at all.
        if(System.getProperty("java.version").charAt(2) != '1' && removeTrailingLRM){
            boolean hasArabic = false;
            int j = offset + len;
            for(int count = offset; count < j; ++count){
              char test = buf[count];
              if((test >= 0x0620 && test <= 0x0653) ||  (test >= 0x0660 && test <= 0x0669)) {
                  hasArabic = true;
                  break;
              }
            }
            if(!hasArabic){
                char answer[] = new char[len];
                for(int i = 0; i < len; ++i)
                    answer[i] = buf[offset + i];
                return answer;
            }
        }
        int end = offset + len;
        char[] temp = new char[len * 2  + 1];
        int index = 0;
        temp[index++] = (char)LRM;
        // remove is the number of leading elements of temp to drop, where 1 drops the initial mark
        // and 0 keeps it. It stays 1 only if the loop inserted no mark, and removeTrailingLRM
        // forces it back to 1 afterwards.
        int remove = 1;
        boolean lastUseRTL = false;
        for(int i = offset; i < end; i++){
            char ch = buf[i];
            // The Hebrew and Arabic blocks, the right-to-left mark U+200F and the Arabic
            // presentation forms U+FE70-U+FEFC count as right-to-left. The ranges overlap, but
            // that does not change the result.
            boolean useRTL = (((ch >= 0x0590) && (ch <= 0x065f)) ||
                              ((ch >= 0x066d) && (ch <= 0x06ef)) ||
                              (ch == 0x200f) ||
                              ((ch >= 0x0620) && (ch <= 0x0652)) ||
                              ((ch >= 0x0660) && (ch <= 0x0669)) ||
                              ((ch >= 0xfe70) && (ch <= 0xfefc)));
            if(useRTL || (lastUseRTL && !useRTL)){
                temp[index++] = (char)LRM;
                remove = 0;
            }
            temp[index++] = ch;
            lastUseRTL = useRTL;
        }
        if(removeTrailingLRM)
            remove = 1;
        // Example: buf "a", one Hebrew letter H, "b" (len 3) gives temp = LRM a LRM H LRM b with
        // index 6. With remove 0 all 6 chars are returned, and with removeTrailingLRM the last 5.
        // "abc" alone gives LRM a b c with remove 1, so the result is "abc".
        char[] answer = new char[index - remove];
        for(int i = 0; i < (index - remove); i++)
            answer[i] = temp[remove + i];
        return answer;
    }

    /** requestFocus
    */
    public void requestFocus(){
        localViewer.requestFocus();
    }

    protected void processFocusEvent(FocusEvent ev){
        // Focus gained by the panel is passed on to the local viewer.
        if(ev.getID() == FocusEvent.FOCUS_GAINED){
            requestFocus();
        }
    }

//***************** Remote File List methods *********************************

    private String normalizeRemoteFile( String remFilename ) {
        // Turns the platform separator into '/', so on Windows "dir\f.txt" becomes "dir/f.txt";
        // null stays null.
        if ( remFilename == null )
            return null;
        return remFilename.replace(File.separatorChar, '/');
    }

    private String getFileNameFromPathName( String filepath ) {
        if ( filepath == null )
            return null;

        // Returns the text after the last '/': "/u/x/f.txt" gives "f.txt", "f.txt" stays as it is,
        // and "/u/x/" gives an empty string.
        int index = filepath.lastIndexOf('/');
        if ( index == -1 )
            return filepath;

        if ( index < filepath.length() )
            return filepath.substring(index + 1);

        return filepath;
    }

    private String getTransferModeForList() {
        String mode = getProperty( "defaultTransferMode" );
        String txmode = "ASCII".equals(mode)? "ASCII" :
                        "BINARY".equals(mode)? "Binary" : "Auto";
        return txmode;
    }

    private void downloadAFile() {
        String file = normalizeRemoteFile( remoteViewer.getFileName() );
        String localFilename = getFileNameFromPathName( file );
        String encoding = null;
        String mode = getTransferModeForList();
        Vector vf = new Vector(1);
        // Entry layout for these list commands is {local name, remote path, mode, encoding}, with
        // encoding left null. The local file takes the last component of the typed remote path.
        vf.addElement(new String[] { localFilename, file, mode, encoding });
        fireCommand( new FTPCommandEvent( this, "getFile&list", vf, true ) );
    }

    private void uploadAFile(Vector filesSelected) {
        String remote = normalizeRemoteFile( remoteViewer.getFileName() );
        // Only the first selection is sent. The local viewer is single-select in this mode (see
        // buildGUI), and the upload button needs that entry to be a file.
        String file = ((ViewerEntryInterface)filesSelected.elementAt(0)).getNameV();
        String encoding = null;
        String mode = getTransferModeForList();
        Vector vf = new Vector(1);
        vf.addElement(new String[] { file, remote, mode, encoding });
        fireCommand( new FTPCommandEvent( this, "putFile&list", vf, true ) );
    }

    //***************** Dynamic Button State Methods *********************************
  /**
   * Enables the download button when the remote viewer is enabled and
   * a remote file name is given.
   */

    private void updateDownloadButton() {
        if ( downloadButton == null )
            return;
        // With remote browsing off, both buttons depend on a typed remote file name rather than on
        // a remote selection.
        boolean enable = remoteViewer.isEnabled() && remoteViewer.isFileNameSpecified();
        downloadButton.setEnabled( enable );
    }

    private void updateUploadButton() {
        if ( uploadButton == null )
            return;
        boolean enable = remoteViewer.isEnabled() && remoteViewer.isFileNameSpecified();
        if ( enable ) {
            Vector cardsSelected = localViewer.getSelectedViewerEntries();
            int numSelected = cardsSelected.size();
            enable = numSelected > 0;
            if ( enable )                                   // the first selection must be a file
                enable = 1 == ((ViewerEntryInterface)cardsSelected.elementAt(0)).getType();
        }

        uploadButton.setEnabled( enable );
    }

    // Callback when Text Changes in the RemoteViewer.
    public void textValueChanged( TextEvent te ) {
        // Registered only when remote browsing is off, so typing a remote name re-evaluates both
        // buttons.
        updateDownloadButton();
        updateUploadButton();
    }



    private Frame getFrameToUse() {
      Frame frame = null;

      // In WCT the environment's program frame is used, otherwise the nearest parent frame.
      // screenBusy skips its work when the result is null.
      if ( Environment.inWCT() )
         frame = env.getProgHODParentFrame();
      else
         frame = AWTUtil.findParentFrame( this );

      return frame;
    }


}
